/*
 * Turns lessons into OS alarms. Each lesson can have a reminder alarm at a user-set number of
 * minutes before the start, plus a start alarm. Each alarm's PendingIntent is keyed by a request
 * code built from the lesson id and alarm type, so the same pair always finds the same alarm again
 * for replacing or cancelling. `scheduleOne` sets only the next occurrence; `AlarmReceiver` calls
 * it again after each firing. `rescheduleAll` rebuilds everything from the database and arms a
 * daily maintenance alarm that does the same. Each alarm that is set is logged to `SchedLedger`,
 * and each failure is logged as an error.
 */
package com.dorlevex.mylesson;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Schedules alarms for lessons (reminder + start). The alarm carries the lesson id
 *  so the schedule can be rebuilt at any time. */
public final class Alarms {
    private Alarms() {}
    public static final String ACTION_ALARM = "com.dorlevex.mylesson.ALARM";
    public static final String ACTION_MAINT = "com.dorlevex.mylesson.MAINT";
    /**
     * The maintenance alarm's request code; lesson codes are id mod 100000 times 10 plus 0 or 1.
     */
    private static final int MAINT_ID = 990001;
    public static final long TEST_LESSON_ID = 999999L;
    public static final int TYPE_PRE = 0, TYPE_START = 1;

    public static AlarmManager am(Context c) {
        return (AlarmManager) c.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }
    public static boolean canExact(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return am(c).canScheduleExactAlarms();
        return true;
    }

    /**
     * Example: lesson 123 with `TYPE_START` gives 1231, and `TEST_LESSON_ID` with `TYPE_START`
     * gives 999991. Ids that agree modulo 100000 map to the same code.
     */
    private static int reqCode(long lessonId, int type) { return (int) ((lessonId % 100000) * 10 + type); }

    private static Intent alarmIntent(Context c, long lessonId, int type) {
        Intent i = new Intent(c, AlarmReceiver.class).setAction(ACTION_ALARM);
        i.putExtra("lesson_id", lessonId); i.putExtra("type", type);
        return i;
    }
    private static PendingIntent piFor(Context c, long lessonId, int type) {
        // `FLAG_UPDATE_CURRENT` returns the PendingIntent already registered for the same code and
        // intent, with its extras refreshed. Setting it again replaces the earlier alarm instead
        // of adding a second one.
        return PendingIntent.getBroadcast(c, reqCode(lessonId, type), alarmIntent(c, lessonId, type), flags());
    }

