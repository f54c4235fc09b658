// Stand-in for AndroidX's Fragment, which Maven Central does not serve: the platform's Fragment,
// so that a <fragment> tag in an activity's layout creates it.
package androidx.fragment.app;

/**
 * Its lifecycle and manager are the platform's, unlike AndroidX.
 */
public class Fragment extends android.app.Fragment {
}
