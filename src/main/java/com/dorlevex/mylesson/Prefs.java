/*
 * Wraps the app-private "mylesson" SharedPreferences file with typed getters and setters, each
 * getter returning a fixed default when its key was never written. Every setter writes with apply,
 * so the in-memory value changes at once and the disk write happens later. SchedLedger opens the
 * same file name, so clearAll also wipes the alarm ledger and the last error.
 */
package com.dorlevex.mylesson;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Single source of truth for user profile + settings.
 */
public class Prefs {

    private final SharedPreferences sp;

    public Prefs(Context ctx) {
        // Uses the application context, so an instance created from an activity does not keep that
        // activity.
        sp = ctx.getApplicationContext().getSharedPreferences("mylesson", Context.MODE_PRIVATE);
    }

    // ---- Profile / setup ----
    public boolean registered() { return sp.getBoolean("registered", false) && name().length() > 0; }
    public String name() { return sp.getString("name", ""); }
    public String phone() { return sp.getString("phone", ""); }
    public String role() { return sp.getString("role", "teacher"); } // teacher | student
    /**
     * Writes the three fields and the registered flag in one edit; registered() additionally needs
     * a non-empty stored name to return true.
     */
    public void setProfile(String name, String phone, String role) {
        sp.edit().putString("name", name).putString("phone", phone).putString("role", role)
                .putBoolean("registered", true).apply();
    }

    // ---- Language — defaults to device language, else Arabic ----
    public String lang() {
        // The first read with nothing stored saves the mapped device language. Later changes of
        // the device locale no longer alter the result until setLang or clearAll.
        String saved = sp.getString("lang", null);
        if (saved != null) return saved;
        String dev = deviceLang();
        sp.edit().putString("lang", dev).apply();
        return dev;
    }

    /** The user's device language mapped to a supported code (else "ar"). */
    public static String deviceLang() {
        // Returns the device language only when it equals an entry of L.LANGS; a language matching
        // no entry yields "ar".
        String device = Locale.getDefault().getLanguage();
        for (String l : L.LANGS) {
            if (l.equals(device)) return l;
        }
        return "ar";
    }

    public void setLang(String lang) { sp.edit().putString("lang", lang).apply(); }

    // ---- Theme (system | light | dark) ----
    public String theme() { return sp.getString("theme", "system"); }
    public void setTheme(String t) { sp.edit().putString("theme", t).apply(); }

    // ---- Notification sound / vibration ----
    public boolean sound() { return sp.getBoolean("sound", true); }
    public void setSound(boolean v) { sp.edit().putBoolean("sound", v).apply(); }
    public boolean vibrate() { return sp.getBoolean("vibrate", true); }
    public void setVibrate(boolean v) { sp.edit().putBoolean("vibrate", v).apply(); }

    // ---- Reminder minutes before a lesson ----
    public int reminder() { return sp.getInt("reminder", 15); }
    public void setReminder(int m) { sp.edit().putInt("reminder", m).apply(); }

    // ---- Font size step (0=small,1=medium,2=large) ----
    public int fontStep() { return sp.getInt("font", 1); }
    public void setFontStep(int s) { sp.edit().putInt("font", s).apply(); }

    /** Scale-factor multiplier for the chosen step. */
    public float fontScale() {
        // Steps outside 0 to 2 fall to the default and scale 1.0, the same as medium.
        switch (fontStep()) {
            case 0:
                return 0.88f;
            case 2:
                return 1.18f;
            default:
                return 1.0f;
        }
    }

    // ---- One-time onboarding flags ----
    public boolean askedBattery() { return sp.getBoolean("asked_battery", false); }
    public void setAskedBattery() { sp.edit().putBoolean("asked_battery", true).apply(); }
    public boolean askedNotif() { return sp.getBoolean("asked_notif", false); }
    public void setAskedNotif() { sp.edit().putBoolean("asked_notif", true).apply(); }
    public boolean askedExact() { return sp.getBoolean("asked_exact", false); }
    public void setAskedExact() { sp.edit().putBoolean("asked_exact", true).apply(); }

    /** Clears everything. */
    public void clearAll() { sp.edit().clear().apply(); }
}
