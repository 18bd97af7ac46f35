/*
 * Lets the user create or edit one lesson and then save, copy or delete it. onCreate loads the
 * lesson named by the "id" extra, or makes a default one, and copies its values into the editor
 * fields. build() makes the form, and each picker writes its choice back into those fields and
 * updates its label. paintRepeat switches between the weekday row and the date row. save checks
 * the input, may warn about a clashing lesson, writes to Db and sets the alarm again. copyLesson
 * inserts a new record, and confirmDelete removes the lesson. The loaded lesson stays untouched
 * until one of these actions builds a copy from the editor fields.
 */
package com.dorlevex.mylesson;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the edits in its own fields rather than in lesson, so backing out without saving leaves
 * the stored record as it was.
 */
public class LessonEditActivity extends BaseActivity {

    /**
     * Keys for the place dialog: the clicked index w picks PLACES[w], and each label is looked up
     * as "place_" plus the key.
     */
    private static final String[] PLACES = {"center", "school", "home", "online"};
    private Db db;
    private Lesson lesson;
    /**
     * Decides the title, whether save inserts or updates, and whether the Copy and Delete buttons
     * are shown.
     */
    private boolean isNew;
    private String stage = "primary";
    private String grade = "1";
    private int day = 1;
    /**
     * Minutes since midnight: 480 is 08:00 and 540 is 09:00.
     */
    private int startMin = 480, endMin = 540;
    private String place = "center";
    private boolean weekly = true;
    /**
     * An empty string means no date has been picked; code tests date.length(), so it must never be
     * null.
     */
    private String date = "";

