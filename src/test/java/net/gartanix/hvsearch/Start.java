/*
 * Runs as a single JUnit test, so the app can be driven from the command line through system
 * properties. It lets the manifest's intent filters choose the activity class instead of naming
 * one. After an optional press of Search, it prints the screen's text, any toast, and the first
 * activity start recorded for the app.
 */
package net.gartanix.hvsearch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * The start, with Robolectric as the phone: boots the app from its manifest, opens the launcher
 * screen or, given -Dtext, the screen that text selection sends it to, presses Search on -Dsearch,
 * and prints what the screen shows and the address the browser was asked to open.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        String text = System.getProperty("text");
        // Without -Dtext the launcher intent is used; with it, the same process-text intent that
        // SearchActivityTest.selected builds.
        Intent intent = text == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, text);
        Application app = RuntimeEnvironment.getApplication();
        // Restricting the intent to this app's package makes resolveActivity pick among the app's
        // own activities only.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
        // Boolean.getBoolean is true only when the property reads "true"; an activity that has
        // already finished, as after blank text or an immediate default search, is not clicked.
        if (Boolean.getBoolean("search") && !activity.isFinishing())
            activity.findViewById(R.id.btn_search).performClick();

        System.out.println("== " + activity.getTitle() + " (" + info.activityInfo.name + ")");
        System.out.println(ShadowView.innerText(activity.getWindow().getDecorView()));
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // A null result means nothing was started, so no browser line is printed.
        Intent browser = shadowOf(app).getNextStartedActivity();
        if (browser != null)
            System.out.println("browser opens: " + browser.getDataString());
    }
}
