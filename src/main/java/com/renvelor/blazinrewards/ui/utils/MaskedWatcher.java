package com.renvelor.blazinrewards.ui.utils;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;

import com.renvelor.blazinrewards.ui.common.SimpleTextWatcher;

/**
 * Rewrites the field's digits into the mask on every change; other typed characters are dropped.
 * A literal is only written when a digit follows it, so deleting backwards never gets stuck on
 * one. Once the mask is complete, the layout's error is cleared.
 */
public class MaskedWatcher extends SimpleTextWatcher {
    private TextInputLayout inputLayout;
    private TextInputEditText editText;
    private String mask;

    /**
     * Set while the watcher replaces the text, so its own change is not formatted again.
     */
    private boolean isUpdating = false;

    public MaskedWatcher(Context context, TextInputLayout inputLayout, TextInputEditText editText, MaskType maskType) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.mask = maskType.getMask();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isUpdating) {
            return;
        }

        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        int digit = 0;
        for (int i = 0; i < mask.length() && digit < digits.length(); i++) {
            if (mask.charAt(i) == '#') {
                formatted.append(digits.charAt(digit++));
            } else {
                formatted.append(mask.charAt(i));
            }
        }

        if (!formatted.toString().equals(s.toString())) {
            isUpdating = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            isUpdating = false;
        }

        if (formatted.length() == mask.length()) {
            inputLayout.setErrorEnabled(false);
            inputLayout.setError(null);
        }
    }
}
