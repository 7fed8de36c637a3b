// Stand-in for the Apptentive SDK (not served): engaged events are written to the Android log.
// No interactions are configured here, so engage never shows one and returns false.
package com.apptentive.android.sdk;

import android.content.Context;
import android.util.Log;

public class Apptentive {

    public static boolean engage(Context context, String event) {
        Log.i("Apptentive", context.getPackageName() + " engaged: " + event);
        return false;
    }
}
