/*
 * Keeps the app's settings in the default SharedPreferences and mirrors every known key into a
 * public static field, so other code reads plain fields and writes through the typed setters. init
 * must run first: it opens the preferences and fills the fields. Each setter skips the write and
 * only logs when init has not run or the key is null. Otherwise it writes one key with apply() and
 * then re-reads all keys through updateCachedPreferences, so the fields reflect the new value at
 * once. The deep link methods work straight on the preferences and leave the cached fields alone.
 */
package com.renvelor.blazinrewards.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;

public class BlazinRewardsPreferences {
    /**
     * Tag for the debug messages that the setters log when they skip a write.
     */
    private static final String TAG = BlazinRewardsPreferences.class.getName();

    /**
     * Keys under which values are stored; each cached field below is refreshed from the key of the
     * matching name in updateCachedPreferences.
     */
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_LINE1 = "address_line1";
    public static final String ADDRESS_LINE2 = "address_line2";
    public static final String ADDRESS_CITY = "address_city";
    public static final String ADDRESS_STATE_CODE = "address_state_code";
    public static final String ADDRESS_ZIPCODE = "address_zipcode";

    public static final String BIRTHDATE = "birthdate";
    public static final String CARD_NUMBER = "card_number";
    public static final String CHECKIN_PROMPT = "checkin_prompt";
    public static final String CLIENT_ACCESS_TOKEN = "access_token";
    public static final String CLIENT_ACCESS_TOKEN_EXPIRATION = "access_token_expiration";
    public static final String EMAIL_ADDRESS = "email_address";
    public static final String EMAIL_ID = "email_id";
    public static final String EPS_PROFILE_OBJECT = "eps_profile_object";
    public static final String FAVORITE_LOCATION = "favorite_location";
    public static final String FIRST_NAME = "first_name";
    public static final String GROUP_CHECKIN = "group_checkin";
    public static final String GROUP_CODE = "group_code";
    public static final String GROUP_LEAD = "group_lead";
    public static final String GROUP_MEMBERS = "group_members";
    public static final String GROUP_TIMESTAMP ="group_timestamp";

    /**
     * Private because the deep link is only read and written through setDeepLink, getDeepLink and
     * clearDeepLink, and it is not cached in a field.
     */
    private static final String DEEP_LINK_ID = "deep_link_id";

    public static final String GROUP_STORE_CODE = "group_store_code";
    public static final String GROUP_STORE_NAME = "group_store_name";
    public static final String IS_TABLET = "is_tablet";
    public static final String LAST_CHECKIN_TIMESTAMP = "last_checkin_timestamp";
    public static final String LAST_NAME = "last_name";
    public static final String LIMITED_TIME_OFFERS = "limited_time_offers";
    public static final String LOCATION_DATABASE = "location_database";
    public static final String NEW_OFFERS = "new_offers";
    public static final String PASSWORD = "password";
    public static final String PERSONALIZED_OFFERS = "personlized_offers";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String PHONE_ID = "phone_id";
    public static final String POINTS_ADDED = "points_added";
    public static final String POINTS_BALANCE = "points_balance";

    public static final String PROFILE_ID = "profile_id";
    public static final String PROFILE_REFRESH_TOKEN = "profile_refresh_token";
    public static final String PROFILE_REFRESH_TOKEN_EXPIRATION = "profile_refresh_token_expiration";
    public static final String SHOW_NOTIFICATIONS_SCREEN = "show_notifications_screen";
    public static final String STAY_LOGGED_IN = "stay_logged_in";
    public static final String STORE_CODE = "store_code";
    public static final String STORE_POSTALCODE = "store_postalcode";
    public static final String STORE_STATE = "store_state";
    public static final String USER_ID = "user_id";
    public static final String ACCEPT_NOTIFICATIONS = "accept_notifications";
    public static final String DEVICE_ID = "notifications_device_id";

    /**
     * Null until init runs; every typed setter tests it before writing.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Cached copies of stored values, overwritten on every updateCachedPreferences call, so
     * assigning a field directly lasts only until the next setter call.
     */
    public static String address_id;
    public static String address_line1;
    public static String address_line2;
    public static String address_city;
    public static String address_state_code;
    public static String address_zipcode;

