/*
 * At process start, loads the saved language into `L` and makes sure the notification channels
 * exist.
 */
package com.dorlevex.mylesson;

import android.app.Application;

public class App extends Application {
    @Override public void onCreate() {
        super.onCreate();
        L.set(new Prefs(this).lang());
        Notifier.ensureChannels(this);
    }
}
