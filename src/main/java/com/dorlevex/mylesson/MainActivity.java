/*
 * The home screen: a greeting with today's date, the next lesson with a countdown that ticks each
 * second while the screen is shown, today's lessons with their free gaps and totals, an add button
 * and the Nav bar. Opening it re-arms every alarm and asks once for each permission the alarms need.
 */
package com.dorlevex.mylesson;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.TimeZone;

public class MainActivity extends BaseActivity {
    private Db db;
    private TextView countdown;
    private long nextAt = -1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override public void run() { paintCountdown(); handler.postDelayed(this, 1000); }
    };

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        db = new Db(this);
        Alarms.rescheduleAll(this);
        setContentView(build());
        askNext();
    }

    @Override protected void onResume() {
        super.onResume();
        setContentView(build());
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override protected void onPause() { super.onPause(); handler.removeCallbacks(tick); }

    private View build() {
        List<Lesson> all = db.all();
        long now = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        LinearLayout root = Ui.col(this);
        root.setBackgroundColor(p.bg);

        LinearLayout header = Ui.col(this);
        header.setBackground(Ui.gradient(this, p.header, p.headerEnd, 0));
        header.setPadding(dp(20), dp(22), dp(20), dp(22));
        header.addView(Ui.tv(this, L.f("hello", prefs.name()), 22, Color.WHITE, 2), Ui.full());
        header.addView(Ui.space(this, 6));
        header.addView(Ui.tv(this, DateFmt.dateLine(now, tz), 14, Color.parseColor("#CCFFFFFF"), 0), Ui.full());
        root.addView(header, Ui.full());

        ScrollView scroll = new ScrollView(this);
        LinearLayout inner = Ui.col(this);
        inner.setPadding(dp(16), dp(14), dp(16), dp(Ui.NAV_PAD_DP));
        scroll.addView(inner);

        // Next lesson
        LinearLayout next = Ui.card(this, p);
        next.addView(Ui.tv(this, L.t("next_lesson"), 13, p.sub, 1), Ui.full());
        final Lesson n = LessonMath.nextLesson(all, now, tz);
        if (n == null) {
            nextAt = -1;
            countdown = null;
            next.addView(Ui.tv(this, L.t("no_upcoming"), 16, p.text, 1), Ui.full());
        } else {
            nextAt = LessonMath.nextStart(n, now, tz);
            next.addView(Ui.tv(this, n.subject, 20, p.text, 2), Ui.full());
            next.addView(Ui.tv(this, n.gradeLabel() + " · " + n.placeLabel(), 13, p.sub, 0), Ui.full());
            next.addView(Ui.tv(this, DateFmt.dayAndClock(nextAt, tz), 13, p.sub, 0), Ui.full());
            countdown = Ui.tv(this, "", 18, p.accent, 2);
            next.addView(countdown, Ui.full());
            paintCountdown();
            next.setOnClickListener(v -> edit(n.id));
        }
        inner.addView(next, Ui.full());
        inner.addView(Ui.space(this, 12));

        // Today's lessons
        List<Lesson> today = LessonMath.forToday(all, now, tz);
        LinearLayout day = Ui.card(this, p);
        day.addView(Ui.tv(this, L.t("today_lessons"), 17, p.text, 2), Ui.full());
        if (today.isEmpty()) {
            day.addView(Ui.tv(this, L.t("no_lessons_today"), 14, p.sub, 0), Ui.full());
        } else {
            String totals = L.t("work_hours") + ": " + DateFmt.dur(LessonMath.workMinutes(today));
            int breaks = LessonMath.breakMinutes(today);
            if (breaks > 0) totals += "   " + L.t("breaks") + ": " + DateFmt.dur(breaks);
            day.addView(Ui.tv(this, totals, 12, p.primary, 1), Ui.full());
            List<int[]> gaps = LessonMath.gaps(today);
            for (final Lesson l : today) {
                for (int[] g : gaps) {
                    if (g[1] == l.startMin) {
                        day.addView(Ui.tv(this, L.t("free_time") + " · " + LessonMath.time(g[0]) + " - "
                                + LessonMath.time(g[1]) + " · " + DateFmt.dur(g[1] - g[0]), 12, p.sub, 0), Ui.full());
                    }
                }
                LinearLayout row = Ui.row(this);
                row.setPadding(0, dp(9), 0, dp(9));
                row.addView(Ui.tv(this, LessonMath.time(l.startMin) + " - " + LessonMath.time(l.endMin), 12, p.primary, 1));
                LinearLayout txt = Ui.col(this);
                LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                tlp.setMarginStart(dp(12));
                txt.addView(Ui.tv(this, l.subject, 14, p.text, 1), Ui.full());
                txt.addView(Ui.tv(this, l.gradeLabel() + " · " + l.placeLabel(), 11, p.sub, 0), Ui.full());
                row.addView(txt, tlp);
                row.setOnClickListener(v -> edit(l.id));
                day.addView(row, Ui.full());
            }
        }
        inner.addView(day, Ui.full());

        TextView add = Ui.button(this, L.t("add_lesson"), p.primary, p.onPrimary, true);
        add.setOnClickListener(v -> go(LessonEditActivity.class));
        LinearLayout.LayoutParams alp = Ui.fullH(54, this);
        alp.topMargin = dp(16);
        inner.addView(add, alp);

        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(Nav.bar(this, p, MainActivity.class), Ui.full());
        return rtl(root);
    }

    private void paintCountdown() {
        if (countdown == null) return;
        long left = nextAt - System.currentTimeMillis();
        countdown.setText(left <= 0 ? L.t("now") : L.f("starts_in", DateFmt.countdown(left)));
    }

    private void edit(long id) {
        Intent i = new Intent(this, LessonEditActivity.class);
        i.putExtra("id", id);
        startActivity(i);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Asks for the first permission not asked yet; each answer moves on to the next. */
    private void askNext() {
        if (!prefs.askedNotif()) {
            prefs.setAskedNotif();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !SettingsActivity.notifOk(this)) {
                requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 1);
                return;
            }
        }
        if (!prefs.askedExact()) {
            prefs.setAskedExact();
            if (!Alarms.canExact(this)) { ask("exact_perm", SettingsActivity.exactSettings(this)); return; }
        }
        if (!prefs.askedBattery()) {
            prefs.setAskedBattery();
            if (!SettingsActivity.batteryOk(this)) ask("battery", SettingsActivity.batterySettings(this));
        }
    }

    private void ask(String key, final Intent settings) {
        new AlertDialog.Builder(this).setTitle(L.t(key + "_title")).setMessage(L.t(key + "_body"))
                .setPositiveButton(L.t("open_settings"), (d, w) -> startActivity(settings))
                .setNegativeButton(L.t("cancel"), null)
                .setOnDismissListener(d -> askNext())
                .show();
    }

    @Override public void onRequestPermissionsResult(int code, String[] perms, int[] results) { askNext(); }
}
