/*
 * Tests the home screen. The first test pins the local clock near noon, saves a profile and three
 * of today's lessons, then checks the greeting, the next-lesson card, a live countdown, today's
 * list with free-time gaps and totals, taps into the editor, and the alarms that opening the
 * screen set. The second starts with nothing saved and checks the empty messages, the add button,
 * the tab bar and that resuming reloads the lessons. Screens.noon changes the JVM-wide default
 * zone, so each test's zone is undone afterwards.
 */
package com.dorlevex.mylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Resetting with null restores the JVM's original default zone, so later tests do not inherit
     * the fake noon zone.
     */
    @After public void zone() { TimeZone.setDefault(null); }

    @Test public void showsNextLessonWithCountdownTodaysLessonsGapsAndTotals() throws Exception {
        // Local time is now 12:00 plus some seconds. Arabic (8-9 AM) is over, Math at 1 PM is
        // next, and Science follows at 3 PM.
        Screens.noon();
        new Prefs(RuntimeEnvironment.getApplication()).setProfile("Mona", "01012345678", "teacher");
        // Times are minutes from midnight: 480 is 8:00 AM and 540 is 9:00 AM. With no stage, grade
        // and place given, the screen is expected to show the default labels checked below.
        Screens.lesson("Arabic", Screens.today(), 480, 540);
        Lesson math = Screens.lesson("Math", Screens.today(), 780, 840, "prep", "2", "home");
        Lesson science = Screens.lesson("Science", Screens.today(), 900, 960);

        MainActivity home = Screens.start(MainActivity.class, null);
        String text = Screens.text(home);
        long now = System.currentTimeMillis();
        // The expected start comes from the same LessonMath call the app uses, so the date line
        // and the alarm time must match it exactly.
        long at = LessonMath.nextStart(math, now, TimeZone.getDefault());
        assertTrue(text, text.contains("Hello, Mona\n" + DateFmt.dateLine(now, TimeZone.getDefault())));
        assertTrue(text, text.contains("Next lesson\nMath\nGrade 2 - Preparatory · Home\n" + DateFmt.dayAndClock(at, TimeZone.getDefault())));
        // "(?s)" lets ".*" cross newlines. Math starts between 59 and 60 minutes after 12:00:ss,
        // so the countdown reads 00:59:xx.
        assertTrue(text, text.matches("(?s).*\nin 00:5\\d:\\d\\d\n.*"));
        // Three one-hour lessons give 3h of work. The gaps are 9 AM-1 PM (4h) and 2 PM-3 PM (1h),
        // giving 5h of break time.
        assertTrue(text, text.contains("Today's lessons\nWorking hours: 3h 0m   Break time: 5h 0m\n8:00 AM - 9:00 AM\nArabic\n"
                + "Grade 1 - Primary · Center\nFree time · 9:00 AM - 1:00 PM · 4h 0m\n1:00 PM - 2:00 PM\nMath\n"));
        assertTrue(text, text.contains("Free time · 2:00 PM - 3:00 PM · 1h 0m\n3:00 PM - 4:00 PM\nScience"));

        // Index 6 is the countdown if the greeting is the first text shown: greeting, date,
        // heading, subject, labels, start time, then countdown.
        TextView countdown = Screens.find(home.getWindow().getDecorView(), text.split("\n")[6]);
        String before = countdown.getText().toString();
        // The real sleep lets wall-clock time move on by a second, and idling the main looper runs
        // any tick due in that second.
        Thread.sleep(1000);
        Screens.idle(1000);
        assertNotEquals(before, countdown.getText().toString());

        Screens.tap(home, "Math");
        assertEquals(math.id, shadowOf(home).getNextStartedActivity().getLongExtra("id", 0));
        Screens.tap(home, "Science");
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(LessonEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(science.id, edit.getLongExtra("id", 0));

        // Opening the home screen set every lesson's alarms and the daily maintenance alarm.
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // A trigger exactly at Math's start that carries AlarmClockInfo shows the start alarm was
        // set as an alarm clock.
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == at && a.getAlarmClockInfo() != null));
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(a -> a.getIntervalMs() == AlarmManager.INTERVAL_DAY));
    }

    @Test public void emptyHomeAddsLessonsAndNavigates() throws Exception {
        // The controller is kept so the same activity can be paused and resumed at the end.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = c.get();
        assertTrue(Screens.text(home).contains("No upcoming lessons"));
        assertTrue(Screens.text(home).contains("No lessons today"));

        Screens.tap(home, "Add lesson");
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(LessonEditActivity.class.getName(), add.getComponent().getClassName());
        // An add is told apart from an edit by the absence of the "id" extra.
        assertFalse(add.hasExtra("id"));

        TextView tab = Screens.find(home.getWindow().getDecorView(), "Home");
        // The tab for the current screen is marked selected and cannot be clicked.
        assertTrue(tab.isSelected());
        assertFalse(tab.isClickable());
        Screens.tap(home, "Week");
        Intent week = shadowOf(home).getNextStartedActivity();
        assertEquals(WeekActivity.class.getName(), week.getComponent().getClassName());
        // REORDER_TO_FRONT brings an existing Week screen forward instead of stacking a new one.
        assertTrue((week.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        Screens.tap(home, "Settings");
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // For days numbered 1 to 7 this is tomorrow, with 7 wrapping to 1. It is saved after the
        // screen was built.
        Screens.lesson("Physics", Screens.today() % 7 + 1, 600, 660);
        // The activity is not recreated, so Physics can only appear if resuming reloads the
        // lessons.
        c.pause().resume();
        assertTrue(Screens.text(home).contains("Physics"));
    }
}
