/*
 * Accepts an address only if it matches the platform email pattern and is at most 50 characters.
 * Error messages are chosen in order: empty input, then over 50 characters, then any other
 * mismatch.
 */
package com.renvelor.blazinrewards.util.validation;

import android.content.res.Resources;
import android.util.Patterns;

import com.renvelor.blazinrewards.R;

public class EmailValidation extends TextValidation {

    public EmailValidation(String value) {
        super(value);
    }

    @Override
    public boolean isValid() {

        return Patterns.EMAIL_ADDRESS.matcher(textValue).matches() && textValue.length() <=50;
    }

    @Override
    public String getErrorMessage(Resources resources) {
        // A 60-character address that matches the pattern still gets the too-long message.
        if (textValue.length() == 0) {
            return resources.getString(R.string.enter_mail_error_message);
        } else if(textValue.length() > 50) {
            return resources.getString(R.string.email_address_too_long);
        }
        return resources.getString(R.string.email_address_invalid);
    }
}
