/*
 * Passes the application instance to AppStartup.initialize when the process starts.
 */
package net.gartanix.hvsearch;

import android.app.Application;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        startup.AppStartup.initialize(this);
    }
}
