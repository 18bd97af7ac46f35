/*
 * Shared setup for every screen. `onCreate` reads the prefs, sets the language in `L`, the text
 * scale in `Ui`, the palette and the theme before the platform's `onCreate`, then tints the system
 * bars and sets the layout direction. `attachBaseContext` gives the activity a context set to the
 * chosen locale. `onResume` compares the prefs with values saved at creation and rebuilds the
 * screen if any changed. Subclasses use `topBar`, `rtl`, `dp`, `go` and `toast` to build and move
 * between screens.
 */
package com.dorlevex.mylesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/** Common chrome: theme + direction + header. */
public abstract class BaseActivity extends Activity {
    protected Prefs prefs;
    protected Theme.Palette p;
    private String initialLang, initialTheme; private int initialFontStep;

    @Override protected void onCreate(Bundle b) {
        prefs = new Prefs(this);
        // These saved values are what `onResume` compares against; a `recreate()` runs `onCreate`
        // again and saves them afresh.
        initialLang = prefs.lang(); initialTheme = prefs.theme(); initialFontStep = prefs.fontStep();
        L.set(initialLang);
        Ui.scale = prefs.fontScale();
        p = Theme.palette(this, prefs);
        // The theme must be set before `super.onCreate` so the window is built with it.
        setTheme(Theme.themeRes(p.dark));
        super.onCreate(b);
        // status bar tint
        getWindow().setStatusBarColor(p.header);
        getWindow().setNavigationBarColor(p.bg);
        applyDirection();
    }

    /** The context is re-configured to the chosen locale at creation, and layout
     *  direction follows the language. */
    @Override protected void attachBaseContext(Context newBase) {
        // If reading the prefs or building the new context fails, the original context is used
        // unchanged.
        try {
            Prefs pp = new Prefs(newBase);
            Locale locale = new Locale(pp.lang());
            Configuration config = new Configuration(newBase.getResources().getConfiguration());
            config.setLocale(locale);
            config.setLayoutDirection(locale);
            newBase = newBase.createConfigurationContext(config);
        } catch (Exception ignored) {}
        super.attachBaseContext(newBase);
    }

    /** RTL/LTR follows the APP LANGUAGE, never the device. */
    protected void applyDirection() {
        int dir = L.rtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        getWindow().getDecorView().setLayoutDirection(dir);
    }

    /** Force a subtree to follow the language direction. */
    protected View rtl(View v) { v.setLayoutDirection(L.rtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR); return v; }

    @Override protected void onResume() {
        super.onResume();
        // If language / theme / font size was changed elsewhere, rebuild the screen.
        if (!prefs.lang().equals(initialLang) || !prefs.theme().equals(initialTheme)
                || prefs.fontStep() != initialFontStep) recreate();
    }

    /** Themed top bar with optional back button. */
    protected View topBar(String title, boolean back) {
        LinearLayout bar = Ui.row(this); bar.setBackgroundColor(p.header);
        bar.setPadding(dp(12), dp(12), dp(16), dp(12));
        if (back) {
            // The arrow points right in RTL and left in LTR, and tapping it closes this screen.
            TextView b = Ui.tv(this, L.rtl() ? "›" : "‹", 30f, 0xFFFFFFFF, 1);
            b.setPadding(dp(10), 0, dp(14), dp(4));
            b.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { finish(); } });
            bar.addView(b);
        }
        TextView t = Ui.tv(this, title, 18f, 0xFFFFFFFF, 2);
        // A width of 0 with weight 1 makes the title fill whatever row width the back button
        // leaves.
        bar.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return bar;
    }

    protected int dp(float v) { return Ui.dp(this, v); }
    protected void go(Class<?> c) { startActivity(new Intent(this, c)); overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); }
    protected void toast(String s) { Toast.makeText(this, s, Toast.LENGTH_SHORT).show(); }
}
