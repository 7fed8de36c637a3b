/*
 * Static helpers that each fetch the FirebaseAnalytics instance for the given context, fill a
 * Bundle with standard parameter keys plus a few custom ones, and log exactly one event. No state
 * is kept between calls. Login, sign-up and app-open events always carry VALUE 1; reward, opt-in
 * and select-content events add VALUE only under the conditions checked in each method.
 */
package com.renvelor.blazinrewards.util.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Utility class for pushing events to Firebase Analytics.
 */
public class AnalyticsUtil {

    /**
     * The fixed ITEM_ID marks the toggle, and the passed state goes into ITEM_NAME, all under
     * SELECT_CONTENT.
     */
    public static void pushWingmanEnabledEvent(Context context, String wingmanState) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "wingmanEnabled");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, wingmanState);

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void pushLoginEvent(Context context, String source) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, source);
        bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);

        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);

    }

    public static void pushSignUpEvent(Context context, String source) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, source);
        bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);

        analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    public static void pushCheckInStoreCodeEvent(Context context, String locationName, String storeId) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.LOCATION, locationName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_LOCATION_ID, storeId);

        // Logs a custom event name rather than a predefined Event constant, with the location name
        // and store id as parameters.
        analytics.logEvent("check_in", bundle);
    }

    public static void pushContactUsEvent(Context context, String label, String itemId, String action) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, label);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        // A custom "category" key carries action, beside the standard CONTENT_TYPE and ITEM_ID.
        bundle.putString("category", action);

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void pushProfileEvent(Context context, String label, String itemId, String action) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, label);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        // A custom "action" key carries action, and VALUE is always 1 for profile events.
        bundle.putString("action", action);
        bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void pushRewardEvent(Context context, String label, String rewardName, String rewardCode) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, label);
        // rewardName is stored as ITEM_ID and rewardCode as ITEM_NAME.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, rewardName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, rewardCode);

        // label must be non-null or equals throws a NullPointerException; only "redeem_reward"
        // adds VALUE 1.
        if (label.equals("redeem_reward"))
         bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void pushOptInAwardEvent(Context context, String label, String rewardName, String rewardCode) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, label);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, rewardName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, rewardCode);

        // Same shape as pushRewardEvent; only "opt_in_activate" adds VALUE 1, and a null label
        // throws.
        if (label.equals("opt_in_activate"))
            bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void pushOpenScreenEvent(Context context, String label) {

        // One label serves as both ITEM_ID and ITEM_NAME.
        pushOpenScreenEvent(context, label, label);
    }

    public static void pushOpenScreenEvent(Context context, String id, String name) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        // ITEM_CATEGORY is always "screen", marking these VIEW_ITEM events as screen opens.
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);

        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    public static void pushSelectContentEvent(Context context, String label, String itemId) {

        // Passes 0, so the VALUE parameter is left out.
        pushSelectContentEvent(context, label, itemId, 0);
    }

    public static void pushSelectContentEvent(Context context, String contentType, String itemId, int value) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);

        // Zero or negative values leave VALUE out, e.g. 3 adds VALUE 3 but -1 adds nothing.
        if (value > 0)
            bundle.putInt(FirebaseAnalytics.Param.VALUE, value);

        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void pushAppOpenEvent(Context context) {

        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.VALUE, 1);

        analytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
    }
}
