package com.dorlevex.mylesson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Test helpers: start screens as the app does, and find or tap views by their text. */
final class Screens {
    private Screens() {}

    static <T extends Activity> T start(Class<T> c, Intent i) {
        ActivityController<T> ac = i == null ? Robolectric.buildActivity(c) : Robolectric.buildActivity(c, i);
        return ac.setup().get();
    }

    /** Starts the screen that `from` opened last, with its intent. */
    @SuppressWarnings("unchecked")
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        return start((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static String text(Activity a) { StringBuilder b = new StringBuilder(); collect(a.getWindow().getDecorView(), b); return b.toString(); }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** The view showing exactly this text, or null. */
    static TextView find(View v, String s) {
        java.util.List<View> found = new java.util.ArrayList<>();
        all(v, s, found);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Taps the nearest clickable view holding this text, taking the first shown text that has one. */
    static void tap(Activity a, String s) {
        java.util.List<View> found = new java.util.ArrayList<>();
        all(a.getWindow().getDecorView(), s, found);
        for (View v : found) {
            while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) { v.performClick(); idle(10); return; }
        }
        throw new AssertionError("nothing to tap shows " + s);
    }

    private static void all(View v, String s, java.util.List<View> out) {
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), s, out);
    }

    /** Sets the default zone so that the local clock reads about 12:00 now; undo with TimeZone.setDefault(null). */
    static void noon() {
        long utcMin = System.currentTimeMillis() / 60000 % 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) ((720 - utcMin) * 60000), "Noon"));
    }

    /** Saves a weekly lesson through Db, as the editor does; optionally with its stage, grade and place. */
    static Lesson lesson(String subject, int day, int startMin, int endMin, String... stageGradePlace) {
        Lesson l = new Lesson();
        l.subject = subject; l.day = day; l.startMin = startMin; l.endMin = endMin;
        if (stageGradePlace.length == 3) { l.stage = stageGradePlace[0]; l.grade = stageGradePlace[1]; l.place = stageGradePlace[2]; }
        Db db = new Db(RuntimeEnvironment.getApplication());
        db.insert(l);
        db.close();
        return l;
    }

    static int today() { return LessonMath.ourDow(java.util.Calendar.getInstance()); }

    static AlertDialog dialog() { return (AlertDialog) ShadowDialog.getLatestDialog(); }

    /** Picks an item of the latest list dialog by its text. */
    static void choose(String item) {
        ShadowAlertDialog d = shadowOf(dialog());
        d.clickOnItem(Arrays.asList(d.getItems()).indexOf(item));
        idle(10);
    }

    /** Presses a button of the latest dialog, e.g. AlertDialog.BUTTON_POSITIVE. */
    static void press(int which) { dialog().getButton(which).performClick(); idle(10); }
}
