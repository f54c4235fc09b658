// Stand-in for AndroidX AppCompat's AppCompatActivity, which Maven Central does not serve:
// a plain platform Activity.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Lacks AndroidX's support action bar and getSupportFragmentManager.
 */
public class AppCompatActivity extends Activity {
}
