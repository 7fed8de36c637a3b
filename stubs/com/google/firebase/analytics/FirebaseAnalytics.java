// Stand-in for Firebase Analytics (not served): events are written to the Android log instead of
// being sent to Firebase.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    public static final class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SIGN_UP = "sign_up";
        public static final String VIEW_ITEM = "view_item";
    }

    public static final class Param {
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_LOCATION_ID = "item_location_id";
        public static final String ITEM_NAME = "item_name";
        public static final String LOCATION = "location";
        public static final String METHOD = "method";
        public static final String SIGN_UP_METHOD = "sign_up_method";
        public static final String VALUE = "value";
    }

    private final String mPackageName;

    private FirebaseAnalytics(String packageName) {
        mPackageName = packageName;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics(context.getApplicationContext().getPackageName());
        }
        return sInstance;
    }

    /**
     * Any name and any number of parameters are logged as given; the library accepts event names
     * of at most 40 characters and at most 25 parameters per event.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder sb = new StringBuilder(mPackageName).append(": ").append(name).append(" {");
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, sb.append(" }").toString());
    }
}
