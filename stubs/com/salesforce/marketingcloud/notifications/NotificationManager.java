// Stand-in for the Marketing Cloud SDK's notification part (not served): keeps the notification
// settings of the config, builds the default notification, and plays the push service's part for
// an incoming message (handleMessage).
package com.salesforce.marketingcloud.notifications;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationManager {

    public interface NotificationBuilder {
        NotificationCompat.Builder setupNotificationBuilder(Context context, NotificationMessage message);
    }

    private static final String EXTRA_MESSAGE = "com.salesforce.marketingcloud.notifications.MESSAGE";
    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private static volatile NotificationBuilder sBuilder;
    private static volatile int sSmallIconResId;
    private static volatile String sChannelName;

    // called by MarketingCloudSdk.init with the config's notification settings
    public static void configure(NotificationBuilder builder, int smallIconResId, String channelName) {
        sBuilder = builder;
        sSmallIconResId = smallIconResId;
        sChannelName = channelName;
    }

    /**
     * The default notification: the message's title (or the app's name) and alert; a tap opens
     * the app's launcher activity with the message attached.
     */
    public static NotificationCompat.Builder setupNotificationBuilder(Context context, NotificationMessage message) {
        Intent open = putMessage(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), message);
        PendingIntent contentIntent = PendingIntent.getActivity(context, sNextId.get(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, sChannelName)
                .setSmallIcon(sSmallIconResId)
                .setContentTitle(message.title() != null ? message.title()
                        : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.alert())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
    }

    public static NotificationMessage extractMessage(Intent intent) {
        return (NotificationMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
    }

    // for the host/test: attaches a message to an intent the way a notification tap delivers it
    public static Intent putMessage(Intent intent, NotificationMessage message) {
        return intent.putExtra(EXTRA_MESSAGE, message);
    }

    // for the host/test: plays the push service's part for an incoming message. The configured
    // NotificationBuilder (or the default one) makes the notification, which is posted on the
    // config's channel. Returns its id, or -1 when the SDK is not ready or push is off.
    public static int handleMessage(Context context, NotificationMessage message) {
        MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
        if (sdk == null || !sdk.getPushMessageManager().isPushEnabled()) {
            return -1;
        }
        NotificationCompat.Builder builder = sBuilder != null
                ? sBuilder.setupNotificationBuilder(context, message)
                : setupNotificationBuilder(context, message);
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(sChannelName, sChannelName,
                    android.app.NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = sNextId.getAndIncrement();
        manager.notify(id, builder.build());
        return id;
    }
}
