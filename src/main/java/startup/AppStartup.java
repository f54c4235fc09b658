/*
 * Registers one lifecycle callback on the application, which layers the platform's DeviceDefault
 * accent overlay onto each activity's theme just before that activity's onCreate. No other
 * callback does any work. Activities created before initialize runs do not get the overlay.
 * MainActivityTest expects both the launcher screen and the search screen to resolve colorAccent
 * the same way as this overlay.
 */
package startup;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

public final class AppStartup {

    /**
     * From Android 12 on, gives every activity the device's dynamic colours before it is created.
     */
    public static void initialize(Application app) {
        // Below Android 12 nothing is registered, so activities keep their manifest theme
        // unchanged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            return;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                // Passing true as the force flag lets the overlay's values replace those the
                // manifest theme already set; running before onCreate means the views are inflated
                // with them.
                activity.getTheme().applyStyle(android.R.style.ThemeOverlay_DeviceDefault_Accent_DayNight, true);
            }

            // The remaining callbacks have to be implemented and deliberately do nothing.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
