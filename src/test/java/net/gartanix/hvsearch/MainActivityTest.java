/*
 * Drives MainActivity under Robolectric and checks five things: the theme overlay, defaults stored
 * in the default SharedPreferences, validation of the search form, how addresses are built, and
 * the check SearchFragment makes on its host. Robolectric gives each test a fresh application, so
 * every test starts with empty preferences. SearchActivityTest reuses the static helpers here.
 */
package net.gartanix.hvsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import prefs.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the same default SharedPreferences the app writes, so tests can check stored values or
     * seed them.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call builds a new MainActivity through create, start and resume, so a second call shows
     * what a fresh screen restores from preferences.
     */
    static MainActivity launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The dropdown field is the first child of the TextInputLayout stub.
     */
    static AutoCompleteTextView menu(Activity activity, int id) {
        return (AutoCompleteTextView) ((TextInputLayout) activity.findViewById(id)).getEditText();
    }

    /** Opens the dropdown and taps its entry at the given position. */
    static void pick(AutoCompleteTextView menu, int position) {
        // The click opens the whole list through the listener that the TextInputLayout stub
        // installs, and idling the main looper lets the popup appear before its list is read.
        menu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowListPopupWindow.getLatestListPopupWindow().getListView()).performItemClick(position);
    }

    static String opened(Activity activity) {
        // Each call takes the oldest intent still recorded and removes it, so every opened() needs
        // a start of its own.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void appStartGivesEveryScreenTheDeviceColours() {
        // The application must be App, and colorAccent must match for MainActivity and for
        // SearchActivity alike; the raw data is compared without resolving references.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Resources.Theme overlay = RuntimeEnvironment.getApplication().getResources().newTheme();
        overlay.applyStyle(android.R.style.ThemeOverlay_DeviceDefault_Accent_DayNight, true);
        TypedValue want = new TypedValue();
        overlay.resolveAttribute(android.R.attr.colorAccent, want, false);
        for (Activity screen : new Activity[] { launcher(), SearchActivityTest.open(new Intent()) }) {
            TypedValue got = new TypedValue();
            screen.getTheme().resolveAttribute(android.R.attr.colorAccent, got, false);
            assertEquals(want.data, got.data);
        }
    }

    @Test
    public void launcherSavesTheDefaultsAndShowsThemAgain() {
        MainActivity main = launcher();
        CheckBox box = main.findViewById(R.id.checkbox_default);
        // With defaults off, the preferred menus start disabled; one click on the box stores true
        // and enables both of them.
        assertFalse(menu(main, R.id.menu_preferred_action).isEnabled());
        box.performClick();
        assertTrue(prefs().getBoolean(PrefKeys.DEFAULT_ENABLED, false));
        assertTrue(menu(main, R.id.menu_preferred_action).isEnabled());
        assertTrue(menu(main, R.id.menu_preferred_option).isEnabled());
        // Action position 2 is Pinyin and option position 1 is Word, as the second launch shows.
        pick(menu(main, R.id.menu_preferred_action), 2);
        pick(menu(main, R.id.menu_preferred_option), 1);

        MainActivity again = launcher();
        box = again.findViewById(R.id.checkbox_default);
        assertTrue(box.isChecked());
        assertEquals("Pinyin", menu(again, R.id.menu_preferred_action).getText().toString());
        assertEquals("Word", menu(again, R.id.menu_preferred_option).getText().toString());
        // The search form starts on the defaults too.
        assertEquals("Pinyin", menu(again, R.id.menu_action).getText().toString());
        assertEquals("Word", menu(again, R.id.menu_option).getText().toString());
        // Unticking stores false rather than removing the key, which the fallback of true in the
        // read proves.
        box.performClick();
        assertFalse(prefs().getBoolean(PrefKeys.DEFAULT_ENABLED, true));
        assertFalse(menu(again, R.id.menu_preferred_option).isEnabled());
    }

    @Test
    public void formBlocksBlankQueriesAndSearchesWithTheChosenEntries() {
        MainActivity main = launcher();
        EditText query = main.findViewById(R.id.edit_text);
        Button search = main.findViewById(R.id.btn_search);
        // Search starts disabled, and text made only of spaces counts as blank, so it sets the
        // error and leaves the button disabled.
        assertFalse(search.isEnabled());
        query.setText("  ");
        assertEquals(main.getString(R.string.msg_empty_query), query.getError().toString());
        assertFalse(search.isEnabled());
        query.setText("abc");
        assertNull(query.getError());
        assertTrue(search.isEnabled());

        // Action 1 is Nôm and option 2 is Meaning, which together give the mnom section.
        pick(menu(main, R.id.menu_action), 1);
        pick(menu(main, R.id.menu_option), 2);
        search.performClick();
        assertEquals("https://hvdic.thivien.net/mnom/abc", opened(main));
        // The keyboard's search key runs the same search, and the launcher screen stays open
        // afterwards.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("https://hvdic.thivien.net/mnom/abc", opened(main));
        assertFalse(main.isFinishing());

        // Without defaults, the next form starts on the last choice.
        MainActivity again = launcher();
        assertEquals("Nôm", menu(again, R.id.menu_action).getText().toString());
        assertEquals("Meaning", menu(again, R.id.menu_option).getText().toString());
    }

    @Test
    public void addressTakesThePrefixFromTheOptionAndTheSectionFromTheAction() {
        MainActivity main = launcher();
        // The arguments are the query, the option and then the action. Options 0, 1 and 2 give no
        // prefix, w and m; actions 0, 1 and 2 give hv, nom and py; so (1, 2) gives wpy.
        main.search("abc", 0, 0);
        assertEquals("https://hvdic.thivien.net/hv/abc", opened(main));
        main.search("abc", 1, 2);
        assertEquals("https://hvdic.thivien.net/wpy/abc", opened(main));
    }

    @Test
    public void searchFormRejectsAHostThatCannotSearch() {
        // A plain Activity is not a host that can search, so adding SearchFragment must throw;
        // commitNow attaches the fragment synchronously, so the exception is thrown inside the
        // lambda.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertThrows(IllegalArgumentException.class, () -> other.getFragmentManager().beginTransaction()
                .add(android.R.id.content, new SearchFragment()).commitNow());
    }
}
