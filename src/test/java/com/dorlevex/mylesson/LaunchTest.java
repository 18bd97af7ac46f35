/*
 * Walks the first launch. The splash opens setup after a delay, setup rejects a missing name and
 * then a short phone number with toasts, and it saves the profile with the chosen role before
 * opening home. A second splash launch then goes straight to home. The fill helper finds an input
 * by its hint text and is also used by the settings tests.
 */
package com.dorlevex.mylesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test public void splashOpensSetupThenSetupSavesProfileAndOpensHome() throws Exception {
        Activity splash = Screens.start(SplashActivity.class, null);
        // After 1000 ms nothing has started, and after 1500 ms setup has, so the splash delay lies
        // between the two.
        Screens.idle(1000);
        assertNull(Screens.follow(splash));
        Screens.idle(500);
        SetupActivity setup = (SetupActivity) Screens.follow(splash);
        assertTrue(splash.isFinishing());

        Screens.tap(setup, "Start");
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        fill(setup, "Name", "Mona");
        // "0101 234" has only seven digits, so Start stays refused with the phone toast.
        fill(setup, "01xxxxxxxxx", "0101 234");
        Screens.tap(setup, "Start");
        assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
        fill(setup, "01xxxxxxxxx", "0101 234 567");
        // The role is chosen by tapping its label, and it is stored as "student".
        Screens.tap(setup, "University student");
        Screens.tap(setup, "Start");
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        assertTrue(prefs.registered());
        assertEquals("student", prefs.role());
        Activity home = Screens.follow(setup);
        assertTrue(Screens.text(home).contains("Hello, Mona"));

        // The profile is now registered, so a new splash leads to MainActivity instead of setup.
        Activity again = Screens.start(SplashActivity.class, null);
        Screens.idle(1500);
        assertEquals(MainActivity.class, Screens.follow(again).getClass());
    }

    /**
     * Sets the text of the first input whose hint equals the given string.
     */
    static void fill(Activity a, String hint, String value) {
        EditText e = hinted(a.getWindow().getDecorView(), hint);
        e.setText(value);
    }

    /**
     * Searches depth-first in child order and returns the first match, or null when the subtree
     * has none.
     */
    private static EditText hinted(android.view.View v, String hint) {
        if (v instanceof EditText && hint.contentEquals(((EditText) v).getHint())) return (EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            EditText t = hinted(((android.view.ViewGroup) v).getChildAt(i), hint);
            if (t != null) return t;
        }
        return null;
    }
}
