/*
 * Shows the current week as seven stacked day cards between a top bar and the bottom nav bar. Each
 * build reads every lesson from Db and computes the start of the week for the current time in the
 * default zone. It then asks LessonMath for each day's lessons and for the work and break minutes
 * shown in the headers. Days without lessons collapse to one compact row; tapping a lesson row
 * opens LessonEditActivity with that lesson's id.
 */
package com.dorlevex.mylesson;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.TimeZone;

/** All days of the current week in one continuous, scrollable timeline. */
public class WeekActivity extends BaseActivity {

    /**
     * Opened once in onCreate and reused by every rebuild.
     */
    private Db db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new Db(this);
        setContentView(build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the whole content view with a fresh build that reads lessons and the clock
        // again, so lesson changes saved elsewhere show up on return.
        setContentView(build());
    }

    /** Build the timeline screen. */
    private View build() {
        List<Lesson> all = db.all();
        // now and tz are read once and shared by every day card, so all seven cards refer to the
        // same week.
        long now = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        long weekStart = LessonMath.weekStart(now, tz);

        LinearLayout root = Ui.col(this);
        root.setBackgroundColor(p.bg);

        root.addView(topBar(L.t("week_title"), true), Ui.full());

        ScrollView scroll = new ScrollView(this);
        LinearLayout inner = Ui.col(this);
        int pad = dp(16);
        // Bottom padding of NAV_PAD_DP keeps the last content clear of the nav bar.
        inner.setPadding(pad, dp(14), pad, dp(Ui.NAV_PAD_DP));
        scroll.addView(inner);

        // Week range header.
        TextView range = Ui.tv(this, L.f("week_range",
                DateFmt.shortDate(weekStart, tz),
                DateFmt.shortDate(LessonMath.dayAt(weekStart, 7, tz), tz)),
                13, p.sub, 0);
        // The range text gives L.f two dates, weekStart and LessonMath.dayAt(weekStart, 7), both
        // formatted in the same zone.
        LinearLayout.LayoutParams rlp = Ui.full();
        rlp.bottomMargin = dp(12);
        inner.addView(range, rlp);

        // Days are numbered 1 through 7 relative to weekStart; the same number goes to LessonMath,
        // L.dayName and dayAt, so each card's name, date and lessons match.
        for (int d = 1; d <= 7; d++) {
            inner.addView(dayCard(all, weekStart, d, tz), Ui.full());
            inner.addView(Ui.space(this, 10));
        }

        // Signature line.
        TextView sig = Ui.tv(this, L.t("signature"), 12, p.sub, 0);
        sig.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams slp = Ui.full();
        slp.topMargin = dp(18);
        inner.addView(sig, slp);

        // Height 0 with weight 1 lets the scroll view take all height left between the top bar and
        // the nav bar, so the nav bar stays pinned at the bottom.
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        scrollLp.weight = 1;
        root.addView(scroll, scrollLp);
        root.addView(Nav.bar(this, p, WeekActivity.class), Ui.full());
        return rtl(root);
    }

