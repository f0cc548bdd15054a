package com.lorrolor.lorrolor.util.validator;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only hexadecimal digits (0-9, a-f, A-F) into a colour field; other typed or pasted
 * characters are dropped.
 */
public class HexInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder(end - start);
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                kept.append(c);
            }
        }
        // null keeps the source unchanged; only a changed source is replaced.
        return kept.length() == end - start ? null : kept;
    }
}
