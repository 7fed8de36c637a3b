/*
 * Passes the value and two last-name error string resource IDs to NameValidation.
 */
package com.renvelor.blazinrewards.util.validation;

import com.renvelor.blazinrewards.R;

public class LastNameValidation extends NameValidation {

    public LastNameValidation(String value) {
        super(value, R.string.enter_last_name_error_message, R.string.last_name_invalid);
    }
}
