// Stand-in for the Kount data collector (not served): keeps the merchant id, environment and
// collection flag, and makes a session id (32 hex digits) once per process when first asked.
package com.kount.api.analytics;

import android.util.Log;

import java.util.UUID;

public class AnalyticsCollector {

    private static final String TAG = "Kount";
    private static int sMerchantId;
    private static int sEnvironment;
    private static boolean sCollectAnalytics;
    private static String sSessionId;

    public static void setMerchantId(int merchantId) {
        sMerchantId = merchantId;
    }

    public static void setEnvironment(int environment) {
        sEnvironment = environment;
        Log.i(TAG, "environment " + environment);
    }

    public static void collectAnalytics(boolean collect) {
        sCollectAnalytics = collect;
    }

    public static synchronized String getSessionId() {
        if (sSessionId == null) {
            sSessionId = UUID.randomUUID().toString().replace("-", "");
            Log.i(TAG, "session " + sSessionId + " for merchant " + sMerchantId + ", environment "
                    + sEnvironment + ", analytics " + (sCollectAnalytics ? "on" : "off"));
        }
        return sSessionId;
    }
}
