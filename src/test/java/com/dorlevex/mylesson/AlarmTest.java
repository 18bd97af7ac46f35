package com.dorlevex.mylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Prefs prefs = new Prefs(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notes = shadowOf(app.getSystemService(NotificationManager.class));

    @After public void zone() { TimeZone.setDefault(null); }

    private static long at(Lesson l) { return LessonMath.nextStart(l, System.currentTimeMillis(), TimeZone.getDefault()); }

    private List<Long> times() { return alarms.getScheduledAlarms().stream().map(ScheduledAlarm::getTriggerAtMs).sorted().toList(); }

    private static String title(Notification n) { return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(); }

    private static Intent fired(Lesson l, int type) {
        return new Intent(Alarms.ACTION_ALARM).putExtra("lesson_id", l.id).putExtra("type", type);
    }

    @Test public void reminderAndStartAlarmsFireNotificationsThroughTheReceiver() throws Exception {
        Screens.noon();
        Lesson l = Screens.lesson("Math", Screens.today(), 780, 840);
        Alarms.scheduleOne(app, l);
        assertEquals(List.of(at(l) - 15 * 60_000, at(l)), times());
        ScheduledAlarm pre = alarms.getScheduledAlarms().stream().filter(a -> a.getAlarmClockInfo() == null).findFirst().get();
        alarms.fireAlarm(pre);
        Screens.idle(10);
        Notification n = notes.getAllNotifications().get(0);
        assertEquals("In 15 minutes: Math", title(n));
        assertEquals("Grade 1 - Primary · 1:00 PM · Center", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notifier.CH_FULL, n.getChannelId());
        assertEquals(R.drawable.ic_stat_lesson, n.getSmallIcon().getResId());
        assertTrue(app.getResources().openRawResource(R.raw.lesson_chime).read() >= 0);

        // A start alarm that has gone off re-arms the lesson for next week.
        Lesson past = Screens.lesson("Chemistry", Screens.today(), 700, 710);
        new AlarmReceiver().onReceive(app, fired(past, Alarms.TYPE_START));
        assertEquals("You have a lesson now - Chemistry", title(notes.getNotification((int) past.id * 10 + 1)));
        assertTrue(times().contains(at(past)));
        assertTrue(at(past) - System.currentTimeMillis() > 6 * 86_400_000L);
    }

    @Test public void reminderFollowsTheSettingAndIsSkippedOnceItsTimeHasPassed() {
        Screens.noon();
        Lesson soon = Screens.lesson("Math", Screens.today(), 750, 800);
        prefs.setReminder(0);
        Alarms.scheduleOne(app, soon);
        assertEquals(List.of(at(soon)), times());
        prefs.setReminder(60);
        Alarms.scheduleOne(app, soon);
        assertEquals(List.of(at(soon)), times());
        prefs.setReminder(10);
        Alarms.scheduleOne(app, soon);
        assertEquals(List.of(at(soon) - 10 * 60_000, at(soon)), times());
    }

    @Test public void notificationChannelFollowsSoundAndVibrationAndDeletedLessonsStayQuiet() {
        Lesson l = Screens.lesson("Math", 1, 480, 540);
        prefs.setSound(false);
        new AlarmReceiver().onReceive(app, fired(l, Alarms.TYPE_START));
        assertEquals(Notifier.CH_VIB, notes.getAllNotifications().get(0).getChannelId());
        prefs.setVibrate(false);
        new AlarmReceiver().onReceive(app, fired(l, Alarms.TYPE_PRE));
        assertEquals(Notifier.CH_SILENT, notes.getNotification((int) l.id * 10).getChannelId());

        new Db(app).delete(l.id);
        new AlarmReceiver().onReceive(app, fired(l, Alarms.TYPE_PRE).putExtra("lesson_id", l.id + 1));
        assertEquals(2, notes.getAllNotifications().size());
    }

    @Test public void maintenanceAlarmRebuildsTheScheduleAndArmsItself() {
        Lesson a = Screens.lesson("Math", 2, 480, 540), b = Screens.lesson("Art", 5, 600, 660);
        new AlarmReceiver().onReceive(app, new Intent(Alarms.ACTION_MAINT));
        assertTrue(times().containsAll(List.of(at(a), at(a) - 15 * 60_000, at(b), at(b) - 15 * 60_000)));
        assertEquals(4, SchedLedger.future(app).size());
        ScheduledAlarm maint = alarms.getScheduledAlarms().stream().filter(x -> x.getIntervalMs() == AlarmManager.INTERVAL_DAY).findFirst().get();
        assertNotNull(maint);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(maint.getTriggerAtMs());
        assertEquals(10, c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE));
    }
}
