/*
 * Base for validators that check a single TextView. It holds the field, a string resource id for
 * the field's label, and the view used to anchor messages. Subclasses implement validate by
 * combining getInput, getInputName and displayMessage.
 */
package com.lorrolor.lorrolor.util.validator;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public abstract class TextFieldValidator {

    private TextView mTextView;
    /**
     * A string resource id, resolved each time getInputName runs, through the parent view's
     * context.
     */
    private int mName;
    private View mParentView;

    public TextFieldValidator( View parentView, int name, TextView textView) {
        mTextView = textView;
        mName = name;
        mParentView = parentView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public String getInput() {
        // Converts the field's CharSequence to a String, which drops any styling spans.
        return mTextView.getText().toString();
    }

    protected String getInputName() {
        return mParentView.getContext().getString(mName);
    }

    protected void displayMessage(String message){
        // Snackbar uses mParentView to find a container to show in, and shows the message for the
        // long duration.
        Snackbar.make(mParentView, message, Snackbar.LENGTH_LONG).show();
    }

    public abstract boolean validate();
}
