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
    private ContentValues cv(Lesson lesson) {
        ContentValues v = new ContentValues();
        v.put("subject", lesson.subject); v.put("stage", lesson.stage); v.put("grade", lesson.grade);
        v.put("college", lesson.college); v.put("day", lesson.day);
        v.put("start_min", lesson.startMin); v.put("end_min", lesson.endMin);
        v.put("place", lesson.place); v.put("notes", lesson.notes);
        // `read` treats only 1 as true, so any other stored number reads back as not weekly.
        v.put("weekly", lesson.weekly ? 1 : 0); v.put("date", lesson.date);
        return v;
    }

    /**
     * The new row id, or -1 if the insert failed, is both returned and stored in `lesson.id`.
     */
    public long insert(Lesson lesson) { return lesson.id = getWritableDatabase().insert("lessons", null, cv(lesson)); }

    public void update(Lesson lesson) {
        getWritableDatabase().update("lessons", cv(lesson), "id=?", new String[]{ String.valueOf(lesson.id) });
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
        Lesson lesson = new Lesson();
        lesson.id = c.getLong(c.getColumnIndexOrThrow("id"));
        lesson.subject = str(c, "subject"); lesson.stage = str(c, "stage"); lesson.grade = str(c, "grade");
        lesson.college = str(c, "college");
        lesson.day = c.getInt(c.getColumnIndexOrThrow("day"));
        lesson.startMin = c.getInt(c.getColumnIndexOrThrow("start_min"));
        lesson.endMin = c.getInt(c.getColumnIndexOrThrow("end_min"));
        lesson.place = str(c, "place"); lesson.notes = str(c, "notes");
        lesson.weekly = c.getInt(c.getColumnIndexOrThrow("weekly")) == 1;
        lesson.date = str(c, "date");
        return lesson;
    }
    /**
     * Null text comes back as "", so fields read through this method are never null on a loaded
     * `Lesson`.
     */
    private static String str(Cursor c, String col) { String s = c.getString(c.getColumnIndexOrThrow(col)); return s == null ? "" : s; }
}
