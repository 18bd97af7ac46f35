/*
 * Turns epoch millis and durations into display text. Each formatter reads fields from a
 * `Calendar` in the given time zone. Day names come from `L` through `LessonMath.ourDow`, clock
 * times from `LessonMath.time` using minutes since midnight, and duration text from `L`'s
 * templates.
 */
package com.dorlevex.mylesson;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFmt {
    private DateFmt() {}

    /** Day name, two spaces, then d/m/yyyy. */
    public static String dateLine(long millis, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz); c.setTimeInMillis(millis);
        String day = L.dayName(LessonMath.ourDow(c));
        // `Calendar.MONTH` counts from 0, so month index 2 is shown as 3.
        int d = c.get(Calendar.DAY_OF_MONTH), m = c.get(Calendar.MONTH) + 1, y = c.get(Calendar.YEAR);
        return day + "  " + d + "/" + m + "/" + y;
    }

    /** Day and month as d/m. */
    public static String shortDate(long millis, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz); c.setTimeInMillis(millis);
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1);
    }

    /** Countdown HH:MM:SS from a millisecond delta. */
    public static String countdown(long deltaMs) {
        // Negative deltas show as 00:00:00. Example: 3,725,000 ms is 3725 s, which gives 01:02:05.
        // Hours above 99 print with more digits, and `Locale.US` keeps the digits ASCII.
        long s = Math.max(0, deltaMs / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    /** Clock time from epoch millis. */
    public static String clock(long millis, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz); c.setTimeInMillis(millis);
        return LessonMath.time(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
    }

    /** Day name, d/m and clock time. */
    public static String dayAndClock(long millis, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz); c.setTimeInMillis(millis);
        String day = L.dayName(LessonMath.ourDow(c));
        return day + " " + shortDate(millis, tz) + " · " + LessonMath.time(c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
    }

    /** Duration of a class in localized short form. */
    public static String dur(int minutes) {
        // Example: 45 uses `min_short` with "45", and 90 uses `hm` with "1" and "30".
        if (minutes < 60) return L.f("min_short", String.valueOf(minutes));
        return L.f("hm", String.valueOf(minutes / 60), String.valueOf(minutes % 60));
    }
}
