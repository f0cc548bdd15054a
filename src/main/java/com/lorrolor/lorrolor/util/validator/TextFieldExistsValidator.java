/*
 * Requires a text field to contain at least one character and reports "<name> cannot be empty"
 * when it is empty.
 */
package com.lorrolor.lorrolor.util.validator;

import android.view.View;
import android.widget.TextView;

public class TextFieldExistsValidator extends TextFieldMinLengthValidator {
    public TextFieldExistsValidator(View parentView, int name, TextView textView) {
        // A minimum of 1 on the untrimmed text: an empty field fails, but a single space passes.
        super(1, parentView, name, textView);
    }

    @Override
    protected String getErrorMessage() {
        return getInputName() + " cannot be empty";
    }
}
