/*
 * Static helpers turn stored lessons into epoch-millisecond times, per-day lists, conflict checks
 * and short display strings. Weekdays are converted with the adapters so that Saturday starts each
 * week. Most methods take an explicit TimeZone and build their own Calendar from it, so they keep
 * no shared state. A typical week view calls weekStart, then forDayInWeek for each column; that
 * gives a sorted list that workMinutes, breakMinutes and gaps then read.
 */
package com.dorlevex.mylesson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Pure date/time + conflict logic.
 *
 * Calendar adapter: this app stores weekdays as 1=Sat, 2=Sun, ..., 7=Fri,
 * WEEK STARTING SATURDAY. Java's java.util.Calendar uses 1=Sun..7=Sat
 * (DAY_OF_WEEK). Every comparison between the two goes through the EXPLICIT
 * adapters below.
 */
public final class LessonMath {
    private LessonMath() {}

    /** Our dow (1=Sat) -> Java DAY_OF_WEEK (1=Sun). */
    public static int calDow(int dow) { return ((dow - 2 + 7) % 7) + 1; }
    /** Java DAY_OF_WEEK (1=Sun) -> our dow (1=Sat). */
    public static int ourDow(int javaDow) { return (javaDow % 7) + 1; }

    public static int ourDow(Calendar c) {
        // For example, Calendar.SATURDAY (7) maps to (7 % 7) + 1 = 1 and SUNDAY (1) maps to 2.
        return ourDow(c.get(Calendar.DAY_OF_WEEK));
    }

