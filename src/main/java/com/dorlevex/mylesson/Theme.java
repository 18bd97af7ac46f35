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
        Palette palette = new Palette();
        palette.dark = dark;
        if (dark) {
            palette.header = Color.parseColor("#0A1A26");
            palette.headerEnd = Color.parseColor("#0F3B4A");
            palette.primary = Color.parseColor("#1FB6B6");
            palette.primaryDark = Color.parseColor("#128C8C");
            palette.accent = Color.parseColor("#FF9F45");
            palette.bg = Color.parseColor("#081420");
            palette.card = Color.parseColor("#10222F");
            palette.text = Color.parseColor("#EAF4F7");
            palette.sub = Color.parseColor("#9BB2BE");
            palette.stroke = Color.parseColor("#1C3444");
            palette.onPrimary = Color.parseColor("#04222A");
            palette.onHeader = Color.parseColor("#FFFFFF");
        } else {
            palette.header = Color.parseColor("#0F2A44");
            palette.headerEnd = Color.parseColor("#14536B");
            palette.primary = Color.parseColor("#12A6A6");
            palette.primaryDark = Color.parseColor("#0B7F7F");
            palette.accent = Color.parseColor("#F28C28");
            palette.bg = Color.parseColor("#F1F6F8");
            palette.card = Color.parseColor("#FFFFFF");
            palette.text = Color.parseColor("#12232E");
            palette.sub = Color.parseColor("#5E7480");
            palette.stroke = Color.parseColor("#DFE9EE");
            palette.onPrimary = Color.parseColor("#FFFFFF");
            // onHeader is white in both sets, because the header colors stay dark in light mode
            // too.
            palette.onHeader = Color.parseColor("#FFFFFF");
        }
        return palette;
    }

    /** The style resource for dark or light mode. */
    public static int themeRes(boolean dark) {
        return dark ? R.style.AppDark : R.style.AppLight;
    }
}
