package com.renvelor.blazinrewards.ui.utils;

/**
 * Input masks for MaskedWatcher. In a mask '#' stands for one digit; every other character is
 * written as is.
 */
public enum MaskType {
    /**
     * 13 characters when complete, e.g. "(612)555-0100", the length EnrollActivity validates.
     */
    PHONE_NUMBER("(###)###-####");

    private final String mask;

    MaskType(String mask) {
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }
}
