package com.dorlevex.mylesson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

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
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    /** Taps the nearest clickable view holding this text. */
    static void tap(Activity a, String s) {
        View v = find(a.getWindow().getDecorView(), s);
        if (v == null) throw new AssertionError("no view shows " + s);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        idle(10);
    }
}
