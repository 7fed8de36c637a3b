package com.renvelor.blazinrewards.util.analytics;

import android.content.Context;

import com.apptentive.android.sdk.Apptentive;

/**
 * Utility class for pushing events to Apptentive.
 */
public class ApptentiveUtil {

    /**
     * Returns whatever Apptentive.engage reports for eventName, with no extra handling.
     */
    public static boolean pushEvent(Context context, String eventName) {

        return Apptentive.engage(context, eventName);
    }
}
