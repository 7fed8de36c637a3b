/*
 * Accepts any text of five or more characters, with no digit check, so "ABCDE" passes.
 */
package com.renvelor.blazinrewards.util.validation;

import android.content.res.Resources;

import com.renvelor.blazinrewards.R;

public class ZipCodeValidation extends TextValidation {

    public ZipCodeValidation(String value) {
        super(value);
    }

    @Override
    public boolean isValid() {

        return textValue.length() >= 5;
    }

    @Override
    public String getErrorMessage(Resources resources) {

        // Empty input gets the "enter" message; 1 to 4 characters get the "valid zip" message.
        if (textValue.length() == 0) {
            return resources.getString(R.string.enter_zip_code_error_message);
        }
        return resources.getString(R.string.enter_valid_zip_code_error_message);
    }
}
