/*
 * Receives Firebase Cloud Messaging messages for the app. onMessageReceived only logs a message's
 * data payload, or, when there is none, its notification body, and does not post a notification.
 * sendNotification turns a data payload's alert, title and _od keys into a system notification
 * that opens OpenDirectActivity, storing any deep link in BlazinRewardsPreferences first.
 */
package com.renvelor.blazinrewards.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BlazinRewardsFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = BlazinRewardsFirebaseMessagingService.class.getName();
    /**
     * Data-payload keys read by sendNotification: _od holds the deep link, alert the body text and
     * title the heading.
     */
    private String OPEN_DIRECT_KEY = "_od";
    private String MESSAGE_CONTENT_KEY = "alert";
    private String MESSAGE_TITLE_KEY = "title";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }
        // Check if message contains a notification payload.
        else if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

    }

    private void sendNotification(RemoteMessage remoteMessage) {
        String messageBody = remoteMessage.getData().get(MESSAGE_CONTENT_KEY);
        String messageTitle = remoteMessage.getData().get(MESSAGE_TITLE_KEY);
        String deepLink = remoteMessage.getData().get(OPEN_DIRECT_KEY);

        // Without an alert body nothing is shown; a missing title or link is tolerated.
        if (messageBody == null) {
            return;
        }

        Log.d(TAG, "sendNotification message body: " + messageBody);

        Intent intent = new Intent(this, OpenDirectActivity.class);
        // CLEAR_TOP reuses an existing OpenDirectActivity in the task and closes any activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (deepLink != null) {
            // The link goes both to preferences and to the intent extra, so code reading either
            // source sees it.
            BlazinRewardsPreferences.setDeepLink(deepLink);
            intent.putExtra("deepLink", deepLink);
        }
        // A distinct request code per notification, so each keeps its own deep link.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "BlazinRewards")
                .setSmallIcon(R.drawable.ic_notification_white)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // With the fixed id 0, each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
