/*
 * Drives SearchActivity, which is reached from text selection, from sharing and from the quick
 * settings tile, and checks blank input, a pre-filled form, an immediate search from stored
 * defaults, the set-as-default box, and the tile service. The form helpers and preferences come
 * from MainActivityTest.
 */
package net.gartanix.hvsearch;

import static net.gartanix.hvsearch.MainActivityTest.menu;
import static net.gartanix.hvsearch.MainActivityTest.opened;
import static net.gartanix.hvsearch.MainActivityTest.pick;
import static net.gartanix.hvsearch.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.service.quicksettings.Tile;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * An intent with no action, such as new Intent(), opens an empty form.
     */
    static SearchActivity open(Intent intent) {
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static Intent selected(String text) {
        // Builds the intent that the text selection menu sends, with the text carried in
        // EXTRA_PROCESS_TEXT.
        return new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, text);
    }

    static String query(SearchActivity form) {
        return ((EditText) form.findViewById(R.id.edit_text)).getText().toString();
    }

    @Test
    public void blankSelectionShowsTheMessageAndCloses() {
        // A space followed by a newline counts as blank: a toast appears, the activity finishes,
        // and nothing is started.
        SearchActivity activity = open(selected(" \n"));
        assertEquals(activity.getString(R.string.msg_empty_query), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textOpensTheFormUnlessDefaultsSearchAtOnce() {
        SearchActivity form = open(selected("nhân"));
        EditText query = form.findViewById(R.id.edit_text);
        assertEquals("nhân", query.getText().toString());
        // The cursor lands after the text, and "nhân" is four characters long, so the selection
        // starts at 4.
        assertEquals(4, query.getSelectionStart());
        assertFalse(form.isFinishing());
        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "abc");
        assertEquals("abc", query(open(shared)));

        // commit writes synchronously, so the next activity sees the defaults. Option 1 with
        // action 1 gives wnom, and the query is percent-encoded as UTF-8, so â becomes %C3%A2.
        prefs().edit().putBoolean(PrefKeys.DEFAULT_ENABLED, true)
                .putInt(PrefKeys.DEFAULT_OPTION, 1).putInt(PrefKeys.DEFAULT_ACTION, 1).commit();
        SearchActivity atOnce = open(selected("nhân"));
        assertEquals("https://hvdic.thivien.net/wnom/nh%C3%A2n", opened(atOnce));
        assertTrue(atOnce.isFinishing());
        // From the tile the form opens all the same.
        SearchActivity fromTile = open(selected("nhân").putExtra(PrefKeys.EXTRA_FROM_TILE, true));
        assertEquals("nhân", query(fromTile));
        assertFalse(fromTile.isFinishing());
    }

    @Test
    public void setAsDefaultSavesTheChoiceOnlyWhileTicked() {
        SearchActivity form = open(new Intent());
        assertEquals("", query(form));
        CheckBox box = form.findViewById(R.id.checkbox_set_default);
        // Ticking and then unticking leaves nothing stored: after the search, DEFAULT_ENABLED is
        // absent altogether, not merely false.
        box.performClick();
        box.performClick();
        ((EditText) form.findViewById(R.id.edit_text)).setText("abc");
        form.findViewById(R.id.btn_search).performClick();
        assertTrue(form.isFinishing());
        assertFalse(prefs().contains(PrefKeys.DEFAULT_ENABLED));

        form = open(new Intent());
        ((CheckBox) form.findViewById(R.id.checkbox_set_default)).performClick();
        // Action 2 with option 1 gives wpy; searching with the box ticked saves both choices by
        // their positions and enables defaults.
        pick(menu(form, R.id.menu_action), 2);
        pick(menu(form, R.id.menu_option), 1);
        ((EditText) form.findViewById(R.id.edit_text)).setText("abc");
        form.findViewById(R.id.btn_search).performClick();
        assertEquals("https://hvdic.thivien.net/wpy/abc", opened(form));
        assertTrue(prefs().getBoolean(PrefKeys.DEFAULT_ENABLED, false));
        assertEquals(1, prefs().getInt(PrefKeys.DEFAULT_OPTION, 0));
        assertEquals(2, prefs().getInt(PrefKeys.DEFAULT_ACTION, 0));
        assertTrue(form.isFinishing());
    }

    @Test
    public void tileIsActiveAndOpensTheForm() {
        SearchTileService tile = Robolectric.setupService(SearchTileService.class);
        // Adding the tile sets it active, and clicking it starts the form.
        tile.onTileAdded();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        tile.onClick();
        Intent started = shadowOf(tile.getApplication()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra(PrefKeys.EXTRA_FROM_TILE, false));
        // A start made from a service, outside any activity's task, needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
