/*
 * Checks the week view: a saved lesson appears under its day with its time, labels and working
 * hours, the other six days stay empty, and tapping the lesson opens it by id.
 */
package com.dorlevex.mylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeekTest {
    @Test public void savedLessonShowsOnItsDayWithGradeAndPlaceLabels() {
        // Day 3 is expected to show as Monday, and 600-690 minutes is 10:00-11:30 AM.
        Lesson l = Screens.lesson("Physics", 3, 600, 690, "prep", "2", "home");

        WeekActivity week = Screens.start(WeekActivity.class, null);
        String text = Screens.text(week);
        assertTrue(text, text.contains("Monday\n"));
        assertTrue(text, text.contains("Working hours: 1h 30m\n10:00 AM - 11:30 AM\nPhysics\nGrade 2 - Preparatory · Home\n"));
        // With limit -1 the trailing piece is kept, so seven pieces mean "No lessons" appears six
        // times.
        assertEquals(7, text.split("No lessons", -1).length);

        Screens.tap(week, "Physics");
        assertEquals(l.id, shadowOf(week).getNextStartedActivity().getLongExtra("id", 0));
    }
}