    /** A compact, clearly empty row for a weekday with no lessons. */
    private View emptyDay(long weekStart, int day, TimeZone tz) {
        LinearLayout card = Ui.row(this);
        // A bordered row with a 14 dp radius and 10 dp vertical padding, smaller than Ui.card, so
        // empty days take less room.
        card.setBackground(Ui.round(this, p.card, 14, p.stroke, 1));
        card.setPadding(dp(16), dp(10), dp(16), dp(10));

        LinearLayout left = Ui.col(this);
        TextView dayName = Ui.tv(this, L.dayName(day), 14, p.text, 1);
        Ui.alignStart(dayName);
        left.addView(dayName, Ui.full());
        // Width 0 with weight 1 gives the day name the remaining width and pushes the date and
        // empty label to the end.
        card.addView(left, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView state = Ui.tv(this, DateFmt.shortDate(LessonMath.dayAt(weekStart, day, tz), tz)
                + " · " + L.t("empty_day"), 12, p.sub, 0);
        Ui.alignEnd(state);
        card.addView(state);
        return card;
    }

    /** One weekday header plus every lesson that belongs to it. */
    private View dayCard(List<Lesson> all, long weekStart, int day, TimeZone tz) {
        List<Lesson> dayLessons = LessonMath.forDayInWeek(all, weekStart, day, tz);
        // The early return means the rest of the method only sees days with at least one lesson.
        if (dayLessons.isEmpty()) return emptyDay(weekStart, day, tz);

        LinearLayout card = Ui.card(this, p);

        LinearLayout head = Ui.row(this);
        LinearLayout headText = Ui.col(this);
        TextView dayName = Ui.tv(this, L.dayName(day), 17, p.text, 2);
        Ui.alignStart(dayName);
        headText.addView(dayName, Ui.full());
        headText.addView(Ui.space(this, 2));
        TextView date = Ui.tv(this, DateFmt.shortDate(
                LessonMath.dayAt(weekStart, day, tz), tz), 12, p.sub, 0);
        Ui.alignStart(date);
        headText.addView(date, Ui.full());
        head.addView(headText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!dayLessons.isEmpty()) {
            LinearLayout stat = Ui.col(this);
            TextView hours = Ui.tv(this, L.t("work_hours") + ": "
                    + DateFmt.dur(LessonMath.workMinutes(dayLessons)), 12, p.primary, 1);
            Ui.alignEnd(hours);
            stat.addView(hours, Ui.full());
            // The break line appears only when LessonMath reports a positive total, so days with
            // zero break minutes show only the work hours.
            int breaks = LessonMath.breakMinutes(dayLessons);
            if (breaks > 0) {
                TextView rest = Ui.tv(this, L.t("breaks") + ": "
                        + DateFmt.dur(breaks), 12, p.sub, 0);
                Ui.alignEnd(rest);
                stat.addView(rest, Ui.full());
            }
            head.addView(stat);
        }
        card.addView(head, Ui.full());
        card.addView(Ui.space(this, 10));
        card.addView(Ui.divider(this, p), Ui.full());

        // l is final so the click listener can capture it, and each row opens the editor for its
        // own lesson id.
        for (final Lesson l : dayLessons) {
            LinearLayout row = Ui.row(this);
            row.setPadding(0, dp(9), 0, dp(9));
            // Start and end minutes are each formatted by LessonMath.time and shown as start -
            // end.
            TextView time = Ui.tv(this, LessonMath.time(l.startMin)
                    + " - " + LessonMath.time(l.endMin), 12, p.primary, 1);
            row.addView(time);
            LinearLayout txt = Ui.col(this);
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // A start margin keeps the 12 dp gap on the side facing the time label in either
            // direction.
            tlp.setMarginStart(dp(12));
            TextView subject = Ui.tv(this, l.subject, 14, p.text, 1);
            Ui.alignStart(subject);
            // One line with an end ellipsis stops long subjects from making the row taller; the
            // startAligned frame keeps the wrapped text at the start edge.
            subject.setMaxLines(1);
            subject.setEllipsize(TextUtils.TruncateAt.END);
            txt.addView(Ui.startAligned(this, subject), Ui.full());
            TextView meta = Ui.tv(this, l.gradeLabel() + " · " + l.placeLabel(),
                    11, p.sub, 0);
            Ui.alignStart(meta);
            meta.setMaxLines(1);
            meta.setEllipsize(TextUtils.TruncateAt.END);
            txt.addView(Ui.startAligned(this, meta), Ui.full());
            row.addView(txt, tlp);
            row.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent i = new Intent(WeekActivity.this, LessonEditActivity.class);
                    i.putExtra("id", l.id);
                    startActivity(i);
                    // Replaces the default activity transition with the platform fade in and fade
                    // out.
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            card.addView(row, Ui.full());
        }
        return card;
    }
}
