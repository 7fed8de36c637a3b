/*
 * Passes the value and two first-name error string resource IDs to NameValidation.
 */
package com.renvelor.blazinrewards.util.validation;

import com.renvelor.blazinrewards.R;

public class FirstNameValidation extends NameValidation {

    public FirstNameValidation(String value) {
        super(value, R.string.enter_first_name_error_message, R.string.first_name_invalid);
    }
}
