/*
 * Turns the stored theme preference into a dark-or-light decision and a fixed set of colors for
 * views built in code. palette passes prefs.theme() to isDark and fills every Palette field from
 * one of two hard-coded sets. themeRes gives the style resource for the same boolean, so a screen
 * can match its window style to its palette.
 */
package com.dorlevex.mylesson;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

/**
 * Resolves the effective theme (system / light / dark) and exposes the color
 * palette used when building views programmatically.
 */
public final class Theme {

    /**
     * Plain mutable holder filled only by palette; each int is a packed ARGB color from
     * Color.parseColor.
     */
    public static class Palette {
        public boolean dark;
        public int bg, card, primary, primaryDark, accent;
        public int header, headerEnd, text, sub, stroke;
        public int onPrimary, onHeader;
    }

    private Theme() {
    }

    /** @return true if dark mode should be used given the stored preference + system state. */
    public static boolean isDark(Context ctx, String pref) {
        // "dark" and "light" override the system. Any other value, including the default "system"
        // or an unknown string, follows the night bit of the current configuration.
        if ("dark".equals(pref)) return true;
        if ("light".equals(pref)) return false;
        int nightMask = ctx.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // Both NIGHT_NO and NIGHT_UNDEFINED give light.
        return nightMask == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Builds the palette for the current theme. */
    public static Palette palette(Context ctx, Prefs prefs) {
        // The theme is read once here, so a palette does not follow later preference or system
        // changes; a new one must be built.
        final boolean dark = isDark(ctx, prefs.theme());
        Palette x = new Palette();
        x.dark = dark;
        if (dark) {
            x.header = Color.parseColor("#0A1A26");
            x.headerEnd = Color.parseColor("#0F3B4A");
            x.primary = Color.parseColor("#1FB6B6");
            x.primaryDark = Color.parseColor("#128C8C");
            x.accent = Color.parseColor("#FF9F45");
            x.bg = Color.parseColor("#081420");
            x.card = Color.parseColor("#10222F");
            x.text = Color.parseColor("#EAF4F7");
            x.sub = Color.parseColor("#9BB2BE");
            x.stroke = Color.parseColor("#1C3444");
            x.onPrimary = Color.parseColor("#04222A");
            x.onHeader = Color.parseColor("#FFFFFF");
        } else {
            x.header = Color.parseColor("#0F2A44");
            x.headerEnd = Color.parseColor("#14536B");
            x.primary = Color.parseColor("#12A6A6");
            x.primaryDark = Color.parseColor("#0B7F7F");
            x.accent = Color.parseColor("#F28C28");
            x.bg = Color.parseColor("#F1F6F8");
            x.card = Color.parseColor("#FFFFFF");
            x.text = Color.parseColor("#12232E");
            x.sub = Color.parseColor("#5E7480");
            x.stroke = Color.parseColor("#DFE9EE");
            x.onPrimary = Color.parseColor("#FFFFFF");
            // onHeader is white in both sets, because the header colors stay dark in light mode
            // too.
            x.onHeader = Color.parseColor("#FFFFFF");
        }
        return x;
    }

    /** The style resource for dark or light mode. */
    public static int themeRes(boolean dark) {
        return dark ? R.style.AppDark : R.style.AppLight;
    }
}
