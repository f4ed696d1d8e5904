/*
 * Runs Utils.initAll once when the application process starts, before any activity.
 */
package de.pelnerex;

import android.app.Application;

import de.pelnerex.tools.Utils;

public class DeApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.initAll(this);
    }
}
