/*
 * Tests the settings screen: appearance, alarm choices, profile editing, clearing data, the about
 * page, permission state and the alarm diagnostics. The first-start permission prompts on home are
 * checked here too. Each test saves its own data through Prefs, Db, Alarms or Screens.lesson and
 * reads the results back through the same Prefs. Screens.noon moves the default zone, so it is
 * reset after each test.
 */
package com.dorlevex.mylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new instance per test, so these fields point at that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Prefs prefs = new Prefs(app);

    @After public void zone() { TimeZone.setDefault(null); }

    /**
     * A fresh screen is started whenever a check needs state saved since the last one was built.
     */
    private static SettingsActivity open() { return Screens.start(SettingsActivity.class, null); }

    private static TextView view(Activity a, String text) { return Screens.find(a.getWindow().getDecorView(), text); }

    /**
     * Every check looks its view up again after a choice, so it holds whether the content is
     * rebuilt or changed in place.
     */
    @Test public void appearanceChoicesRebuildTheScreens() {
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        float size = view(c.get(), "Theme").getTextSize();
        Screens.tap(c.get(), "Font size");
        Screens.choose("Large");
        // Large is expected to scale text by 1.18, for example 20 px to 23.6 px. The 0.5 px
        // tolerance absorbs rounding.
        assertEquals(size * 1.18f, view(c.get(), "Theme").getTextSize(), 0.5f);
        Screens.tap(c.get(), "Theme");
        Screens.choose("Dark");
        // The first child of the content frame is the screen's root, and its background is
        // expected to be a plain color.
        View root = ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF081420, ((ColorDrawable) root.getBackground()).getColor());

        Screens.tap(c.get(), "Language");
        Screens.choose("Deutsch");
        assertEquals("de", prefs.lang());
        assertTrue(Screens.text(c.get()).contains("Einstellungen"));
        // A newly started Week screen also shows German day names, so the language choice is
        // stored beyond this activity.
        assertTrue(Screens.text(Screens.start(WeekActivity.class, null)).contains("Samstag"));
        // After the switch the row is found by its German label.
        Screens.tap(c.get(), "Sprache");
        Screens.choose("العربية");
        // Choosing Arabic is expected to turn the whole window right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, c.get().getWindow().getDecorView().getLayoutDirection());
        assertTrue(Screens.text(c.get()).contains("الإعدادات"));
    }

    @Test public void alarmChoicesAreSavedAndTheAlarmsSetAgain() {
        // Math at 1 PM is then about an hour ahead, so a 5-minute reminder at about 12:55 is still
        // in the future.
        Screens.noon();
        Lesson l = Screens.lesson("Math", Screens.today(), 780, 840);
        SettingsActivity s = open();
        // The switch is taken as the last child of the row that holds the label. Toggling it saves
        // at once, with no save button.
        ViewGroup sound = (ViewGroup) view(s, "Alarm sound").getParent();
        ((Switch) sound.getChildAt(sound.getChildCount() - 1)).setChecked(false);
        assertFalse(prefs.sound());
        // Only sound was changed, so vibration stays on.
        assertTrue(prefs.vibrate());
        Screens.tap(s, "Remind me before");
        Screens.choose("5 min");
        assertEquals(5, prefs.reminder());
        // The row's value line shows the new choice right after it is picked.
        assertTrue(Screens.text(s).contains("Remind me before\n5 min\n"));
        long at = LessonMath.nextStart(l, System.currentTimeMillis(), TimeZone.getDefault());
        // The reminder must now be due 300,000 ms before the start, so changing the choice set the
        // alarms again.
        assertTrue(EditTest.alarmTimes().contains(at - 5 * 60_000));
    }

    /**
     * Uses the same toasts as setup. A one-letter name counts as missing, and four digits is not a
     * valid phone.
     */
    @Test public void profileIsCheckedLikeSetupAndKeepsTheRole() {
        prefs.setProfile("Mona", "01012345678", "student");
        SettingsActivity s = open();
        LaunchTest.fill(s, "Name", "M");
        Screens.tap(s, "Save");
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        LaunchTest.fill(s, "Name", "Mona Ali");
        LaunchTest.fill(s, "Phone number", "0101");
        Screens.tap(s, "Save");
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        LaunchTest.fill(s, "Phone number", "0101 234 5678");
        Screens.tap(s, "Save");
        assertEquals("Details saved", ShadowToast.getTextOfLatestToast());
        assertEquals("Mona Ali", prefs.name());
        // Saving edits only the name and phone, so the role set before stays.
        assertEquals("student", prefs.role());
    }

    @Test public void clearDataWipesLessonsAlarmsAndProfileThenOpensSetup() {
        prefs.setProfile("Mona", "01012345678", "teacher");
        Alarms.scheduleOne(app, Screens.lesson("Math", 2, 480, 540));
        SettingsActivity s = open();
        Screens.tap(s, "Clear data");
        // Clearing happens only after the confirmation dialog's positive button.
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        Intent setup = shadowOf(s).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), setup.getComponent().getClassName());
        // CLEAR_TASK starts setup in a cleared task, so none of the old screens stay behind it.
        assertTrue((setup.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(0, new Db(app).count());
        assertFalse(prefs.registered());
        assertTrue(EditTest.alarmIds().isEmpty());
    }

    @Test public void aboutRowOpensAbout() throws Exception {
        SettingsActivity s = open();
        Screens.tap(s, "About");
        Activity about = Screens.follow(s);
        assertEquals(AboutActivity.class, about.getClass());
        assertTrue(Screens.text(about).contains("Version 1.0"));
    }

    @Test public void homeAsksEachPermissionOnceAndSettingsShowsTheirState() throws Exception {
        MainActivity home = Screens.start(MainActivity.class, null);
        assertTrue(List.of(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains("android.permission.POST_NOTIFICATIONS"));
        // The user's answer is simulated by calling the callback directly with request code 1 and
        // empty results. Home then moves on to the exact-alarm prompt.
        home.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("Exact alarms", shadowOf(Screens.dialog()).getTitle());
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(home).getNextStartedActivity().getAction());
        assertEquals("Battery restrictions", shadowOf(Screens.dialog()).getTitle());
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        // A second home start must ask for nothing and show no new dialog, so each prompt is asked
        // only once.
        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity again = Screens.start(MainActivity.class, null);
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        SettingsActivity s = open();
        // Nothing has been granted yet, so both rows read "Needs enabling".
        assertTrue(Screens.text(s).contains("Notification permission\nNeeds enabling\nExact alarm permission\nNeeds enabling\n"));
        Screens.tap(s, "Notification permission");
        Intent page = shadowOf(s).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, page.getAction());
        assertEquals(app.getPackageName(), page.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Both are granted through the shadows, and a newly opened screen reports both as enabled.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertTrue(Screens.text(open()).contains("Notification permission\nEnabled\nExact alarm permission\nEnabled\n"));
    }

    @Test public void diagnosticsListTheAlarmsAndSendTests() {
        // Runs in the machine's own zone. Day 2 from 8:00 to 9:00 gives two alarms: a reminder 15
        // minutes before the start, and the start itself.
        Lesson l = Screens.lesson("Math", 2, 480, 540);
        Alarms.scheduleOne(app, l);
        long at = LessonMath.nextStart(l, System.currentTimeMillis(), TimeZone.getDefault());
        TimeZone tz = TimeZone.getDefault();
        SettingsActivity s = open();
        String text = Screens.text(s);
        assertTrue(text, text.contains("Alarms set by the app\n2\nNext three alarms\n" + DateFmt.dayAndClock(at - 15 * 60_000, tz)
                + " · Reminder · Math\n" + DateFmt.dayAndClock(at, tz) + " · Start · Math\n"));
        // The phone's next alarm is the start and not the earlier reminder.
        assertTrue(text, text.contains("Next alarm on the phone\n" + DateFmt.dayAndClock(at, tz) + "\n"));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Screens.tap(s, "Send a test notification");
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        assertEquals("You have a lesson now - Test lesson",
                shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence("android.title").toString());
        // Clearing the notifications here lets the count below start from zero.
        nm.cancelAll();

        Screens.tap(s, "Test alarm in 10 seconds");
        assertEquals("Scheduled", ShadowToast.getTextOfLatestToast());
        // The test alarm brings the app's alarm count from 2 to 3.
        assertTrue(Screens.text(s).contains("Alarms set by the app\n3\n"));
        ShadowAlarmManager am = shadowOf(app.getSystemService(AlarmManager.class));
        // Fires the alarms due within the next ten seconds, so the test alarm goes off without
        // moving the clock.
        am.getScheduledAlarms().stream().filter(a -> a.getTriggerAtMs() - System.currentTimeMillis() <= 10_000).forEach(am::fireAlarm);
        Screens.idle(10);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // Re-arming leaves only the lesson's two alarms, dropping the one-off test alarm.
        Screens.tap(s, "Re-arm all alarms");
        assertTrue(Screens.text(s).contains("Alarms set by the app\n2\n"));
        // A newly opened screen is needed to show the error recorded after this one was built.
        SchedLedger.error(app, "start: boom");
        assertTrue(Screens.text(open()).contains("Last error\nstart: boom\n"));
    }
}
