/*
 * Builds a dictionary lookup URL from a query plus two menu positions and opens it in a browser,
 * recording the choice in shared preferences first. Subclasses and hosted fragments call search;
 * saveDefault, set by a checkbox on the search screen, decides whether the choice also becomes the
 * stored default.
 */
package net.gartanix.hvsearch;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import prefs.PrefKeys;

public abstract class BaseSearchActivity extends androidx.appcompat.app.AppCompatActivity {
    protected boolean saveDefault = false;

    protected void search(String query, int option, int action) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        sp.edit().putInt(PrefKeys.LAST_OPTION, option)
                .putInt(PrefKeys.LAST_ACTION, action)
                .apply();
        // Follows the set-default checkbox; saving also turns defaults on.
        if(saveDefault)
            sp.edit().putBoolean(PrefKeys.DEFAULT_ENABLED, true)
                    .putInt(PrefKeys.DEFAULT_OPTION, option)
                    .putInt(PrefKeys.DEFAULT_ACTION, action)
                    .apply();
        // The option picks the path prefix, the action picks the lookup section
        StringBuilder url = new StringBuilder("https://hvdic.thivien.net/");
        // Example: option 1 with action 2 appends "wpy"; option 0 adds no prefix, so option 0 with
        // action 0 appends just "hv".
        switch (option) {
            case 1: url.append("w"); break;
            case 2: url.append("m"); break;
        }
        switch (action) {
            case 1: url.append("nom"); break;
            case 2: url.append("py"); break;
            default: url.append("hv");
        }
        url.append("/" + Uri.encode(query));
        new browser.BrowserIntent.Builder().build().launchUrl(this, Uri.parse(url.toString()));
        // Only SearchActivity closes after launching, while MainActivity stays open behind the
        // browser.
        if(this instanceof SearchActivity)
            finish();

    }
}
