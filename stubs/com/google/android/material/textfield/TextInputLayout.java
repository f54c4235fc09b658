// Stand-in for Material's TextInputLayout, which Maven Central does not serve: a LinearLayout
// around one EditText or AutoCompleteTextView, which shows its error and its enabled state.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        return (EditText) getChildAt(0);
    }

    /**
     * Material draws the error under the field; this stub instead sets it on the EditText, where
     * getError reads it.
     */
    public void setError(CharSequence error) {
        getEditText().setError(error);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getEditText().setEnabled(enabled);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A dropdown opens its whole list on a tap, as Material's exposed dropdown menu does.
        if(getEditText() instanceof AutoCompleteTextView)
            getEditText().setOnClickListener(v -> ((AutoCompleteTextView) v).showDropDown());
    }
}
