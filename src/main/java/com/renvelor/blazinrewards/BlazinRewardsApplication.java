package com.renvelor.blazinrewards;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.renvelor.blazinrewards.notifications.MarketingCloudNotifications;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import io.realm.Realm;

public class BlazinRewardsApplication extends Application {

    /**
     * Push notifications are posted on this channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "BlazinRewards";

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run first: until then the preference setters only log.
        BlazinRewardsPreferences.init(this);

        Realm.init(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }

        // Push set-up reads the stored notifications choice, so it follows the preferences.
        MarketingCloudNotifications.register(this);
    }
}
