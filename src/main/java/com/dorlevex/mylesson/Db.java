/*
 * Stores lessons in a single SQLite table. `cv` maps a `Lesson` to columns and `read` maps a row
 * back, with `str` turning null text into "". Callers create a `Db`, run one or more calls, then
 * close it. `all` returns rows ordered by day and start minute, which the index on those columns
 * supports.
 */
package com.dorlevex.mylesson;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** SQLite storage for lessons. */
public class Db extends SQLiteOpenHelper {
    private static final String NAME = "mylesson.db";
    private static final int VERSION = 1;

    /**
     * Passing the application context means the helper never holds on to an activity.
     */
    public Db(Context c) { super(c.getApplicationContext(), NAME, null, VERSION); }

    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE lessons (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "subject TEXT NOT NULL," +
                "stage TEXT," +
                "grade TEXT," +
                "college TEXT," +
                "day INTEGER," +
                "start_min INTEGER," +
                "end_min INTEGER," +
                "place TEXT," +
                "notes TEXT," +
                "weekly INTEGER," +
                "date TEXT)");
        // The index column order matches the `ORDER BY` in `all()`.
        db.execSQL("CREATE INDEX idx_lessons_day ON lessons(day, start_min)");
    }

    /**
     * With `VERSION` at 1, the database has never been upgraded, so this is not invoked.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldV, int newV) { /* no-op for v1 */ }

    /**
     * The id is not written, so `insert` gets an AUTOINCREMENT id and `update` never changes a
     * row's id.
     */
    private ContentValues cv(Lesson L) {
        ContentValues v = new ContentValues();
        v.put("subject", L.subject); v.put("stage", L.stage); v.put("grade", L.grade);
        v.put("college", L.college); v.put("day", L.day);
        v.put("start_min", L.startMin); v.put("end_min", L.endMin);
        v.put("place", L.place); v.put("notes", L.notes);
        // `read` treats only 1 as true, so any other stored number reads back as not weekly.
        v.put("weekly", L.weekly ? 1 : 0); v.put("date", L.date);
        return v;
    }

    /**
     * The new row id, or -1 if the insert failed, is both returned and stored in `L.id`.
     */
    public long insert(Lesson L) { return L.id = getWritableDatabase().insert("lessons", null, cv(L)); }

    public void update(Lesson L) {
        getWritableDatabase().update("lessons", cv(L), "id=?", new String[]{ String.valueOf(L.id) });
    }

    public void delete(long id) {
        getWritableDatabase().delete("lessons", "id=?", new String[]{ String.valueOf(id) });
    }

    /** Wipe the whole schedule. */
    public void deleteAll() { getWritableDatabase().delete("lessons", null, null); }

    public Lesson get(long id) {
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM lessons WHERE id=?", new String[]{ String.valueOf(id) });
        // Returns null when no row has this id, and the cursor is closed in every case.
        try { return c.moveToFirst() ? read(c) : null; } finally { c.close(); }
    }

    public List<Lesson> all() {
        List<Lesson> out = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT * FROM lessons ORDER BY day, start_min", null);
        try { while (c.moveToNext()) out.add(read(c)); } finally { c.close(); }
        return out;
    }

    public int count() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM lessons", null);
        // Returns 0 if the count query gives no row.
        try { return c.moveToFirst() ? c.getInt(0) : 0; } finally { c.close(); }
    }

    private Lesson read(Cursor c) {
        Lesson L = new Lesson();
        L.id = c.getLong(c.getColumnIndexOrThrow("id"));
        L.subject = str(c, "subject"); L.stage = str(c, "stage"); L.grade = str(c, "grade");
        L.college = str(c, "college");
        L.day = c.getInt(c.getColumnIndexOrThrow("day"));
        L.startMin = c.getInt(c.getColumnIndexOrThrow("start_min"));
        L.endMin = c.getInt(c.getColumnIndexOrThrow("end_min"));
        L.place = str(c, "place"); L.notes = str(c, "notes");
        L.weekly = c.getInt(c.getColumnIndexOrThrow("weekly")) == 1;
        L.date = str(c, "date");
        return L;
    }
    /**
     * Null text comes back as "", so fields read through this method are never null on a loaded
     * `Lesson`.
     */
    private static String str(Cursor c, String col) { String s = c.getString(c.getColumnIndexOrThrow(col)); return s == null ? "" : s; }
}