    /** True if an alarm PendingIntent with this id is currently registered with the OS. */
    public static boolean isRegistered(Context c, long lessonId, int type) {
        // `FLAG_NO_CREATE` makes `getBroadcast` return null rather than create one, so this only
        // checks and never registers anything.
        PendingIntent pi = PendingIntent.getBroadcast(c, reqCode(lessonId, type),
                alarmIntent(c, lessonId, type), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pi != null;
    }

    /** Tapping an AlarmClock notification opens the app. */
    private static PendingIntent showApp(Context c) {
        Intent i = new Intent(c, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(c, 501, i, flags());
    }

    /** Sets the start alarm with setAlarmClock; falls back to setAndAllowWhileIdle
     *  on a SecurityException. */
    private static void setStart(Context c, long at, PendingIntent pi, long lessonId, String name) {
        AlarmManager m = am(c);
        try {
            // Alarm-clock alarms fire exactly, even in idle, and `showApp` is the intent the
            // system uses when the user taps the shown alarm.
            m.setAlarmClock(new AlarmManager.AlarmClockInfo(at, showApp(c)), pi);
            SchedLedger.add(c, at, TYPE_START, lessonId, name);
        } catch (SecurityException e) {
            SchedLedger.error(c, "start " + e.getClass().getSimpleName() + ": " + e.getMessage());
            try { m.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
                  SchedLedger.add(c, at, TYPE_START, lessonId, name);
            } catch (Exception e2) {
                SchedLedger.error(c, "start fallback: " + e2);
            }
        } catch (Exception e) {
            SchedLedger.error(c, "start: " + e);
        }
    }

    private static void setPre(Context c, long at, PendingIntent pi, long lessonId, String name) {
        AlarmManager m = am(c);
        try {
            // On API 31 and above, exact alarms need the user's permission; without it the
            // reminder falls back to an inexact but idle-allowed alarm.
            if (canExact(c)) m.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
            else m.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
            SchedLedger.add(c, at, TYPE_PRE, lessonId, name);
        } catch (SecurityException e) {
            SchedLedger.error(c, "reminder " + e.getClass().getSimpleName() + ": " + e.getMessage());
            try { m.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
                  SchedLedger.add(c, at, TYPE_PRE, lessonId, name);
            } catch (Exception e2) {
                SchedLedger.error(c, "reminder fallback: " + e2);
            }
        } catch (Exception e) {
            SchedLedger.error(c, "reminder: " + e);
        }
    }

    public static void cancel(Context c, long lessonId) {
        // Both the reminder and the start alarm are cancelled, whether or not either was set.
        for (int t : new int[]{TYPE_PRE, TYPE_START}) {
            PendingIntent pi = piFor(c, lessonId, t);
            if (pi != null) am(c).cancel(pi);
        }
    }

    // ── schedule one lesson (next occurrence) ──
    public static void scheduleOne(Context c, Lesson lesson) {
        if (lesson == null) return;
        Prefs p = new Prefs(c);
        // The reference time is pushed 2 seconds ahead. `nextStart` and the reminder check both
        // measure against this later time.
        long now = System.currentTimeMillis() + 2000;
        long start = LessonMath.nextStart(lesson, now, TimeZone.getDefault());
        // A negative result means the lesson has no coming occurrence, so nothing is scheduled.
        if (start < 0) return;

        int reminder = p.reminder();
        if (reminder > 0) {
            // Example: a reminder of 10 minutes sets `pre` 600,000 ms before the start. If a
            // lesson starts in 5 minutes, that time has passed, so only the start alarm is set.
            long pre = start - reminder * 60_000L;
            if (pre > now) setPre(c, pre, piFor(c, lesson.id, TYPE_PRE), lesson.id, lesson.subject);
        }
        // Start alarm is always set.
        setStart(c, start, piFor(c, lesson.id, TYPE_START), lesson.id, lesson.subject);
    }

    // ── rebuild the whole schedule from the database (idempotent) ──
    public static void rescheduleAll(Context c) {
        // The ledger is cleared first so that afterwards it lists only the alarms re-added in this
        // pass.
        SchedLedger.clear(c);                 // rebuild from the database = fresh ledger truth
        Db db = new Db(c);
        List<Lesson> all = db.all();
        db.close();
        // Each lesson's old alarms are cancelled before the new ones are set, so running this
        // twice leaves the same schedule.
        for (Lesson lesson : all) { cancel(c, lesson.id); scheduleOne(c, lesson); }
        armMaintenance(c);
    }

    /** Schedules a test lesson start alarm after the given number of seconds. */
    public static void scheduleTest(Context c, int seconds) {
        AlarmManager m = am(c);
        Intent i = alarmIntent(c, TEST_LESSON_ID, TYPE_START); i.putExtra("test", true);
        PendingIntent pi = PendingIntent.getBroadcast(c, reqCode(TEST_LESSON_ID, TYPE_START), i, flags());
        // The `1000L` keeps the multiplication in long arithmetic.
        long at = System.currentTimeMillis() + seconds * 1000L;
        try {
            // Same kind as a real lesson start.
            m.setAlarmClock(new AlarmManager.AlarmClockInfo(at, showApp(c)), pi);
            SchedLedger.add(c, at, TYPE_START, TEST_LESSON_ID, L.t("test_lesson"));
        } catch (Exception e) {
            SchedLedger.error(c, "test: " + e);
            try { m.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, at, pi);
                  SchedLedger.add(c, at, TYPE_START, TEST_LESSON_ID, L.t("test_lesson"));
            } catch (Exception e2) { SchedLedger.error(c, "test fallback: " + e2); }
        }
    }

    /** A daily self-heal alarm that rebuilds the schedule once a day (at 00:10). */
    private static void armMaintenance(Context c) {
        AlarmManager m = am(c);
        Intent i = new Intent(c, AlarmReceiver.class).setAction(ACTION_MAINT);
        PendingIntent pi = PendingIntent.getBroadcast(c, MAINT_ID, i, flags());
        Calendar next = Calendar.getInstance();
        // The alarm always moves to the next calendar day, even when run just after midnight.
        // Example: a run at 15:30 arms the next day at 00:10, and a run at 00:05 also arms the
        // next day rather than five minutes later.
        next.add(Calendar.DAY_OF_YEAR, 1);
        next.set(Calendar.HOUR_OF_DAY, 0); next.set(Calendar.MINUTE, 10);
        next.set(Calendar.SECOND, 0); next.set(Calendar.MILLISECOND, 0);
        try {
            // The repeat is inexact and daily under the same request code, so re-arming it
            // replaces the earlier one; a failure here is ignored.
            m.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pi);
        } catch (Exception ignored) {}
    }

    private static int flags() {
        // `FLAG_IMMUTABLE` is required for PendingIntents on API 31 and above;
        // `FLAG_UPDATE_CURRENT` lets a reused PendingIntent take the newest extras.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
