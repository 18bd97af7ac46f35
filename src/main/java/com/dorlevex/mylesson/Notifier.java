/*
 * Posts the lesson notifications and sets up the notification channels they use. show calls
 * ensureChannels first, so on API 26+ the channel that channelFor picks from the sound and
 * vibration preferences already exists when the notification is posted. Each channel's sound,
 * vibration and lock-screen visibility are set in build. Before API 26 there are no channels, so
 * show sets the chime and vibration on each notification itself. If posting throws
 * SecurityException, the message is stored through SchedLedger.error instead of being thrown.
 */
package com.dorlevex.mylesson;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

/**
 * Posts lesson notifications using our own chiming {@code res/raw} sound and a
 * channel chosen to match the user's sound/vibration settings.
 */
public final class Notifier {

    /** One channel per sound/vibration combination. */
    public static final String CH_FULL = "lessons_full2";
    public static final String CH_SILENT = "lessons_silent2";
    public static final String CH_SOUND = "lessons_sound2";
    public static final String CH_VIB = "lessons_vib2";

    private Notifier() {
    }

    /** The bundled chime, as a raw resource URI. */
    public static Uri chime(Context ctx) {
        return Uri.parse("android.resource://" + ctx.getPackageName()
                + "/" + R.raw.lesson_chime);
    }

    /** Creates (and clears out legacy) channels. Safe to call repeatedly. */
    public static void ensureChannels(Context ctx) {
        // Channels exist only from API 26 on; older devices get sound and vibration per
        // notification later in show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;

        // Remove the legacy channel ids.
        String[] old = {"lessons_full", "lessons_sound", "lessons_vib", "lessons_silent"};
        // Each delete is wrapped on its own, so an exception from one legacy id does not stop the
        // rest or the channel creation below.
        for (String o : old) {
            try { nm.deleteNotificationChannel(o); } catch (Exception ignored) {}
        }

        // Creating an id that already exists keeps that channel's sound, vibration and importance;
        // only its name and description are updated.
        nm.createNotificationChannel(build(ctx, CH_FULL, true, true));
        nm.createNotificationChannel(build(ctx, CH_SOUND, true, false));
        nm.createNotificationChannel(build(ctx, CH_VIB, false, true));
        nm.createNotificationChannel(build(ctx, CH_SILENT, false, false));
    }

    private static NotificationChannel build(Context ctx, String id, boolean sound, boolean vib) {
        NotificationChannel c = new NotificationChannel(id,
                L.t("ch_alarm"), NotificationManager.IMPORTANCE_HIGH);
        c.setDescription(L.t("ch_pre"));
        // With sound on, the channel plays the bundled chime under alarm usage; setSound(null,
        // null) makes the channel silent.
        if (sound) {
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            c.setSound(chime(ctx), attrs);
        } else {
            c.setSound(null, null);
        }
        c.enableVibration(vib);
        // Pattern: start at once, vibrate 400 ms, pause 250 ms, vibrate 400 ms; show uses the same
        // array before API 26.
        if (vib) c.setVibrationPattern(new long[]{0, 400, 250, 400});
        c.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        c.setShowBadge(true);
        return c;
    }

    /** The channel matching the chosen sound/vibration. */
    public static String channelFor(Prefs p) {
        // Maps the two preferences to one of four ids, e.g. sound on and vibrate off gives
        // CH_SOUND, both off gives CH_SILENT.
        boolean s = p.sound(), v = p.vibrate();
        if (s && v) return CH_FULL;
        if (s) return CH_SOUND;
        if (v) return CH_VIB;
        return CH_SILENT;
    }

    /**
     * @param mode Alarms.TYPE_PRE for the reminder, otherwise lesson starting now.
     */
    public static void show(Context ctx, Lesson lesson, int mode) {
        ensureChannels(ctx);
        Prefs p = new Prefs(ctx);
        // Runs before the title and body strings below are looked up.
        L.set(p.lang());

        Intent open = new Intent(ctx, MainActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fixed request code 100 with FLAG_UPDATE_CURRENT makes every notification reuse one
        // PendingIntent to MainActivity; FLAG_IMMUTABLE is required from API 31 on.
        PendingIntent openPi = PendingIntent.getActivity(ctx, 100, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // A reminder puts the reminder minute count and the subject in the title; any other mode
        // uses the starting-now title.
        String title = (mode == Alarms.TYPE_PRE)
                ? L.f("notif_pre_title", String.valueOf(p.reminder()), lesson.subject)
                : L.f("notif_now_title", lesson.subject);
        String body = L.f("notif_body", lesson.gradeLabel(),
                LessonMath.time(lesson.startMin), lesson.placeLabel());

        Notification.Builder b = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ? new Notification.Builder(ctx, channelFor(p))
                : new Notification.Builder(ctx);
        b.setSmallIcon(R.drawable.ic_stat_lesson)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new Notification.BigTextStyle().bigText(body))
                .setContentIntent(openPi)
                .setAutoCancel(true)
                .setCategory(Notification.CATEGORY_ALARM)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setColor(0xFF12A6A6)
                .setPriority(Notification.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (p.sound()) b.setSound(chime(ctx));
            if (p.vibrate()) b.setVibrate(new long[]{0, 400, 250, 400});
        }

        NotificationManager nm =
                (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            try {
                // The id joins the last five digits of the lesson id with the mode: id 123456 with
                // mode 1 gives 23456 * 10 + 1 = 234561. A lesson's reminder and start notice get
                // different ids, and reposting the same pair replaces the earlier notification.
                nm.notify((int) ((lesson.id % 100000L) * 10L + mode), b.build());
            } catch (SecurityException se) {
                SchedLedger.error(ctx, "notify: " + se.getMessage());
            }
        }
    }
}