    private EditText subjectField, notesField, collegeField;
    private TextView stageValue, gradeValue, dayValue, dateValue, fromValue, toValue, placeValue;
    private LinearLayout stageRow, dayRow, dateRow;
    private TextView repeatWeeklyBtn, repeatOnceBtn;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        db = new Db(this);
        // A missing extra gives 0, which means a new lesson; a positive id that db.get cannot find
        // also falls through to a new lesson below.
        long id = getIntent().getLongExtra("id", 0L);
        lesson = id > 0 ? db.get(id) : null;
        if (lesson == null) {
            lesson = new Lesson();
            isNew = true;
            // Students study college subjects; everyone else defaults to primary.
            lesson.stage = "student".equals(prefs.role()) ? "college" : "primary";
            // Default the day to today.
            lesson.day = LessonMath.ourDow(Calendar.getInstance());
        } else {
            isNew = false;
        }
        // A null or empty stored value falls back to the same default the fields start with, so
        // labels such as "stage_" + stage always get a real key.
        stage = lesson.stage == null || lesson.stage.length() == 0 ? "primary" : lesson.stage;
        grade = lesson.grade == null || lesson.grade.length() == 0 ? "1" : lesson.grade;
        day = lesson.day;
        startMin = lesson.startMin;
        endMin = lesson.endMin;
        place = lesson.place == null || lesson.place.length() == 0 ? "center" : lesson.place;
        weekly = lesson.weekly;
        date = lesson.date == null ? "" : lesson.date;
        // build() must run before paintRepeat, since paintRepeat styles the repeat buttons and
        // rows that build creates.
        setContentView(build());
        paintRepeat();
    }

    private boolean isStudent() {
        return "student".equals(prefs.role());
    }

    private View build() {
        LinearLayout root = Ui.col(this);
        root.setBackgroundColor(p.bg);

        LinearLayout header = Ui.row(this);
        header.setBackgroundColor(p.header);
        header.setPadding(dp(12), dp(12), dp(16), dp(12));
        // The back arrow is mirrored for right-to-left languages so it still points toward the
        // leading edge.
        TextView back = Ui.tv(this, L.rtl() ? "›" : "‹", 30, Color.WHITE, 1);
        back.setPadding(dp(10), 0, dp(14), dp(4));
        back.setOnClickListener(v -> finish());
        header.addView(back);
        TextView title = Ui.tv(this, L.t(isNew ? "new_lesson" : "edit_lesson"), 18, Color.WHITE, 2);
        header.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(header, Ui.full());

        ScrollView scroll = new ScrollView(this);
        LinearLayout body = Ui.col(this);
        body.setPadding(dp(16), dp(16), dp(16), dp(28));
        scroll.addView(body);

        // Subject
        LinearLayout subjectCard = Ui.card(this, p);
        subjectCard.addView(label(L.t("subject")), Ui.full());
        subjectField = Ui.edit(this, L.t("subject_hint"), p);
        subjectField.setText(lesson.subject);
        subjectCard.addView(subjectField, Ui.full());
        body.addView(subjectCard, Ui.full());
        body.addView(Ui.space(this, 10));

        // Stage — hidden for students, who always study college.
        if (!isStudent()) {
            stageValue = valueText(L.t("stage_" + stage));
            stageRow = pickRow(L.t("stage"), stageValue);
            // A stage change resets grade to "1" because the new stage may offer fewer grades:
            // grade 5 under primary (6 grades) has no match under prep (3 grades).
            stageRow.setOnClickListener(vv -> {
                final String[] keys = {"primary", "prep", "secondary"};
                String[] labels = {L.t("stage_primary"), L.t("stage_prep"),
                        L.t("stage_secondary")};
                dlg(new AlertDialog.Builder(this).setTitle(L.t("stage"))
                        .setItems(labels, (d, w) -> {
                            stage = keys[w];
                            grade = "1";
                            stageValue.setText(L.t("stage_" + stage));
                            // gradeValue is assigned later in build, but this listener only runs
                            // on a click after build has returned, so it is set by then.
                            gradeValue.setText(gradeLabel());
                        }));
            });
            body.addView(stageRow, Ui.full());
            body.addView(Ui.space(this, 10));
        }

        // Grade (options depend on the stage; students pick a year).
        gradeValue = valueText(gradeLabel());
        LinearLayout gradeRow = pickRow(L.t(isStudent() ? "year" : "grade"), gradeValue);
        gradeRow.setOnClickListener(vv -> {
            // The count is worked out on each click, so the list follows the stage picked most
            // recently.
            int count = maxGrade();
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                labels[i] = gradeLabelFor(String.valueOf(i + 1));
            }
            dlg(new AlertDialog.Builder(this).setTitle(L.t("grade"))
                    .setItems(labels, (d, w) -> {
                        // Dialog indexes start at 0 and grades at 1: the third item, w = 2, stores
                        // grade "3".
                        grade = String.valueOf(w + 1);
                        gradeValue.setText(gradeLabel());
                    }));
        });
        body.addView(gradeRow, Ui.full());

        // College (students only)
        if (isStudent()) {
            body.addView(Ui.space(this, 10));
            LinearLayout collegeCard = Ui.card(this, p);
            collegeCard.addView(label(L.t("college")), Ui.full());
            collegeField = Ui.edit(this, L.t("college_hint"), p);
            collegeField.setText(lesson.college);
            collegeCard.addView(collegeField, Ui.full());
            body.addView(collegeCard, Ui.full());
        }
        body.addView(Ui.space(this, 10));

        // Weekly / once
        LinearLayout repeatCard = Ui.card(this, p);
        repeatCard.addView(label(L.t("repeat_weekly")), Ui.full());
        repeatCard.addView(Ui.space(this, 10));
        LinearLayout repeatRow = Ui.row(this);
        repeatWeeklyBtn = Ui.button(this, L.t("weekly_short"), p.primary, p.onPrimary, false);
        repeatOnceBtn = Ui.button(this, L.t("repeat_once"), p.card, p.text, false);
        LinearLayout.LayoutParams rwp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rwp.setMarginEnd(dp(5));
        LinearLayout.LayoutParams rop = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        rop.setMarginStart(dp(5));
        repeatRow.addView(repeatWeeklyBtn, rwp);
        repeatRow.addView(repeatOnceBtn, rop);
        repeatCard.addView(repeatRow, Ui.full());
        body.addView(repeatCard, Ui.full());
        repeatWeeklyBtn.setOnClickListener(v -> {
            weekly = true;
            paintRepeat();
        });
        repeatOnceBtn.setOnClickListener(v -> {
            weekly = false;
            // Changing to one-time fills in today's date if none is set, so the date row shows a
            // value at once.
            if (date.length() == 0) {
                date = LessonMath.ymd(System.currentTimeMillis(), TimeZone.getDefault());
            }
            paintRepeat();
        });
        body.addView(Ui.space(this, 10));

        // Day of week (weekly only; hidden / overridden by date for one-time)
        dayValue = valueText(L.dayName(day));
        dayRow = pickRow(L.t("day"), dayValue);
        dayRow.setOnClickListener(vv -> {
            String[] labels = new String[7];
            for (int i = 0; i < 7; i++) {
                labels[i] = L.dayName(i + 1);
            }
            dlg(new AlertDialog.Builder(this).setTitle(L.t("day"))
                    .setItems(labels, (d, w) -> {
                        // Stores the weekday as 1 to 7, the same numbers used to build the labels
                        // with L.dayName(i + 1).
                        day = w + 1;
                        dayValue.setText(L.dayName(day));
                    }));
        });
        body.addView(dayRow, Ui.full());
        body.addView(Ui.space(this, 10));

        // Date (one-time only)
        dateValue = valueText(date.length() == 0 ? L.t("pick_date") : date);
        dateRow = pickRow(L.t("date"), dateValue);
        dateRow.setOnClickListener(vv -> openDatePicker());
        body.addView(dateRow, Ui.full());
        body.addView(Ui.space(this, 10));

        // Time
        LinearLayout timeCard = Ui.card(this, p);
        LinearLayout timeRow = Ui.row(this);
        LinearLayout fromBox = Ui.col(this);
        fromBox.addView(label(L.t("from")), Ui.full());
        // Tapping a time opens the picker, which reads and then updates startMin or endMin.
        fromValue = valueText(LessonMath.time(startMin));
        fromValue.setOnClickListener(v -> openTimePicker(true));
        fromBox.addView(fromValue, Ui.full());
        LinearLayout toBox = Ui.col(this);
        toBox.addView(label(L.t("to")), Ui.full());
        toValue = valueText(LessonMath.time(endMin));
        toValue.setOnClickListener(v -> openTimePicker(false));
        toBox.addView(toValue, Ui.full());
        LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        fp.setMarginEnd(dp(8));
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        tp.setMarginStart(dp(8));
        timeRow.addView(fromBox, fp);
        timeRow.addView(toBox, tp);
        timeCard.addView(timeRow, Ui.full());
        body.addView(timeCard, Ui.full());
        body.addView(Ui.space(this, 10));

        // Place
        placeValue = valueText(L.t("place_" + place));
        LinearLayout placeRow = pickRow(L.t("place"), placeValue);
        placeRow.setOnClickListener(vv -> {
            String[] labels = new String[PLACES.length];
            for (int i = 0; i < PLACES.length; i++) {
                labels[i] = L.t("place_" + PLACES[i]);
            }
            dlg(new AlertDialog.Builder(this).setTitle(L.t("place"))
                    .setItems(labels, (d, w) -> {
                        place = PLACES[w];
                        placeValue.setText(L.t("place_" + place));
                    }));
        });
        body.addView(placeRow, Ui.full());
        body.addView(Ui.space(this, 10));

        // Notes
        LinearLayout notesCard = Ui.card(this, p);
        notesCard.addView(label(L.t("notes")), Ui.full());
        notesField = Ui.edit(this, L.t("notes_hint"), p);
        notesField.setMinLines(2);
        notesField.setGravity(Gravity.TOP | Gravity.START);
        notesField.setText(lesson.notes);
        notesCard.addView(notesField, Ui.full());
        body.addView(notesCard, Ui.full());

        // Save
        TextView save = Ui.button(this, L.t("save"), p.primary, p.onPrimary, true);
        // Passing false means a clashing lesson triggers the warning dialog before anything is
        // stored.
        save.setOnClickListener(v -> save(false));
        LinearLayout.LayoutParams sp = Ui.fullH(54, this);
        sp.topMargin = dp(20);
        body.addView(save, sp);

        // Copy + Delete (existing lessons): Copy inserts a new lesson;
        // Delete goes through a confirmation step.
        if (!isNew) {
            LinearLayout actions = Ui.row(this);
            TextView copy = Ui.button(this, L.t("copy"), p.card, p.text, false);
            copy.setBackground(Ui.ripple(this, p.card, 16, p.stroke, 1, Color.parseColor("#2212A6A6")));
            copy.setOnClickListener(v -> copyLesson());
            TextView del = Ui.button(this, L.t("delete"), p.card, Color.parseColor("#D9534F"), false);
            del.setBackground(Ui.ripple(this, p.card, 16, p.stroke, 1, Color.parseColor("#33D9534F")));
            del.setOnClickListener(v -> confirmDelete());
            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            cp.topMargin = dp(10);
            cp.setMarginEnd(dp(5));
            LinearLayout.LayoutParams dpm = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            dpm.topMargin = dp(10);
            dpm.setMarginStart(dp(5));
            actions.addView(copy, cp);
            actions.addView(del, dpm);
            body.addView(actions, Ui.full());
        }

        // A height of 0 with weight 1 lets the scroll area fill whatever space is left below the
        // header.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return rtl(root);
    }

    // --- building blocks ---------------------------------------------------------

    private TextView label(String s) {
        TextView t = Ui.tv(this, s, 13, p.sub, 1);
        LinearLayout.LayoutParams lp = Ui.full();
        lp.bottomMargin = dp(6);
        t.setLayoutParams(lp);
        return t;
    }

    private TextView valueText(String s) {
        TextView t = Ui.tv(this, s, 15, p.text, 1);
        Ui.alignEnd(t);
        t.setPadding(dp(8), dp(4), dp(8), dp(4));
        return t;
    }

    /**
     * The label takes up the free width (weight 1) and the value sits at the end; callers put the
     * click listener on the whole card that is returned.
     */
    private LinearLayout pickRow(String label, TextView value) {
        LinearLayout card = Ui.card(this, p);
        card.setPadding(dp(16), dp(10), dp(16), dp(10));
        LinearLayout row = Ui.row(this);
        TextView l = Ui.tv(this, label, 13, p.sub, 1);
        Ui.alignStart(l);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        lp.setMarginEnd(dp(12));
        row.addView(l, lp);
        row.addView(value);
        card.addView(row, Ui.full());
        return card;
    }

    /** Shows a dialog and sets its layout direction from the current locale. */
    private AlertDialog dlg(AlertDialog.Builder b) {
        AlertDialog d = b.create();
        d.show();
        // getWindow() can return null, so the layout direction is only set when a window exists;
        // this happens after show() so it applies to the dialog as shown.
        if (d.getWindow() != null) {
            d.getWindow().getDecorView()
                    .setLayoutDirection(L.rtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
        return d;
    }

    /** Max number of grades offered for the selected stage. */
    private int maxGrade() {
        // Students and the college stage offer 4 years, primary offers 6 grades, and any other
        // stage (prep, secondary) offers 3.
        if (isStudent() || "college".equals(stage)) {
            return 4;
        }
        return "primary".equals(stage) ? 6 : 3;
    }

    /** Localized grade label for a grade number under the current stage. */
    private String gradeLabelFor(String g) {
        if (isStudent() || "college".equals(stage)) {
            return L.f("grade_college", g);
        }
        return L.f("grade_" + stage, g);
    }

    private String gradeLabel() {
        return gradeLabelFor(grade);
    }

    private void paintRepeat() {
        // Returns early if it is called before build() has made the buttons.
        if (repeatWeeklyBtn == null) {
            return;
        }
        // The chosen mode gets a filled primary background, and the other gets the card ripple
        // style.
        repeatWeeklyBtn.setBackground(weekly ? Ui.round(this, p.primary, 16, 0, 0)
                : Ui.ripple(this, p.card, 16, p.stroke, 1, Color.parseColor("#2212A6A6")));
        repeatWeeklyBtn.setTextColor(weekly ? p.onPrimary : p.text);
        repeatOnceBtn.setBackground(!weekly ? Ui.round(this, p.primary, 16, 0, 0)
                : Ui.ripple(this, p.card, 16, p.stroke, 1, Color.parseColor("#2212A6A6")));
        repeatOnceBtn.setTextColor(!weekly ? p.onPrimary : p.text);
        if (dayRow != null) {
            // Weekly lessons pick a weekday and one-time lessons pick a date, so only one of the
            // two rows is visible.
            dayRow.setVisibility(weekly ? View.VISIBLE : View.GONE);
        }
        if (dateRow != null) {
            dateRow.setVisibility(weekly ? View.GONE : View.VISIBLE);
        }
        // Only a real date replaces the label, so an empty date keeps the "pick_date" placeholder.
        if (dateValue != null && date.length() > 0) {
            dateValue.setText(date);
        }
    }

    // --- pickers -----------------------------------------------------------------

    private void openDatePicker() {
        // The picker opens on the stored date, or on the current date when parseDate returns null.
        Calendar c = LessonMath.parseDate(date, TimeZone.getDefault());
        if (c == null) {
            c = Calendar.getInstance();
        }
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            Calendar pick = Calendar.getInstance();
            // clear() resets every calendar field, so pick holds only the chosen day at midnight
            // before the weekday is read from it.
            pick.clear();
            pick.set(year, month, dayOfMonth, 0, 0, 0);
            // The picker's month counts from 0, hence month + 1: a picker month of 2 with day 5 is
            // written as "-03-05".
            date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
            // Keeping day in step with the date means switching back to weekly shows the weekday
            // of the picked date.
            day = LessonMath.ourDow(pick);
            dateValue.setText(date);
            if (dayValue != null) {
                dayValue.setText(L.dayName(day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void openTimePicker(final boolean isStart) {
        // Splits the stored minutes into hour and minute for the dialog: 495 opens at 8:15.
        int startHour = (isStart ? startMin : endMin) / 60;
        int startMinute = (isStart ? startMin : endMin) % 60;
        new TimePickerDialog(this, (view, hour, minute) -> {
            if (isStart) {
                // Start and end are not checked against each other here; save and copyLesson
                // reject an end time that is not after the start.
                startMin = hour * 60 + minute;
                fromValue.setText(LessonMath.time(startMin));
            } else {
                endMin = hour * 60 + minute;
                toValue.setText(LessonMath.time(endMin));
            }
        }, startHour, startMinute, true).show();
    }

    // --- save / delete -----------------------------------------------------------

    private void save(boolean force) {
        // Checks run in order and stop at the first failure, each showing its own toast: empty
        // subject, bad time range, missing date, date in the past.
        String subject = subjectField.getText().toString().trim();
        if (subject.length() == 0) {
            toast(L.t("err_subject"));
            return;
        }
        // An equal start and end is rejected too, so a lesson always lasts at least one minute.
        if (endMin <= startMin) {
            toast(L.t("err_time"));
            return;
        }
        if (!weekly && date.length() == 0) {
            toast(L.t("pick_date"));
            return;
        }
        // A negative result from nextStartFrom is treated as the one-time lesson having no start
        // still to come.
        if (!weekly && LessonMath.nextStartFrom(date, startMin, TimeZone.getDefault()) < 0) {
            toast(L.t("date_past"));
            return;
        }

        // Works on a copy, so the loaded lesson is unchanged if saving stops at the conflict
        // dialog; the copy keeps the id that update needs.
        Lesson l = lesson.copy();
        l.subject = subject;
        // Students are always stored as college, whatever the stage field holds.
        l.stage = isStudent() ? "college" : stage;
        l.grade = grade;
        l.college = collegeField == null ? "" : collegeField.getText().toString().trim();
        l.startMin = startMin;
        l.endMin = endMin;
        l.place = place;
        l.notes = notesField.getText().toString().trim();
        l.weekly = weekly;
        l.date = weekly ? "" : date;
        // For one-time lessons, Math.max keeps the weekday at 1 or higher even if dowOfDate
        // returns a lower value.
        if (!weekly) {
            // The date itself decides the weekday.
            l.day = Math.max(1, LessonMath.dowOfDate(date, TimeZone.getDefault()));
        } else {
            l.day = day;
        }

        // Check for a conflicting lesson; the user may save anyway.
        Lesson conflict = LessonMath.firstConflict(db.all(), l, TimeZone.getDefault());
        if (conflict != null && !force) {
            // "Save anyway" calls save(true), which runs every check again and rebuilds l from the
            // current fields, but skips this prompt.
            dlg(new AlertDialog.Builder(this).setTitle(L.t("conflict_title"))
                    .setMessage(L.f("conflict_body", conflict.subject))
                    .setPositiveButton(L.t("save_anyway"), (d, w) -> save(true))
                    .setNegativeButton(L.t("cancel"), null));
            // Returning here leaves the database and alarms untouched until the user decides.
            return;
        }

        if (isNew) {
            db.insert(l);
        } else {
            db.update(l);
        }
        // The alarm for this id is cancelled before a new one is scheduled, so the alarm follows
        // the fields just saved.
        Alarms.cancel(this, l.id);
        Alarms.scheduleOne(this, l);
        toast(L.t("saved"));
        finish();
    }

    /**
     * Saves the current (validated) editor state as a NEW lesson, without a conflict prompt.
     */
    private void copyLesson() {
        // Only subject and time are checked here; unlike save, there is no date check, no conflict
        // prompt and no alarm cancel.
        String subject = subjectField.getText().toString().trim();
        if (subject.length() == 0) {
            toast(L.t("err_subject"));
            return;
        }
        if (endMin <= startMin) {
            toast(L.t("err_time"));
            return;
        }
        Lesson l = lesson.copy();
        // Resetting id to 0 makes the copy a new record when it is inserted.
        l.id = 0;
        l.subject = subject;
        l.stage = isStudent() ? "college" : stage;
        l.grade = grade;
        l.college = collegeField == null ? "" : collegeField.getText().toString().trim();
        l.startMin = startMin;
        l.endMin = endMin;
        l.place = place;
        l.notes = notesField.getText().toString().trim();
        l.weekly = weekly;
        l.date = weekly ? "" : date;
        // Sets the weekday the same way save does: the chosen day for weekly lessons, or the
        // date's weekday, at least 1, for one-time lessons.
        l.day = weekly ? day : Math.max(1, LessonMath.dowOfDate(date, TimeZone.getDefault()));
        db.insert(l);
        Alarms.scheduleOne(this, l);
        toast(L.t("copied"));
        finish();
    }

    /** Asks for confirmation before permanently removing this lesson (and its alarm). */
    private void confirmDelete() {
        dlg(new AlertDialog.Builder(this).setTitle(L.t("delete"))
                .setMessage(L.t("delete_confirm"))
                .setPositiveButton(L.t("delete"), (d, w) -> {
                    // Uses the id of the loaded record, and cancels its alarm so no reminder fires
                    // for a deleted lesson.
                    db.delete(lesson.id);
                    Alarms.cancel(this, lesson.id);
                    toast(L.t("deleted"));
                    finish();
                })
                .setNegativeButton(L.t("cancel"), null));
    }
}