    public static String access_token;
    public static Long access_token_expiration;
    public static String birthdate;
    public static String card_number;
    /**
     * Field initializers such as this one apply only before init; after that, the default passed
     * to the getter in updateCachedPreferences decides the value of an absent key.
     */
    public static Boolean checkin_prompt = true;
    public static String email_address;
    public static String email_id;
    public static String eps_profile_object;
    public static String favorite_location;
    public static String first_name;
    public static Boolean is_group_checkin;
    public static String group_code;
    public static Boolean is_group_lead;
    public static Integer group_members;
    public static Long group_timestamp;

    public static String group_store_code;
    public static String group_store_name;
    public static Boolean is_tablet = false;
    public static Long last_checkin_timestamp;
    public static String last_name;
    public static Boolean limited_time_offers = true;
    public static Long location_database;
    public static Boolean new_offers = true;
    public static String password;
    public static Boolean personalized_offers = true;
    public static String phone_number;
    public static String phone_id;
    public static Boolean points_added = true;
    /**
     * Primitive int, so it reads 0 both before init and when the key is absent.
     */
    public static int points_balance;

    public static String profile_id;
    public static String profile_refresh_token;
    public static Long profile_refresh_token_expiration;
    public static Boolean show_notifications_screen = true;
    public static Boolean stay_logged_in;
    public static String store_code;
    public static String store_postalcode;
    public static String store_state;
    public static String user_id;
    /**
     * Starts false, but once init runs an absent key reads as true, because
     * updateCachedPreferences uses true as its default.
     */
    public static Boolean accept_notifications = false;
    public static String device_id;

    /**
     * Holds the context exactly as passed to init, while the preferences are opened from its
     * application context.
     */
    public static Context appContext;
    /**
     * Example: favorite_location "12" with profile_id "abc" gives "12_abc"; string concatenation
     * turns unset values into the text "null", so with both unset it is "null_null".
     */
    public static String augmented_favorite_location; //this value will hold "favorite_location" + "_" + "profile_id"

    /**
     * Order matters: the preferences must exist before updateCachedPreferences can read them, and
     * this call must come before any setter or deep link method.
     */
    public static void init(Context context) {
        appContext = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        updateCachedPreferences(sharedPreferences);
    }

    /**
     * SharedPreferences treats a null value as removing the key, so the cached field then falls
     * back to its read default.
     */
    public static void setString(String key, String value) {
        if (sharedPreferences != null && key != null) {
            sharedPreferences.edit().putString(key, value).apply();
            updateCachedPreferences(sharedPreferences);
        } else {
            Log.d(TAG, "***setString*** a null key was provided for value: [" + value + "]");
        }
    }

    public static void setBoolean(String key, boolean value) {
        if (sharedPreferences != null && key != null) {
            sharedPreferences.edit().putBoolean(key, value).apply();
            updateCachedPreferences(sharedPreferences);
        } else {
            Log.d(TAG, "***setBoolean*** a null key was provided for value: [" + value + "]");
        }
    }

    /**
     * The Integer is unboxed for putInt, so a null value throws NullPointerException instead of
     * reaching the log branch.
     */
    public static void setInt(String key, Integer value) {
        if (sharedPreferences != null && key != null) {
            sharedPreferences.edit().putInt(key, value).apply();
            updateCachedPreferences(sharedPreferences);
        } else {
            Log.d(TAG, "***setInt*** a null key was provided for value: [" + value + "]");
        }
    }

    /**
     * Stores the raw IEEE 754 bits as a long, e.g. 1.0 becomes 4607182418800017408; reading it
     * back needs getLong followed by Double.longBitsToDouble, and no cached field decodes such a
     * value.
     */
    public static void setDouble(String key, Double value){
        if (sharedPreferences != null && key != null) {
            Long  longDouble = Double.doubleToRawLongBits(value);
            sharedPreferences.edit().putLong(key, longDouble).apply();
            updateCachedPreferences(sharedPreferences);
        } else {
            Log.d(TAG, "***setDouble*** a null key was provided for value: [" + value + "]");
        }
    }

    /**
     * A null value is stored as 0L, which is also the default the cached Long fields read, so null
     * and "unset" look the same afterwards.
     */
    public static void setLong(String key, Long value) {
        if (sharedPreferences != null && key != null) {
            if (value != null) {
                sharedPreferences.edit().putLong(key, value).apply();
            } else {
                sharedPreferences.edit().putLong(key, 0L).apply();
            }
            updateCachedPreferences(sharedPreferences);
        } else {
            Log.d(TAG, "***setLong*** a null key was provided for value: [" + value + "]");
        }
    }

