package com.renvelor.blazinrewards;

import android.content.Context;

import com.cymedex.support.settings.BTSettings;

/**
 * Where the app runs: a restaurant's kiosk tablet carries the Cymedex settings provider, a phone
 * does not.
 */
public class EpsEnvironment {

    /**
     * The tablet's configuration entry that holds the restaurant's store number.
     */
    private static final String STORE_NUMBER = "store_number";

    public static boolean isCymedexTablet(Context context) {
        return BTSettings.hasCymedexSettings(context);
    }

    /**
     * Null when the tablet has no store number configured, or on a phone.
     */
    public static String getStoreNumber(Context context) {
        return BTSettings.getConfig(context).getString(STORE_NUMBER);
    }
}
