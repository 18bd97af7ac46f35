/*
 * Shows a full-screen brand gradient with logo, names, tagline and signature, then routes onward
 * after a fixed delay. After 1400 ms on the main looper it opens SetupActivity while
 * Prefs.registered() is false, or MainActivity otherwise, and finishes itself. registered()
 * becomes true once SetupActivity saves a profile with a non-empty name.
 */
package com.dorlevex.mylesson;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** App logo on a soft brand gradient, before routing to Setup or Main. */
public class SplashActivity extends BaseActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(build());
        handler.postDelayed(new Runnable() {
            public void run() {
                // registered() is read when the delay ends, not when the screen is created.
                if (!prefs.registered()) go(SetupActivity.class);
                else go(MainActivity.class);
                // Finishing drops the splash from the back stack, so Back from the next screen
                // does not show it again.
                finish();
            }
        }, 1400);
    }

    /** Back or a rotation within the delay drops the pending route, so nothing opens after leaving or twice. */
    @Override protected void onDestroy() { handler.removeCallbacksAndMessages(null); super.onDestroy(); }

    private View build() {
        LinearLayout root = Ui.col(this);
        root.setBackground(Ui.gradient(this, p.header, p.primaryDark, 0));
        root.setGravity(Gravity.CENTER);

        View top = new View(this);
        // This spacer and the one after the tagline both have zero height and weight 1. They split
        // the free height equally, which centers the logo block and pushes the signature to the
        // bottom.
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(1, 0);
        tlp.weight = 1;
        root.addView(top, tlp);

        ImageView logo = new ImageView(this);
        logo.setImageResource(R.drawable.app_logo);
        root.addView(logo, new LinearLayout.LayoutParams(dp(120), dp(120)));

        TextView brand = Ui.tv(this, "My Lesson", 30, 0xFFFFFFFF, 2);
        brand.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams blp = Ui.full();
        blp.topMargin = dp(18);
        root.addView(brand, blp);

        TextView ar = Ui.tv(this, "\u062d\u0635\u062a\u064a", 24, Color.parseColor("#CCFFFFFF"), 1);
        ar.setGravity(Gravity.CENTER);
        root.addView(ar, Ui.full());

        TextView tag = Ui.tv(this, L.t("tagline"), 15, Color.parseColor("#B3FFFFFF"), 0);
        tag.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tagLp = Ui.full();
        tagLp.topMargin = dp(10);
        root.addView(tag, tagLp);

        View bot = new View(this);
        LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(1, 0);
        bottomLp.weight = 1;
        root.addView(bot, bottomLp);

        TextView sig = Ui.tv(this, L.t("signature"), 13, Color.parseColor("#99FFFFFF"), 0);
        sig.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The signature is the last child and sits below the bottom spacer, 28 dp above the screen
        // edge.
        slp.bottomMargin = dp(28);
        root.addView(sig, slp);

        return rtl(root);
    }
}