    /**
     * classType appears only in the log message; the value is turned into a string by
     * Utilities.convertObjectToString and stored with putString.
     */
    public static void setObject(String key, Object value, Class classType) {
        if (sharedPreferences != null && key != null) {
            if (value != null) {
                String strValue = Utilities.convertObjectToString(value);
                sharedPreferences.edit().putString(key, strValue).apply();
            } else {
                // Writing null removes the key, so a later read of it yields its default.
                sharedPreferences.edit().putString(key, null).apply();
            }
            updateCachedPreferences(sharedPreferences);
        } else {
            Log.d(TAG, "***setObject*** a null key was provided for value: " + value + "] of class: [" + classType + "]");
        }
    }

    /**
     * Takes the stored string, not a key, so callers fetch the string first (for example
     * eps_profile_object) and pass the class to rebuild it as.
     */
    public static Object getObject(String strValue, Class classType) {
        return Utilities.convertStringToObject(strValue, classType);
    }

    /**
     * Stores a list as numbered keys in a single apply: for key "x" and ["a","b"] it writes
     * x0="a", x1="b" and removes x2. A reader stops at the first missing index, so entries left
     * over from a longer earlier list sit after that gap.
     */
    public static void setStringList(String key, ArrayList<String> stringArray) {
        if (sharedPreferences != null && key != null) {
            int i = 0;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            for(i = 0; i<stringArray.size(); i++) {
                editor.putString(key+Integer.toString(i), stringArray.get(i));
            }
            editor.putString(key+Integer.toString(stringArray.size()), null); //we'll use this key to delimit when we've reached the end of the list
            editor.apply();
            updateCachedPreferences(sharedPreferences);
        } else {
            Log.d(TAG, "***setStringList*** a null startKey was provided");
        }
    }

    /**
     * Returns null when no profile is cached; otherwise converts the cached profile_id with
     * ProfileIdConverter.
     */
    public static String profileIdAsRaw16() {
        if (profile_id == null) {
            return null;
        }

        return ProfileIdConverter.toRaw16ProfileId(profile_id);
    }

