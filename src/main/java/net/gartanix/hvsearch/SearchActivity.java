/*
 * Entry point for text shared or selected in another app, and for the quick settings tile. It
 * takes the query from the process-text extra or the plain text extra, and either searches at once
 * with the stored defaults or shows the search form prefilled. The form's checkbox feeds
 * saveDefault in BaseSearchActivity.
 */
package net.gartanix.hvsearch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import prefs.PrefKeys;

public class SearchActivity extends BaseSearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set by SearchTileService; a tile launch shows the form even when defaults are on.
        boolean fromTile = getIntent().getBooleanExtra(PrefKeys.EXTRA_FROM_TILE, false);
        CharSequence searchString;
        // EXTRA_PROCESS_TEXT exists from API 23; older devices and plain shares fall through to
        // EXTRA_TEXT below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            searchString = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        else
            searchString = null;

        if(searchString == null)
            searchString = getIntent().getCharSequenceExtra(Intent.EXTRA_TEXT);

        if(searchString != null) {
            // A whitespace-only query is rejected with a toast instead of opening an empty lookup.
            if(searchString.toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), R.string.msg_empty_query, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            if (sp.getBoolean(PrefKeys.DEFAULT_ENABLED, false) && !fromTile) {
                int option = sp.getInt(PrefKeys.DEFAULT_OPTION, 0);
                int action = sp.getInt(PrefKeys.DEFAULT_ACTION, 0);
                search(searchString.toString(), option, action);
                finish();
            }
            else {
                setContentView(R.layout.activity_search);
                EditText query = findViewById(R.id.edit_text);
                query.setText(searchString);
                // Puts the cursor after the prefilled text so the user can keep typing.
                query.setSelection(searchString.length());
                ((CheckBox) findViewById(R.id.checkbox_set_default)).setOnCheckedChangeListener((buttonView, isChecked) -> saveDefault = isChecked);
            }
        } else {
            // With no incoming text, the empty form is shown for manual entry.
            setContentView(R.layout.activity_search);
            ((CheckBox) findViewById(R.id.checkbox_set_default)).setOnCheckedChangeListener((buttonView, isChecked) -> saveDefault = isChecked);
        }
    }
}
