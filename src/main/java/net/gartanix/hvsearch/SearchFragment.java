/*
 * Search form hosted in a BaseSearchActivity: a text field, action and option dropdowns, and a
 * search button. On view creation it preselects the dropdowns from the stored defaults when they
 * are enabled, otherwise from the last search, and keeps the current choices in one-element arrays
 * that the listeners update. Both the keyboard search action and the button hand the text and
 * choices to the host's search method, which builds and opens the URL.
 */
package net.gartanix.hvsearch;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import prefs.PrefKeys;

import com.google.android.material.textfield.TextInputLayout;

public class SearchFragment extends Fragment {

    /**
     * Set in onViewCreated; the listeners below use it, so it must be the enclosing activity.
     */
    private BaseSearchActivity host;

    /**
     * Writes into a one-element array because the lambda captures it; a plain local int could not
     * be changed from inside the listener.
     */
    private static void setAction(int[] action, AdapterView<?> adapterView, View view, int position, long id) {
        action[0] = position;
    }

    private static void setOption(int[] option, AdapterView<?> adapterView, View view, int position, long id) {
        option[0] = position;
    }

    /**
     * Only the IME search action triggers a lookup; other editor actions are ignored.
     */
    private boolean onEditorSearch(EditText query, int[] option, int[] action, TextView textView, int id, KeyEvent keyEvent) {
        if(id == EditorInfo.IME_ACTION_SEARCH) {
            host.search(query.getText().toString(), option[0], action[0]);
        }
        // Returning false leaves the action unconsumed so default handling still runs.
        return false;
    }

    private void onSearchClick(EditText query, int[] option, int[] action, View view) {
        host.search(query.getText().toString(), option[0], action[0]);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment needs a BaseSearchActivity host for search, so any other host fails fast
        // here.
        if(!(getActivity() instanceof BaseSearchActivity)) {
            throw new IllegalArgumentException();
        }
        host = (BaseSearchActivity) getActivity();

        CharSequence[] actions = getResources().getTextArray(R.array.search_actions);
        CharSequence[] options = getResources().getTextArray(R.array.search_options);
        ArrayAdapter<CharSequence> actionAdapter = new ArrayAdapter<>(getContext(), R.layout.dropdown_item, actions);
        ArrayAdapter<CharSequence> optionAdapter = new ArrayAdapter<>(getContext(), R.layout.dropdown_item, options);
        AutoCompleteTextView actionMenu =
                (AutoCompleteTextView) ((TextInputLayout) view.findViewById(R.id.menu_action))
                        .getEditText();
        AutoCompleteTextView optionMenu =
                (AutoCompleteTextView) ((TextInputLayout) view.findViewById(R.id.menu_option))
                        .getEditText();
        // The arrays are shared with the click listeners, so later picks are seen at search time.
        int[] action = new int[] { 0 };
        int[] option = new int[] { 0 };
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Example: with defaults enabled and DEFAULT_ACTION 2, the third action is preselected;
        // with defaults off, the action from the previous search is restored from LAST_ACTION.
        if(sp.getBoolean(PrefKeys.DEFAULT_ENABLED, false)) {
            action[0] = sp.getInt(PrefKeys.DEFAULT_ACTION, 0);
            option[0] = sp.getInt(PrefKeys.DEFAULT_OPTION, 0);
        } else {
            action[0] = sp.getInt(PrefKeys.LAST_ACTION, 0);
            option[0] = sp.getInt(PrefKeys.LAST_OPTION, 0);
        }

        actionMenu.setText(actions[action[0]]);
        optionMenu.setText(options[option[0]]);
        actionMenu.setAdapter(actionAdapter);
        optionMenu.setAdapter(optionAdapter);
        actionMenu.setOnItemClickListener((adapterView, view1, i, l) -> setAction(action, adapterView, view1, i, l));
        optionMenu.setOnItemClickListener((adapterView, view1, i, l) -> setOption(option, adapterView, view1, i, l));
        Button searchButton = view.findViewById(R.id.btn_search);
        // Disabled until the watcher below sees non-blank text, so the button cannot search an
        // empty field.
        searchButton.setEnabled(false);
        EditText editText = view.findViewById(R.id.edit_text);
        TextInputLayout searchFrame = view.findViewById(R.id.search_edit_frame);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty: the frame shows the error and the button
                // stays off.
                if(editable.toString().trim().isEmpty()) {
                    searchFrame.setError(getString(R.string.msg_empty_query));
                    searchButton.setEnabled(false);
                }
                else {
                    searchFrame.setError(null);
                    searchButton.setEnabled(true);
                }
            }
        });
        editText.setOnEditorActionListener((textView, id, keyEvent) -> onEditorSearch(editText, option, action, textView, id, keyEvent));

        searchButton.setOnClickListener(view1 -> onSearchClick(editText, option, action, view1));

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }
}
