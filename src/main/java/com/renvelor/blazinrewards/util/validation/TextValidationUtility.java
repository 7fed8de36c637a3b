package com.renvelor.blazinrewards.util.validation;

import java.util.regex.Pattern;

/**
 * Field rules shared by the enrollment and shipping forms.
 */
public class TextValidationUtility {

    public enum ValidationType {
        NAME,
        NOT_EMPTY,
        NONE,
        ZIPCODE
    }

    /**
     * Letters, hyphens, apostrophes and the common accented letters, with at most one single
     * space: "Mary Ann" passes, "Mary  Ann" and "A B C" fail.
     */
    private static final String NAME_PATTERN = "^[-a-zA-Z-\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1'\u2019]* {0,1}[-a-zA-Z-\u00c7\u00fc\u00e9\u00e2\u00e4\u00e0\u00e5\u00e7\u00ea\u00eb\u00e8\u00ef\u00ee\u00ec\u00c4\u00c5\u00c9\u00e6\u00c6\u00f4\u00f6\u00f2\u00fb\u00f9\u00ff\u00d6\u00dc\u00e1\u00ed\u00f3\u00fa\u00f1\u00d1'\u2019]*$";

    private static final String ZIPCODE_PATTERN = "^\\d{5}$";

    public static boolean isValid(String value, ValidationType validationType) {
        switch (validationType) {
            case NAME:
                return value.trim().length() > 0 && validateWithPattern(value, NAME_PATTERN);
            case NOT_EMPTY:
                return value.trim().length() > 0;
            case ZIPCODE:
                return validateWithPattern(value, ZIPCODE_PATTERN);
            default:
                return true;
        }
    }

    /**
     * True when the whole value matches the regular expression.
     */
    public static boolean validateWithPattern(String value, String pattern) {
        return Pattern.compile(pattern).matcher(value).matches();
    }
}
