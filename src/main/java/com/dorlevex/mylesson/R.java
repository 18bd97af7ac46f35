package com.dorlevex.mylesson;

public final class R {

    public static final class color {
        public static final int accent = 2130771968;
        public static final int bg_light = 2130771969;
        public static final int header_light = 2130771970;
        public static final int icon_bg = 2130771971;
    }

    public static final class string {
        public static final int app_name = 2131034112;
    }

    public static final class style {
        public static final int AppDark = 2131099648;
        public static final int AppLight = 2131099649;
        public static final int Splash = 2131099650;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_round = 2130903041;
    }

    public static final class drawable {
        public static final int app_logo = 2130837504;
        public static final int ic_launcher_fg = 2130837505;
        public static final int ic_stat_lesson = 2130837506;
        public static final int splash_bg = 2130837507;
    }

    public static final class raw {
        public static final int lesson_chime = 2130968576;
    }
}
