/*
 * Connects the app to the Salesforce Marketing Cloud SDK and shapes its push notifications.
 * register creates one shared instance and calls init, which starts the SDK with getConfig and
 * requests a ready callback. complete reports the init result; ready turns push on or off from the
 * notification preference and sets the contact key; onRegistrationReceived stores the device id.
 * The SDK calls setupNotificationBuilder for each message, which builds a notification that opens
 * LoginActivity and saves any deep link.
 */
package com.renvelor.blazinrewards.notifications;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.renvelor.blazinrewards.BlazinRewardsApplication;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;
import com.salesforce.marketingcloud.registration.Registration;
import com.salesforce.marketingcloud.registration.RegistrationManager;

public class MarketingCloudNotifications implements MarketingCloudSdk.InitializationListener,
        RegistrationManager.RegistrationEventListener, NotificationManager.NotificationBuilder,
        MarketingCloudSdk.WhenReadyListener {

    private static final String TAG = BlazinRewardsApplication.class.getName();
    /**
     * Lazily created singleton; this one object is also the listener and notification builder
     * handed to the SDK, so it serves every callback.
     */
    private static MarketingCloudNotifications sharedInstance;
    private static final boolean ANALYTICS_ENABLED = true;
    private static final boolean PI_ENABLED = false;
    private static final boolean LOCATION_ENABLED = false;
    private static final boolean CLOUD_PAGES_ENABLED = false;
    private static final boolean PROXIMITY_ENABLED = false;

    /**
     * Calling this again reuses the instance but still runs init, and therefore
     * MarketingCloudSdk.init, a second time.
     */
    public static void register(Application app) {
        if (sharedInstance == null) {
            sharedInstance = new MarketingCloudNotifications();
        }

        sharedInstance.init(app);
    }

    private MarketingCloudNotifications() {
    }

    private MarketingCloudConfig getConfig() {
        return MarketingCloudConfig.builder()
                .setApplicationId("YOUR_APPLICATION_ID")
                .setAccessToken("YOUR_ACCESS_TOKEN")
                .setGcmSenderId("YOUR_GCM_SENDER_ID")
                .setAnalyticsEnabled(true)
                .setGeofencingEnabled(false)
                .setPiAnalyticsEnabled(false)
                .setCloudPagesEnabled(false)
                .setProximityEnabled(false)
                .setNotificationSmallIconResId(R.drawable.ic_notification)
                .setNotificationBuilder(this)
                .setNotificationChannelName("BlazinRewards")
                .build();
    }

    private void init(Application app) {
        // complete receives the init outcome and ready runs once the SDK instance is available, so
        // both callbacks may arrive after this method returns.
        MarketingCloudSdk.init(app, getConfig(), this);
        MarketingCloudSdk.setLogLevel(Log.ERROR);
        MarketingCloudSdk.setLogListener(new MCLogListener.AndroidLogListener());
        MarketingCloudSdk.requestSdk(this);
    }

    @Override
    public void ready(@NonNull MarketingCloudSdk sdk) {

        // When notifications are not accepted, push is disabled and neither the contact key nor
        // the registration listener is set.
        if (!BlazinRewardsPreferences.accept_notifications) {
            sdk.getPushMessageManager().disablePush();
            return;
        }

        sdk.getPushMessageManager().enablePush();
        // The contact key links this device to the stored profile; when no profile id is stored,
        // the key is left unchanged.
        String profileId = BlazinRewardsPreferences.profileIdAsRaw16();
        if (profileId != null) {
            sdk.getRegistrationManager().edit().setContactKey(profileId).commit();
        }
        sdk.getRegistrationManager().registerForRegistrationEvents(this);
    }

    @NonNull
    @Override
    public NotificationCompat.Builder setupNotificationBuilder(@NonNull Context context,
                                                               @NonNull NotificationMessage message) {
        // The SDK's default builder is returned only when there is no alert body; otherwise a
        // fresh builder takes its place.
        NotificationCompat.Builder builder = NotificationManager.setupNotificationBuilder(context, message);
        String messageBody = message.alert();
        String messageTitle = message.title();
        String deepLink = message.url();
        if (messageBody == null) {
            return builder;
        }

        Log.d(TAG, "sendNotification message body: " + messageBody);

        // A tap opens LoginActivity rather than OpenDirectActivity, with the deep link both saved
        // to preferences and passed as an extra.
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (deepLink != null) {
            intent.putExtra("deepLink", deepLink);
            BlazinRewardsPreferences.setDeepLink(deepLink);
            Log.d("profileId", String.valueOf(BlazinRewardsPreferences.profileIdAsRaw16()));
        }
        // A distinct request code per notification with FLAG_ONE_SHOT: each PendingIntent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(context, "BlazinRewards")
                .setSmallIcon(R.drawable.ic_notification_white)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
    }

    @Override
    public void complete(@NonNull InitializationStatus status) {
        if (status.isUsable()) {
            MarketingCloudSdk.getInstance();
            Log.i(TAG, status.toString());
        } else {
            // On failure only the exception is logged; nothing here retries init.
            Log.e(TAG, "Marketing Cloud Sdk init failed.", status.unrecoverableException());
        }
    }

    @Override
    public void onRegistrationReceived(@NonNull Registration registration) {
        // Written under notifications_device_id each time the SDK reports a registration,
        // replacing the previous value.
        BlazinRewardsPreferences.setString("notifications_device_id", registration.deviceId());
    }
}
