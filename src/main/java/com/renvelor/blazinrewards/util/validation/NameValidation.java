package com.renvelor.blazinrewards.util.validation;

import android.content.res.Resources;

/**
 * A first or last name: not blank and made of the characters TextValidationUtility allows in a
 * name. Subclasses supply the two messages.
 */
public class NameValidation extends TextValidation {

    private int emptyMessageId;
    private int invalidMessageId;

    public NameValidation(String value, int emptyMessageId, int invalidMessageId) {
        super(value);
        this.emptyMessageId = emptyMessageId;
        this.invalidMessageId = invalidMessageId;
    }

    @Override
    public boolean isValid() {
        return TextValidationUtility.isValid(textValue, TextValidationUtility.ValidationType.NAME);
    }

    @Override
    public String getErrorMessage(Resources resources) {
        if (textValue.trim().length() == 0) {
            return resources.getString(emptyMessageId);
        }
        return resources.getString(invalidMessageId);
    }
}
