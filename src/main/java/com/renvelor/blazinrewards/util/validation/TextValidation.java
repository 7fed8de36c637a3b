/*
 * Base for field checks: subclasses define isValid and getErrorMessage, and validate applies the
 * result to a TextInputLayout.
 */
package com.renvelor.blazinrewards.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;

public abstract class TextValidation {

    /**
     * Subclasses call length() on this, so a null value throws.
     */
    protected String textValue = null;

    protected TextValidation(String value) {
        textValue = value;
    }

    public abstract boolean isValid();

    public abstract String getErrorMessage(Resources resources);

    public void validate(TextInputLayout inputLayout, Resources resources) {
        // Clears both the flag and the text on success so no stale error remains.
        if (isValid()) {
            inputLayout.setErrorEnabled(false);
            inputLayout.setError(null);
        } else {
            inputLayout.setErrorEnabled(true);
            inputLayout.setError(getErrorMessage(resources));
        }
    }
}
