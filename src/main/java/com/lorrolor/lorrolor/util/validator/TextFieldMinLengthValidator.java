/*
 * Fails validation when a field's text is shorter than a minimum length, and shows an error
 * message in a Snackbar before returning false.
 */
package com.lorrolor.lorrolor.util.validator;

import android.view.View;
import android.widget.TextView;

public class TextFieldMinLengthValidator extends TextFieldValidator {

    private int mMinLength;

    public TextFieldMinLengthValidator(int minLength, View parentView, int name, TextView textView) {
        super(parentView, name, textView);
        mMinLength = minLength;
    }

    /**
     * Default message that subclasses may override. Example: a label "Headline" gives "Please
     * enter a valid headline".
     */
    protected String getErrorMessage(){
        return "Please enter a valid " + getInputName().toLowerCase();
    }

    @Override
    public boolean validate() {
        // Counts characters without trimming. A minimum of 0 or less always passes.
        if (getInput().length() < mMinLength) {

            displayMessage(getErrorMessage());
            return false;
        }

        return true;
    }
}
