package com.renvelor.blazinrewards.ui.utils;

/**
 * Fixed values sent with a new or updated profile.
 */
public class Constants {
    /**
     * Contact frequency of the enrolled phone: weekly.
     */
    public static final String PROFILE_PHONE_FREQUENCY = "W";

    /**
     * New members are not opted out of program messages.
     */
    public static final boolean PROFILE_GLOBAL_OPT_OUT = false;

    /**
     * The address, email and phone the app sends are the member's preferred ones.
     */
    public static final boolean PROFILE_IS_PREFERRED = true;
}
