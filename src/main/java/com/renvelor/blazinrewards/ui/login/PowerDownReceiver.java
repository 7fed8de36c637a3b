/*
 * Clears the stored sign-in session from BlazinRewardsPreferences whenever this receiver gets a
 * broadcast, without looking at the intent's action or extras. On a device that EpsEnvironment
 * reports as a Cymedex tablet, it also drops the group code and timestamp.
 */
package com.renvelor.blazinrewards.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvelor.blazinrewards.EpsEnvironment;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

public class PowerDownReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // reset preferences
        BlazinRewardsPreferences.setString("profile_id", null);
        BlazinRewardsPreferences.setString("profile_refresh_token", null);
        BlazinRewardsPreferences.setString("favorite_location", null);
        BlazinRewardsPreferences.setString("access_token", null);
        BlazinRewardsPreferences.setString("access_token_expiration", null);
        BlazinRewardsPreferences.setString("card_number", null);
        BlazinRewardsPreferences.setString("profile_refresh_token_expiration", null);
        // This key is turned off explicitly rather than nulled, because it is stored as a boolean.
        BlazinRewardsPreferences.setBoolean("stay_logged_in", false);

        // if this is a tablet reset group preferences
        if (EpsEnvironment.isCymedexTablet(context)) {
            // On other devices the group keys are left in place.
            BlazinRewardsPreferences.setString("group_code", null);
            BlazinRewardsPreferences.setLong("group_timestamp", null);
        }
    }
}
