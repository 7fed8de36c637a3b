/*
 * Accepts text only when its length equals the length given at construction. Empty input gets its
 * own message, and any other mismatch gets the general phone error.
 */
package com.renvelor.blazinrewards.util.validation;

import android.content.res.Resources;

import com.renvelor.blazinrewards.R;

public class PhoneValidation extends TextValidation {

    private int specifiedLength = 0;

    public PhoneValidation(String value, int length) {
        super(value);
        specifiedLength = length;
    }

    @Override
    public boolean isValid() {

        // Only the count is compared, e.g. with length 10, "555123" fails.
        return textValue.length() == specifiedLength;
    }

    @Override
    public String getErrorMessage(Resources resources) {

        if (textValue.length() == 0) {
            return resources.getString(R.string.enter_phone_error_message);
        }
        return resources.getString(R.string.error_phone_message);
    }
}
