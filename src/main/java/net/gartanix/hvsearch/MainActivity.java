/*
 * Settings screen for the default search: a checkbox toggles whether defaults are used, and two
 * dropdowns pick the default action and option. Every change is written to shared preferences at
 * once, and the search screens read it back from there. The dropdowns are disabled while defaults
 * are off, but their stored positions are kept.
 */
package net.gartanix.hvsearch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import prefs.PrefKeys;

import com.google.android.material.textfield.TextInputLayout;

public class MainActivity extends BaseSearchActivity {

    /**
     * Stores the clicked row index as the default action; the number is a position in
     * R.array.search_actions, which BaseSearchActivity.search maps to a URL section.
     */
    private static void saveAction(SharedPreferences sp, AdapterView<?> adapterView, View view, int position, long id) {
        sp.edit().putInt(PrefKeys.DEFAULT_ACTION, position).apply();
    }

    /**
     * Same as saveAction for the option dropdown, whose position picks the URL prefix.
     */
    private static void saveOption(SharedPreferences sp, AdapterView<?> adapterView, View view, int position, long id) {
        sp.edit().putInt(PrefKeys.DEFAULT_OPTION, position).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        CheckBox checkBox = findViewById(R.id.checkbox_default);
        CharSequence[] actions = getResources().getTextArray(R.array.search_actions);
        CharSequence[] options = getResources().getTextArray(R.array.search_options);
        ArrayAdapter<CharSequence> actionAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, actions);
        ArrayAdapter<CharSequence> optionAdapter = new ArrayAdapter<>(this, R.layout.dropdown_item, options);
        TextInputLayout actionLayout = findViewById(R.id.menu_preferred_action);
        TextInputLayout optionLayout = findViewById(R.id.menu_preferred_option);
        AutoCompleteTextView actionMenu = (AutoCompleteTextView) actionLayout.getEditText();
        AutoCompleteTextView optionMenu = (AutoCompleteTextView) optionLayout.getEditText();

        // Positions fall back to 0, the first array entry, when nothing has been saved yet.
        int actionPos = sp.getInt(PrefKeys.DEFAULT_ACTION, 0);
        int optionPos = sp.getInt(PrefKeys.DEFAULT_OPTION, 0);
        boolean isDefault = sp.getBoolean(PrefKeys.DEFAULT_ENABLED, false);
        checkBox.setChecked(isDefault);
        actionLayout.setEnabled(isDefault);
        optionLayout.setEnabled(isDefault);

        // Toggling writes DEFAULT_ENABLED immediately and greys out both dropdowns when it is off.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                sp.edit().putBoolean(PrefKeys.DEFAULT_ENABLED, b).apply();
                actionLayout.setEnabled(b); optionLayout.setEnabled(b);
            }
        });
        // Shows the stored positions as text only; nothing is saved until a row is clicked, so
        // just opening the screen leaves preferences untouched.
        actionMenu.setText(actions[actionPos]);
        optionMenu.setText(options[optionPos]);
        actionMenu.setAdapter(actionAdapter);
        optionMenu.setAdapter(optionAdapter);
        actionMenu.setOnItemClickListener((adapterView, view, i, l) -> saveAction(sp, adapterView, view, i, l));
        optionMenu.setOnItemClickListener((adapterView, view, i, l) -> saveOption(sp, adapterView, view, i, l));
    }
}