    /**
     * Uses commit(), which writes synchronously and returns only after the write. No cache refresh
     * follows, because no field mirrors this key. Needs init first, since sharedPreferences is
     * dereferenced without a check.
     */
    public static void setDeepLink(String deepLink) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEEP_LINK_ID, deepLink);
        editor.commit();
    }

    /**
     * Reads the preferences directly rather than a cached field and returns null when no deep link
     * is stored.
     */
    public static String getDeepLink() {
        return sharedPreferences.getString(DEEP_LINK_ID, null);
    }

    public static void clearDeepLink() {
        // Writing null removes the key, so getDeepLink returns null afterwards.
        setDeepLink(null);
    }


    /**
     * Reloads every cached field from the given preferences; each caller passes the same instance
     * held in the static field that this parameter shadows. Because apply() updates the in-memory
     * map at once, the reads see the value just written.
     */
    private static void updateCachedPreferences(SharedPreferences sharedPreferences) {
        accept_notifications = sharedPreferences.getBoolean(BlazinRewardsPreferences.ACCEPT_NOTIFICATIONS, true);
        access_token = sharedPreferences.getString(BlazinRewardsPreferences.CLIENT_ACCESS_TOKEN, null);
        // Long values are read with a 0L default, so after init these Long fields are never null.
        access_token_expiration = sharedPreferences.getLong(BlazinRewardsPreferences.CLIENT_ACCESS_TOKEN_EXPIRATION, 0L);
        address_id = sharedPreferences.getString(BlazinRewardsPreferences.ADDRESS_ID, null);
        address_line1 = sharedPreferences.getString(BlazinRewardsPreferences.ADDRESS_LINE1, null);
        address_line2 = sharedPreferences.getString(BlazinRewardsPreferences.ADDRESS_LINE2, null);
        address_city = sharedPreferences.getString(BlazinRewardsPreferences.ADDRESS_CITY, null);
        address_zipcode = sharedPreferences.getString(BlazinRewardsPreferences.ADDRESS_ZIPCODE, null);
        address_state_code = sharedPreferences.getString(BlazinRewardsPreferences.ADDRESS_STATE_CODE, null);
        birthdate = sharedPreferences.getString(BlazinRewardsPreferences.BIRTHDATE, null);
        card_number = sharedPreferences.getString(BlazinRewardsPreferences.CARD_NUMBER, null);
        checkin_prompt = sharedPreferences.getBoolean(BlazinRewardsPreferences.CHECKIN_PROMPT, true);
        email_address = sharedPreferences.getString(BlazinRewardsPreferences.EMAIL_ADDRESS, null);
        email_id = sharedPreferences.getString(BlazinRewardsPreferences.EMAIL_ID, null);
        eps_profile_object = sharedPreferences.getString(BlazinRewardsPreferences.EPS_PROFILE_OBJECT, null);
        favorite_location = sharedPreferences.getString(BlazinRewardsPreferences.FAVORITE_LOCATION, null);
        first_name = sharedPreferences.getString(BlazinRewardsPreferences.FIRST_NAME, null);
        group_code = sharedPreferences.getString(BlazinRewardsPreferences.GROUP_CODE, null);
        group_store_code = sharedPreferences.getString(BlazinRewardsPreferences.GROUP_STORE_CODE, null);
        group_store_name = sharedPreferences.getString(BlazinRewardsPreferences.GROUP_STORE_NAME, null);
        group_timestamp = sharedPreferences.getLong(BlazinRewardsPreferences.GROUP_TIMESTAMP, 0L);
        // Group size reads 0 when no group is stored.
        group_members = sharedPreferences.getInt(BlazinRewardsPreferences.GROUP_MEMBERS, 0);
        is_group_lead = sharedPreferences.getBoolean(BlazinRewardsPreferences.GROUP_LEAD, false);
        is_group_checkin = sharedPreferences.getBoolean(BlazinRewardsPreferences.GROUP_CHECKIN, false);
        is_tablet = sharedPreferences.getBoolean(BlazinRewardsPreferences.IS_TABLET, false);
        last_checkin_timestamp = sharedPreferences.getLong(BlazinRewardsPreferences.LAST_CHECKIN_TIMESTAMP, 0L);
        last_name = sharedPreferences.getString(BlazinRewardsPreferences.LAST_NAME, null);
        limited_time_offers = sharedPreferences.getBoolean(BlazinRewardsPreferences.LIMITED_TIME_OFFERS, true);
        location_database = sharedPreferences.getLong(BlazinRewardsPreferences.LOCATION_DATABASE, 0L);
        new_offers = sharedPreferences.getBoolean(BlazinRewardsPreferences.NEW_OFFERS, true);
        password = sharedPreferences.getString(BlazinRewardsPreferences.PASSWORD, null);
        personalized_offers = sharedPreferences.getBoolean(BlazinRewardsPreferences.PERSONALIZED_OFFERS, true);
        phone_number = sharedPreferences.getString(BlazinRewardsPreferences.PHONE_NUMBER, null);
        phone_id = sharedPreferences.getString(BlazinRewardsPreferences.PHONE_ID, null);
        points_added = sharedPreferences.getBoolean(BlazinRewardsPreferences.POINTS_ADDED, true);
        points_balance = sharedPreferences.getInt(BlazinRewardsPreferences.POINTS_BALANCE, 0);
        profile_id = sharedPreferences.getString(BlazinRewardsPreferences.PROFILE_ID, null);
        profile_refresh_token = sharedPreferences.getString(BlazinRewardsPreferences.PROFILE_REFRESH_TOKEN, null);
        profile_refresh_token_expiration = sharedPreferences.getLong(BlazinRewardsPreferences.PROFILE_REFRESH_TOKEN_EXPIRATION, 0L);
        show_notifications_screen = sharedPreferences.getBoolean(BlazinRewardsPreferences.SHOW_NOTIFICATIONS_SCREEN, true);
        stay_logged_in = sharedPreferences.getBoolean(BlazinRewardsPreferences.STAY_LOGGED_IN, false);
        store_code = sharedPreferences.getString(BlazinRewardsPreferences.STORE_CODE, null);
        store_postalcode = sharedPreferences.getString(BlazinRewardsPreferences.STORE_POSTALCODE, null);
        store_state = sharedPreferences.getString(BlazinRewardsPreferences.STORE_STATE, null);
        user_id = sharedPreferences.getString(BlazinRewardsPreferences.USER_ID, null);
        device_id = sharedPreferences.getString(BlazinRewardsPreferences.DEVICE_ID, null);

        // Built last so it uses the freshly reloaded favorite_location and profile_id.
        augmented_favorite_location = favorite_location +"_"+profile_id;
    }
}
