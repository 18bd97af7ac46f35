/*
 * Handles every alarm broadcast. The maintenance action rebuilds all schedules. Other alarms carry
 * a lesson id, an alarm type and an optional test flag. A test alarm gets a made-up lesson that
 * starts at the current minute. A real alarm loads its lesson from `Db` and is skipped if the row
 * is gone. After the notification is shown, real lessons get their next occurrence scheduled,
 * which keeps the chain of one-shot alarms going.
 */
package com.dorlevex.mylesson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/** Fires at reminder time and lesson start and re-schedules the next occurrence.
 *  Also handles the daily maintenance alarm. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context ctx, Intent intent) {
        String action = intent == null ? null : intent.getAction();

        // The daily maintenance alarm rebuilds all schedules.
        if (Alarms.ACTION_MAINT.equals(action)) { Alarms.rescheduleAll(ctx); return; }

        // With no intent or missing extras, the id defaults to 0, which the non-test path rejects,
        // and the type defaults to a start alarm.
        long id = intent == null ? 0 : intent.getLongExtra("lesson_id", 0);
        int type = intent == null ? Alarms.TYPE_START : intent.getIntExtra("type", Alarms.TYPE_START);
        boolean test = intent != null && intent.getBooleanExtra("test", false);

        Lesson lesson;
        if (test) {
            lesson = new Lesson();
            lesson.id = Alarms.TEST_LESSON_ID;
            lesson.subject = L.t("test_lesson");
            lesson.stage = "primary"; lesson.grade = "1"; lesson.place = "center";
            Calendar now = Calendar.getInstance();
            // The start is given as minutes since midnight, for example 14:05 becomes 845, and the
            // test lesson runs 45 minutes from there.
            lesson.startMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            lesson.endMin = lesson.startMin + 45;
        } else {
            if (id <= 0) return;
            Db db = new Db(ctx);
            lesson = db.get(id);
            db.close();
            if (lesson == null) return;            // lesson deleted in the meantime
        }

        Notifier.show(ctx, lesson, type);

        // Re-seed the next occurrence (real lessons only).
        if (!test) Alarms.scheduleOne(ctx, lesson);
    }
}
