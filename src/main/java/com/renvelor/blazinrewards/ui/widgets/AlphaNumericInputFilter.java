package com.renvelor.blazinrewards.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only the letters A-Z, a-z and the digits 0-9 into a field; anything else typed or pasted
 * is dropped.
 */
public class AlphaNumericInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')) {
                filtered.append(c);
            }
        }
        // null keeps the input as it is.
        return filtered.length() == end - start ? null : filtered.toString();
    }
}