    /** Zero-padded "YYYY-MM-DD" in the given timezone. */
    public static String ymd(long ms, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(ms);
        // MONTH is zero-based, hence the + 1. Locale.US keeps ASCII digits, so the string compares
        // equal to stored dates in occursOn.
        return String.format(Locale.US, "%04d-%02d-%02d",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    /** Parse stored YYYY-MM-DD into a Calendar at midnight in tz, or null. */
    public static Calendar parseDate(String s, TimeZone tz) {
        if (s == null) return null;
        // An empty part such as in "2024--01" makes parseInt throw, which returns null. Calendar
        // is lenient by default, so an out-of-range day rolls into the next month rather than
        // failing.
        String[] p = s.trim().split("-");
        if (p.length != 3) return null;
        try {
            int y = Integer.parseInt(p[0]);
            int mo = Integer.parseInt(p[1]);
            int d = Integer.parseInt(p[2]);
            Calendar c = Calendar.getInstance(tz);
            // clear() zeroes every field, including milliseconds, so the result is exactly
            // midnight.
            c.clear();
            c.set(y, mo - 1, d, 0, 0, 0);
            return c;
        } catch (NumberFormatException nfe) {
            return null;
        }
    }

    /** Our dow of a YYYY-MM-DD string, or -1 on bad input. */
    public static int dowOfDate(String s, TimeZone tz) {
        Calendar c = parseDate(s, tz);
        return c == null ? -1 : ourDow(c);
    }

    /** Local midnight Saturday of the week containing ms (week = Sat..Fri). */
    public static long weekStart(long ms, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Steps back (our dow − 1) days. For a Wednesday, ourDow is 5, so it moves back 4 days to
        // Saturday. Adding days rather than milliseconds keeps local midnight across a DST change.
        c.add(Calendar.DAY_OF_YEAR, -(ourDow(c) - 1));
        return c.getTimeInMillis();
    }

    /** The date of our dow `dow` in the week starting at weekStartMs. */
    public static long dayAt(long weekStartMs, int dow, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(weekStartMs);
        // dow 1 returns weekStartMs itself and dow 7 returns the Friday.
        c.add(Calendar.DAY_OF_YEAR, dow - 1);
        return c.getTimeInMillis();
    }

    /**
     * Start epoch-ms of the NEXT occurrence of `l` at or after fromMs,
     * or -1 if none. Weekly lessons land on the upcoming matching
     * day-of-week; dated lessons on their exact date.
     */
    public static long nextStart(Lesson l, long fromMs, TimeZone tz) {
        if (l == null) return -1;
        // startMin counts minutes after midnight, e.g. 570 gives 9:30.
        int sh = l.startMin / 60, sm = l.startMin % 60;
        if (!l.weekly) {
            Calendar base = parseDate(l.date, tz);
            if (base == null) return -1;
            base.set(Calendar.HOUR_OF_DAY, sh);
            base.set(Calendar.MINUTE, sm);
            base.set(Calendar.SECOND, 0);
            base.set(Calendar.MILLISECOND, 0);
            long ms = base.getTimeInMillis();
            // A dated lesson has a single occurrence, so once that time has passed there is no
            // next start.
            return ms >= fromMs ? ms : -1;
        }
        Calendar now = Calendar.getInstance(tz);
        now.setTimeInMillis(fromMs);
        // The loop tries 8 days (0..7) so that when today matches but the start time has already
        // passed, add = 7 finds next week's slot. A day outside 1..7 never matches, and the method
        // returns -1.
        for (int add = 0; add <= 7; add++) {
            Calendar c = (Calendar) now.clone();
            c.add(Calendar.DAY_OF_YEAR, add);
            if (ourDow(c) == l.day) {
                c.set(Calendar.HOUR_OF_DAY, sh);
                c.set(Calendar.MINUTE, sm);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                long ms = c.getTimeInMillis();
                if (ms >= fromMs) return ms;
            }
        }
        return -1;
    }

    /**
     * Absolute start ms for a DATED occurrence on `date` at startMin, or -1 if
     * in the past.
     */
    public static long nextStartFrom(String date, int startMin, TimeZone tz) {
        Calendar c = parseDate(date, tz);
        if (c == null) return -1;
        c.set(Calendar.HOUR_OF_DAY, startMin / 60);
        c.set(Calendar.MINUTE, startMin % 60);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long ms = c.getTimeInMillis();
        // Unlike nextStart, this checks against the current clock instead of a caller-supplied
        // time.
        return ms >= System.currentTimeMillis() ? ms : -1;
    }

    /** The single soonest upcoming lesson across a list, or null if none. */
    public static Lesson nextLesson(List<Lesson> list, long fromMs, TimeZone tz) {
        Lesson best = null;
        long bestMs = Long.MAX_VALUE;
        for (Lesson l : list) {
            long ms = nextStart(l, fromMs, tz);
            // Negative results mean no upcoming start and are skipped. With strict <, a tie keeps
            // the earlier lesson in the list.
            if (ms >= 0 && ms < bestMs) { bestMs = ms; best = l; }
        }
        return best;
    }

    /** Does lesson `l` occur on the local day containing dayMs? */
    public static boolean occursOn(Lesson l, long dayMs, TimeZone tz) {
        if (l.weekly) {
            Calendar c = Calendar.getInstance(tz);
            c.setTimeInMillis(dayMs);
            return ourDow(c) == l.day;
        }
        // This is a plain string comparison, so a stored date only matches if it uses the same
        // zero-padded form that ymd produces.
        return l.date != null && l.date.equals(ymd(dayMs, tz));
    }

    /** Lessons on one column day of a week, sorted by start time. */
    public static List<Lesson> forDayInWeek(List<Lesson> all, long weekStartMs,
                                            int dow, TimeZone tz) {
        long dayMs = dayAt(weekStartMs, dow, tz);
        List<Lesson> out = new ArrayList<Lesson>();
        for (Lesson l : all) if (occursOn(l, dayMs, tz)) out.add(l);
        sortByTime(out);
        return out;
    }

    /** Lessons occurring today, sorted by start time. */
    public static List<Lesson> forToday(List<Lesson> all, long nowMs, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(nowMs);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The time is truncated to local midnight; occursOn only needs some instant within the
        // day.
        long dayMs = c.getTimeInMillis();
        List<Lesson> out = new ArrayList<Lesson>();
        for (Lesson l : all) if (occursOn(l, dayMs, tz)) out.add(l);
        sortByTime(out);
        return out;
    }

    public static void sortByTime(List<Lesson> l) {
        Collections.sort(l, new Comparator<Lesson>() {
            @Override public int compare(Lesson a, Lesson b) {
                // Orders by start, then by end. The sort is stable, so fully equal times keep
                // their input order.
                return a.startMin != b.startMin ? a.startMin - b.startMin
                        : a.endMin - b.endMin;
            }
        });
    }

    public static boolean timeOverlap(Lesson a, Lesson b) {
        // Ranges are half-open: a lesson ending at 600 and one starting at 600 do not overlap.
        return a.startMin < b.endMin && b.startMin < a.endMin;
    }

    /** Would a new/edited lesson `a` collide with existing `b`? */
    public static boolean conflicts(Lesson a, Lesson b, TimeZone tz) {
        if (a == b) return false;
        // An id of 0 is treated as not yet saved, so two unsaved lessons are still compared.
        if (a.id != 0 && a.id == b.id) return false;
        if (!timeOverlap(a, b)) return false;
        if (a.weekly && b.weekly) return a.day == b.day;
        if (!a.weekly && !b.weekly) return a.date != null && a.date.equals(b.date);
        Lesson w = a.weekly ? a : b;
        Lesson d = a.weekly ? b : a;
        // For mixed kinds, the dated lesson clashes when its date falls on the weekly lesson's
        // day. A bad date gives -1, which never equals a day.
        return dowOfDate(d.date, tz) == w.day;
    }

    public static Lesson firstConflict(List<Lesson> all, Lesson candidate, TimeZone tz) {
        for (Lesson l : all) {
            // Skipping the candidate's own id lets an edited lesson be checked against the list
            // that still holds its old copy. The first clash in list order is returned.
            if (l.id != 0 && l.id == candidate.id) continue;
            if (conflicts(l, candidate, tz)) return l;
        }
        return null;
    }

    /** Total minutes spent teaching across lessons (sum of durations). */
    public static int workMinutes(List<Lesson> day) {
        int total = 0;
        for (Lesson l : day) total += l.durationMin();
        return total;
    }

    /** Minutes between lessons = span from first start to last end, minus work. */
    public static int breakMinutes(List<Lesson> day) {
        if (day.size() < 2) return 0;
        // Expects day sorted as by sortByTime. For 540–600 and 660–720, span is 180 and work is
        // 120, giving 60.
        int span = day.get(day.size() - 1).endMin - day.get(0).startMin;
        // When lessons overlap, work can exceed span; the clamp keeps the result at 0.
        return Math.max(0, span - workMinutes(day));
    }

    /** Free gaps between consecutive lessons. */
    public static List<int[]> gaps(List<Lesson> day) {
        List<int[]> out = new ArrayList<int[]>();
        for (int i = 1; i < day.size(); i++) {
            int from = day.get(i - 1).endMin;
            int to = day.get(i).startMin;
            // Each gap is {fromMin, toMin}. Back-to-back or overlapping neighbours produce no
            // entry.
            if (to > from) out.add(new int[]{from, to});
        }
        return out;
    }

    /** 12-hour "h:MM am/pm", with the am/pm suffix translated. */
    public static String time(int minutes) {
        // Negative input clamps to 0, and values past midnight wrap: 1500 becomes 60.
        int m = Math.max(0, minutes) % (24 * 60);
        int h = m / 60, mi = m % 60;
        int h12 = h % 12;
        // Hour 0 and hour 12 both display as 12, e.g. 0 gives "12:00 am" and 810 gives "1:30 pm".
        if (h12 == 0) h12 = 12;
        return h12 + ":" + String.format(Locale.US, "%02d", mi)
                + " " + L.t(h < 12 ? "am" : "pm");
    }
}
