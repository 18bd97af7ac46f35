/*
 * Keeps a text log of scheduled alarms in the shared "mylesson" preferences, one line per alarm,
 * with fields joined by SEP and lines joined by newlines. add reads the whole string and writes it
 * back with one line appended; clear empties it, and future parses it again, dropping past or
 * malformed lines. The writing methods are static synchronized, so two appends in this process
 * cannot interleave their read and write. future and lastError read without that lock.
 */
package com.dorlevex.mylesson;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Records every scheduled alarm and the last scheduling error in preferences,
 * so the number of future alarms that are actually set can be read back.
 */
public final class SchedLedger {

    private static final String KEY = "sched_ledger";
    private static final String ERR = "sched_error";
    private static final String SEP = "\u001F";

    private SchedLedger() {
    }

    private static SharedPreferences sp(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("mylesson", Context.MODE_PRIVATE);
    }

    /** Wipes the ledger. */
    public static synchronized void clear(Context ctx) {
        sp(ctx).edit().putString(KEY, "").apply();
    }

    /** Records one scheduled alarm. */
    public static synchronized void add(Context ctx, long triggerAt, int mode, long lessonId, String subject) {
        String line = triggerAt + SEP + mode + SEP + lessonId + SEP
                + (subject == null ? "" : subject.replace(SEP, " "));
        String cur = sp(ctx).getString(KEY, "");
        String next = cur.length() == 0 ? line : cur + "\n" + line;
        sp(ctx).edit().putString(KEY, next).apply();
    }

    /** Records the last error (null is stored as ""). */
    public static synchronized void error(Context ctx, String msg) {
        sp(ctx).edit().putString(ERR, msg == null ? "" : msg).apply();
    }

    public static String lastError(Context ctx) {
        return sp(ctx).getString(ERR, "");
    }

    /** All still-future alarms, nearest first. */
    public static List<Entry> future(Context ctx) {
        List<Entry> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        String cur = sp(ctx).getString(KEY, "");
        if (cur == null || cur.length() == 0) return out;
        String[] lines = cur.split("\n");
        for (String l : lines) {
            // split drops trailing empty strings, so a line written with an empty subject yields
            // three fields and subject falls back to "". Lines with fewer than three fields are
            // skipped.
            String[] f = l.split(SEP);
            if (f.length < 3) continue;
            try {
                Entry e = new Entry();
                e.at = Long.parseLong(f[0]);
                e.type = Integer.parseInt(f[1]);
                e.lessonId = Long.parseLong(f[2]);
                e.subject = f.length > 3 ? f[3] : "";
                // Only entries strictly after the current time are kept.
                if (e.at > now) out.add(e);
            } catch (NumberFormatException ignored) {
                // skip malformed line
            }
        }
        Collections.sort(out, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Long.compare(a.at, b.at);
            }
        });
        return out;
    }

    public static class Entry {
        public long at;
        /**
         * Holds the mode value passed to add.
         */
        public int type;
        public long lessonId;
        public String subject = "";
    }
}
