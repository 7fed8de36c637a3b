// Stand-in for the Splunk Mint SDK (not served): transactions, events and exceptions are written
// to the Android log instead of being reported to a server.
package com.splunk.mint;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Mint {

    private static final String TAG = "Mint";
    private static final Map<String, Long> sTransactions = new ConcurrentHashMap<>();

    public static void transactionStart(String name) {
        sTransactions.put(name, System.currentTimeMillis());
        Log.i(TAG, "transaction started: " + name);
    }

    public static void transactionStop(String name) {
        Long start = sTransactions.remove(name);
        if (start == null) {
            Log.w(TAG, "transaction stopped but never started: " + name);
        } else {
            Log.i(TAG, "transaction stopped: " + name + " after " + (System.currentTimeMillis() - start) + " ms");
        }
    }

    public static void transactionCancel(String name, String reason) {
        sTransactions.remove(name);
        Log.i(TAG, "transaction cancelled: " + name + " reason: " + reason);
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void logException(String key, String value, Exception exception) {
        Log.e(TAG, "exception [" + key + "=" + value + "]", exception);
    }

    public static void logException(HashMap<String, Object> extras, Exception exception) {
        Log.e(TAG, "exception " + extras, exception);
    }
}
