/*
 * One lesson as stored in the `lessons` table. A new Lesson starts as the editor's fields start:
 * primary stage, grade 1, Saturday, 08:00 to 09:00, at the center, weekly, no date.
 */
package com.dorlevex.mylesson;

public class Lesson {
    public long id;
    public String subject = "", stage = "primary", grade = "1", college = "", place = "center", notes = "", date = "";
    public int day = 1, startMin = 480, endMin = 540;
    public boolean weekly = true;

    /** Minutes from start to end. */
    public int durationMin() { return endMin - startMin; }

    /** Localized grade line, built as the editor builds it. */
    public String gradeLabel() {
        return L.f("grade_" + stage, grade);
    }

    public String placeLabel() { return L.t("place_" + place); }

    /** Field-by-field copy, id included. */
    public Lesson copy() {
        Lesson c = new Lesson();
        c.id = id; c.subject = subject; c.stage = stage; c.grade = grade; c.college = college;
        c.place = place; c.notes = notes; c.date = date;
        c.day = day; c.startMin = startMin; c.endMin = endMin; c.weekly = weekly;
        return c;
    }
}
