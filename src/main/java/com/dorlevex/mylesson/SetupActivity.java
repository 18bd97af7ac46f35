/*
 * Runs the first-run setup form built entirely in code: a header, then a scrollable card with name
 * and phone fields and a two-button role toggle, then a start button and a signature. The chosen
 * role lives in the role field, "teacher" by default, and paintRoles shows it by restyling both
 * buttons. save trims and checks the input, stores it with prefs.setProfile, opens MainActivity
 * and finishes this screen. Setting the profile marks the user as registered, which SplashActivity
 * reads to decide whether to route here again.
 */
package com.dorlevex.mylesson;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * First-run onboarding: collects the user's name, phone number and role.
 */
public class SetupActivity extends BaseActivity {

    private EditText nameField;
    private EditText phoneField;
    private String role = "teacher";
    private TextView teacherBtn;
    private TextView studentBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(build());
    }

    private View build() {
        LinearLayout root = Ui.col(this);
        root.setBackgroundColor(p.bg);

        // header gradient ribbon
        LinearLayout header = Ui.col(this);
        header.setBackground(Ui.gradient(this, p.header, p.headerEnd, 0));
        header.setPadding(dp(20), dp(26), dp(20), dp(26));
        header.addView(Ui.tv(this, L.t("welcome_title"), 24, 0xFFFFFFFF, 2), Ui.full());
        header.addView(Ui.space(this, 6));
        header.addView(Ui.tv(this, L.t("welcome_sub"), 14, Color.parseColor("#CCFFFFFF"),
                0), Ui.full());
        root.addView(header, Ui.full());

        ScrollView sv = new ScrollView(this);
        LinearLayout c = Ui.col(this);
        c.setPadding(dp(16), dp(18), dp(16), dp(18));
        // The ScrollView holds a single child column, which carries the padding and all the
        // content below the header.
        sv.addView(c);

        LinearLayout card = Ui.card(this, p);

        card.addView(label(L.t("name")));
        nameField = Ui.edit(this, L.t("name"), p);
        card.addView(nameField, Ui.full());
        card.addView(Ui.space(this, 14));

        card.addView(label(L.t("phone")));
        phoneField = Ui.edit(this, "01xxxxxxxxx", p);
        // Phone input type brings up a dialing keypad; the hint text is only a placeholder and is
        // not checked.
        phoneField.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
        card.addView(phoneField, Ui.full());
        card.addView(Ui.space(this, 16));

        card.addView(label(L.t("role")));
        LinearLayout rolesRow = Ui.row(this);
        teacherBtn = roleButton(L.t("teacher"), true);
        studentBtn = roleButton(L.t("student"), false);
        // Zero width with weight 1 gives each role button half of the row; the 6 dp end and start
        // margins leave a 12 dp gap between them.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp1.setMarginEnd(dp(6));
        lp2.setMarginStart(dp(6));
        rolesRow.addView(teacherBtn, lp1);
        rolesRow.addView(studentBtn, lp2);
        card.addView(rolesRow, Ui.full());
        c.addView(card, Ui.full());

        TextView start = Ui.button(this, L.t("start"),
                p.primary, p.onPrimary, true);
        start.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                save();
            }
        });
        LinearLayout.LayoutParams slp = Ui.fullH(54, this);
        slp.topMargin = dp(18);
        c.addView(start, slp);

        TextView sig = Ui.tv(this, L.t("signature"), 12, p.sub, 0);
        sig.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams sl = Ui.full();
        sl.topMargin = dp(26);
        c.addView(sig, sl);

        // Zero height with weight 1 lets the scroll area take all the height left below the
        // header.
        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        rootLp.weight = 1;
        root.addView(sv, rootLp);

        return rtl(root);
    }

    private TextView label(String s) {
        TextView t = Ui.tv(this, s, 13, p.sub, 1);
        LinearLayout.LayoutParams lp = Ui.full();
        lp.bottomMargin = dp(6);
        t.setLayoutParams(lp);
        return t;
    }

    private TextView roleButton(String label, boolean teacher) {
        // Both buttons start with the unselected style; the highlight is applied by paintRoles
        // from onResume.
        TextView b = Ui.button(this, label, p.card, p.text, false);
        b.setBackground(Ui.ripple(this, p.card, 14, p.stroke, 1, Color.parseColor("#2212A6A6")));
        return b;
    }

    private void paintRoles() {
        // Any role value other than "teacher" highlights the student button.
        boolean t = "teacher".equals(role);
        teacherBtn.setBackground(t
                ? Ui.round(this, p.primary, 14, 0, 0)
                : Ui.ripple(this, p.card, 14, p.stroke, 1, Color.parseColor("#2212A6A6")));
        teacherBtn.setTextColor(t ? p.onPrimary : p.text);
        studentBtn.setBackground(!t
                ? Ui.round(this, p.primary, 14, 0, 0)
                : Ui.ripple(this, p.card, 14, p.stroke, 1, Color.parseColor("#2212A6A6")));
        studentBtn.setTextColor(!t ? p.onPrimary : p.text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listeners are set on every resume, and paintRoles then restores the highlight from
        // the role field, including the default teacher highlight on first display.
        teacherBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                role = "teacher";
                paintRoles();
            }
        });
        studentBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                role = "student";
                paintRoles();
            }
        });
        paintRoles();
    }

    private void save() {
        String name = nameField.getText().toString().trim();
        String phone = phoneField.getText().toString().trim();
        if (name.length() < 2) {
            toast(L.t("err_name"));
            return;
        }
        // Only digits count. For example, "+20 10-1234" strips to "20101234", which has eight
        // digits and passes. The trimmed text is stored as typed, not the stripped digits.
        if (phone.replaceAll("[^0-9]", "").length() < 8) {
            toast(L.t("err_phone"));
            return;
        }
        prefs.setProfile(name, phone, role);
        go(MainActivity.class);
        // Finishing removes the form from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
