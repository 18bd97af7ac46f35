/*
 * Builds the About screen in code. A top bar with a back button sits above a scroll area that
 * fills the remaining height. The scroll area holds the logo, the app name, the version line, a
 * card with the about text and a local-data chip, and a signature card. Colours come from the
 * palette `p`, strings come from `L`, and the finished tree goes through `rtl` so its direction
 * follows the app language.
 */
package com.dorlevex.mylesson;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {
    /**
     * `build()` reads `p` and `prefs`, which `BaseActivity.onCreate` sets, so it must run after
     * `super.onCreate`.
     */
    @Override protected void onCreate(Bundle b) { super.onCreate(b); setContentView(build()); }

    private View build() {
        LinearLayout root = Ui.col(this); root.setBackgroundColor(p.bg);
        root.addView(topBar(L.t("about_title"), true), Ui.full());

        ScrollView sv = new ScrollView(this);
        LinearLayout content = Ui.col(this); content.setPadding(dp(16), dp(20), dp(16), dp(20));
        sv.addView(content);

        // App logo mark
        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.app_logo);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(96), dp(96));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(logo, lp);

        TextView name = Ui.tv(this, L.t("app_name"), 22f, p.text, 2);
        name.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams np = Ui.full(); np.topMargin = dp(12);
        content.addView(name, np);
        TextView ver = Ui.tv(this, L.f("version", versionName()), 13f, p.sub, 0);
        ver.setGravity(Gravity.CENTER); content.addView(ver, Ui.full());

        LinearLayout aboutCard = Ui.card(this, p); LinearLayout.LayoutParams aboutParams = Ui.full(); aboutParams.topMargin = dp(20);
        aboutCard.addView(Ui.tv(this, L.t("about_body"), 14f, p.text, 0), Ui.full());
        aboutCard.addView(Ui.space(this, 12f));
        // The chip background switches between two fixed colours on `p.dark`, and the chip text
        // uses the theme's primary colour.
        aboutCard.addView(Ui.chip(this, L.t("all_data_local"), Color.parseColor(p.dark ? "#14313F" : "#E8F6F6"), p.primary));
        content.addView(aboutCard, aboutParams);

        LinearLayout signCard = Ui.card(this, p); LinearLayout.LayoutParams signParams = Ui.full(); signParams.topMargin = dp(12);
        TextView by = Ui.tv(this, L.t("made_by"), 12f, p.sub, 0); by.setGravity(Gravity.CENTER);
        signCard.addView(by, Ui.full()); signCard.addView(Ui.space(this, 6f));
        TextView sig = Ui.tv(this, L.t("signature"), 16f, p.primary, 2);
        sig.setGravity(Gravity.CENTER); signCard.addView(sig, Ui.full());
        content.addView(signCard, signParams);

        // The height of 0 with weight 1 lets the scroll view take all the height left under the
        // top bar.
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); ps.weight = 1f;
        root.addView(sv, ps);
        return rtl(root);
    }

    private String versionName() {
        // Any lookup failure, such as the package not being found, falls back to "1.0", so the
        // version line always has text to format.
        try { return getPackageManager().getPackageInfo(getPackageName(), 0).versionName; }
        catch (Exception e) { return "1.0"; }
    }
}
