/*
 * The bottom bar shared by the home, week and settings screens: one tab each, labelled from `L`.
 * The current tab is marked; the others open their screen, brought to the front if it is open.
 */
package com.dorlevex.mylesson;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Nav {
    private Nav() {}

    private static final String[] KEYS = {"home", "week", "settings"};
    private static final Class<?>[] SCREENS = {MainActivity.class, WeekActivity.class, SettingsActivity.class};

    public static View bar(final Activity a, Theme.Palette p, Class<?> current) {
        LinearLayout bar = Ui.row(a);
        bar.setBackgroundColor(p.card);
        bar.setPadding(Ui.dp(a, 8), Ui.dp(a, 8), Ui.dp(a, 8), Ui.dp(a, 8));
        for (int i = 0; i < KEYS.length; i++) {
            final Class<?> screen = SCREENS[i];
            boolean on = screen == current;
            TextView tab = Ui.tv(a, L.t(KEYS[i]), 13, on ? p.onPrimary : p.sub, on ? 2 : 1);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, Ui.dp(a, 10), 0, Ui.dp(a, 10));
            tab.setSelected(on);
            if (on) tab.setBackground(Ui.round(a, p.primary, 14, 0, 0));
            else tab.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    a.startActivity(new Intent(a, screen).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    a.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            bar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }
}
