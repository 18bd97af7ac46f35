package com.dorlevex.mylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    private final Db db = new Db(RuntimeEnvironment.getApplication());

    @After public void zone() { db.close(); TimeZone.setDefault(null); }

    static LessonEditActivity open(long id) {
        return Screens.start(LessonEditActivity.class, new Intent().putExtra("id", id));
    }

    static List<Long> alarmTimes() {
        ShadowAlarmManager am = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        return am.getScheduledAlarms().stream().map(a -> a.getTriggerAtMs()).toList();
    }

    /** The lesson ids of the alarms that are set, one per alarm. */
    static List<Long> alarmIds() {
        ShadowAlarmManager am = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        return am.getScheduledAlarms().stream().filter(a -> a.getIntervalMs() == 0)
                .map(a -> shadowOf(a.operation).getSavedIntent().getLongExtra("lesson_id", 0)).toList();
    }

    @Test public void newLessonIsCheckedSavedAndGetsItsAlarms() {
        Screens.noon();
        LessonEditActivity edit = open(0);
        assertTrue(Screens.text(edit).contains("New lesson"));
        Screens.tap(edit, "Save");
        assertEquals("Enter the subject", ShadowToast.getTextOfLatestToast());
        LaunchTest.fill(edit, "e.g. Mathematics", "Math");
        Screens.tap(edit, "Place");
        Screens.choose("Online");
        Screens.tap(edit, "Save");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        Lesson l = db.all().get(0);
        assertEquals("Math", l.subject);
        assertEquals(Screens.today(), l.day);
        assertEquals("Grade 1 - Primary · Online", l.gradeLabel() + " · " + l.placeLabel());
        assertTrue(l.weekly);
        assertEquals(List.of(l.id, l.id), alarmIds());
    }

    @Test public void storedLessonIsEditedCopiedAndDeleted() {
        long id = Screens.lesson("Math", 2, 600, 660).id;
        LessonEditActivity edit = open(id);
        assertTrue(Screens.text(edit).contains("Edit lesson"));
        LaunchTest.fill(edit, "e.g. Mathematics", "Algebra");
        Screens.tap(edit, "Save");
        assertEquals("Algebra", db.get(id).subject);
        assertEquals(1, db.count());

        Screens.tap(open(id), "Duplicate");
        assertEquals("Duplicated", ShadowToast.getTextOfLatestToast());
        Lesson copy = db.all().get(1);
        assertEquals("Algebra", copy.subject);
        assertTrue(copy.id != id && copy.startMin == 600 && copy.day == 2);
        assertTrue(alarmIds().contains(copy.id));

        edit = open(id);
        Screens.tap(edit, "Delete");
        assertEquals("Delete this lesson?", shadowOf(Screens.dialog()).getMessage());
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertNull(db.get(id));
        assertFalse(alarmIds().contains(id));
    }

    @Test public void clashWarnsUntilSavedAnyway() {
        Screens.lesson("Arabic", Screens.today(), 500, 560);
        LessonEditActivity edit = open(0);
        LaunchTest.fill(edit, "e.g. Mathematics", "Math");
        Screens.tap(edit, "Save");
        assertEquals("This lesson overlaps with \"Arabic\". Save anyway?", shadowOf(Screens.dialog()).getMessage());
        assertEquals(1, db.count());
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, db.count());
    }

    @Test public void timeAndDateRules() {
        Screens.noon();
        LessonEditActivity edit = open(0);
        LaunchTest.fill(edit, "e.g. Mathematics", "Math");
        Screens.tap(edit, "8:00 AM");
        ((TimePickerDialog) Screens.dialog()).updateTime(9, 30);
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        Screens.tap(edit, "Save");
        assertEquals("End time must be after the start", ShadowToast.getTextOfLatestToast());
        Screens.tap(edit, "9:00 AM");
        ((TimePickerDialog) Screens.dialog()).updateTime(10, 15);
        Screens.press(AlertDialog.BUTTON_POSITIVE);

        // One time: today at 9:30 has passed, tomorrow is saved with its own weekday.
        Screens.tap(edit, "One time");
        Screens.tap(edit, "Save");
        assertEquals("That date is in the past", ShadowToast.getTextOfLatestToast());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Screens.tap(edit, "Date");
        ((DatePickerDialog) Screens.dialog()).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        Screens.tap(edit, "Save");
        Lesson l = db.all().get(0);
        assertFalse(l.weekly);
        assertEquals(LessonMath.ymd(tomorrow.getTimeInMillis(), TimeZone.getDefault()), l.date);
        assertEquals(LessonMath.ourDow(tomorrow), l.day);
        assertEquals(570, l.startMin);
        assertEquals(615, l.endMin);
    }

    @Test public void gradeChoicesFollowStageAndRole() {
        LessonEditActivity edit = open(0);
        Screens.tap(edit, "Grade");
        Screens.choose("Grade 4 - Primary");
        Screens.tap(edit, "Stage");
        Screens.choose("Preparatory");
        assertTrue(Screens.text(edit).contains("Grade 1 - Preparatory"));
        Screens.tap(edit, "Grade");
        assertEquals(3, shadowOf(Screens.dialog()).getItems().length);

        new Prefs(RuntimeEnvironment.getApplication()).setProfile("Omar", "01012345678", "student");
        edit = open(0);
        assertFalse(Screens.text(edit).contains("Stage"));
        LaunchTest.fill(edit, "e.g. Mathematics", "Circuits");
        LaunchTest.fill(edit, "e.g. Engineering", "Engineering");
        Screens.tap(edit, "Year");
        Screens.choose("Year 3");
        Screens.tap(edit, "Save");
        Lesson l = db.all().get(0);
        assertEquals("college", l.stage);
        assertEquals("Year 3", l.gradeLabel());
        assertEquals("Engineering", l.college);
    }
}
