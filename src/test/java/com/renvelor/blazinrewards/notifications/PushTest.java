/*
 * Tests push notifications through the Marketing Cloud SDK's NotificationManager and the app's
 * Firebase messaging service. It covers registration on sign-in, push being turned off when
 * notifications are declined, and a deep link carried through sign-in. It also covers how
 * OpenDirectActivity routes a message, and the service's manifest entry and logging. Posted
 * notifications are read from the shadow of the system NotificationManager. The intent a tap would
 * start is read from the shadow of the notification's PendingIntent.
 */
package com.renvelor.blazinrewards.notifications;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.RemoteMessage;
import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemRewardDetailsActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private boolean pushEnabled() {
        return MarketingCloudSdk.getInstance().getPushMessageManager().isPushEnabled();
    }

    /**
     * Returns the intent saved in the notification's content PendingIntent, which is what a tap
     * would start.
     */
    private Intent tapOn(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Registration finishes after sign-in returns, so the stored device id is polled until it
     * appears.
     */
    @Test
    public void signingInRegistersTheMemberForPush() throws Exception {
        assertTrue("the app starts with push on", pushEnabled());
        assertNull(BlazinRewardsPreferences.device_id);
        enrollAndSignIn();
        waitFor("the registration", () -> BlazinRewardsPreferences.device_id != null);
    }

    /**
     * With accept_notifications false, register turns push off, and handleMessage returns -1, the
     * value this test expects when nothing is posted.
     */
    @Test
    public void declinedNotificationsTurnPushOffAndNothingIsPosted() {
        BlazinRewardsPreferences.setBoolean("accept_notifications", false);
        MarketingCloudNotifications.register(app);
        assertFalse(pushEnabled());
        assertEquals(-1, NotificationManager.handleMessage(app,
                new NotificationMessage("Double points", "Blazin", null, NotificationMessage.Type.OTHER)));
    }

    /**
     * A message with alert text and a URL posts exactly one notification on the BlazinRewards
     * channel. Tapping it opens Login with the URL as deepLink. Signing in afterwards opens the
     * reward details with 101, the URL's last segment, as REWARD_CODE, and the stored link is
     * cleared.
     */
    @Test
    public void aMessageWithALinkOpensItsScreenAfterSignIn() throws Exception {
        NotificationManager.handleMessage(app, new NotificationMessage("A reward for you", "Blazin",
                "https://rewards.example/rewards/101", NotificationMessage.Type.OTHER));
        List<Notification> posted = shadowOf((android.app.NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("BlazinRewards", posted.get(0).getChannelId());
        Intent tap = tapOn(posted.get(0));
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://rewards.example/rewards/101", tap.getStringExtra("deepLink"));

        // enrollAndSignIn returns the intent started once sign-in completes.
        Intent linked = enrollAndSignIn();
        assertEquals(RedeemRewardDetailsActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals("101", linked.getStringExtra("REWARD_CODE"));
        assertNull("the link is used once", BlazinRewardsPreferences.getDeepLink());
    }

    /**
     * With null alert text a notification is still posted, but its tap carries no deepLink and no
     * link is stored.
     */
    @Test
    public void aMessageWithoutAlertTextKeepsTheDefaultNotification() {
        NotificationManager.handleMessage(app, new NotificationMessage(null, "Blazin",
                "https://rewards.example/rewards/101", NotificationMessage.Type.OTHER));
        Notification posted = shadowOf((android.app.NotificationManager)
                app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertNull(tapOn(posted).getStringExtra("deepLink"));
        assertNull(BlazinRewardsPreferences.getDeepLink());
    }

    /**
     * Puts the message into an intent with putMessage, builds OpenDirectActivity from it, and
     * returns the intent that activity starts.
     */
    private Intent openDirect(NotificationMessage message) {
        Intent intent = NotificationManager.putMessage(new Intent(app, OpenDirectActivity.class), message);
        return nextStarted(Robolectric.buildActivity(OpenDirectActivity.class, intent).setup().get());
    }

    /**
     * Only an OPEN_DIRECT message with a valid URL opens that URL with ACTION_VIEW. An OTHER
     * message, or an OPEN_DIRECT message whose link is "not a url", falls back to Home.
     */
    @Test
    public void anOpenDirectMessageOpensItsUrlAndOthersOpenHome() {
        Intent url = openDirect(new NotificationMessage("See this", null, "https://rewards.example/game",
                NotificationMessage.Type.OPEN_DIRECT));
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("https://rewards.example/game", url.getDataString());

        Intent other = openDirect(new NotificationMessage("See this", null, "https://rewards.example/game",
                NotificationMessage.Type.OTHER));
        assertEquals(HomeActivity.class.getName(), other.getComponent().getClassName());
        Intent invalid = openDirect(new NotificationMessage("See this", null, "not a url",
                NotificationMessage.Type.OPEN_DIRECT));
        assertEquals(HomeActivity.class.getName(), invalid.getComponent().getClassName());
    }

    /**
     * The manifest has to declare the service for the MESSAGING_EVENT action in this package, and
     * the first match found is checked. The first message carries data, so its payload is logged
     * first and its body after. Both entries are read under the service's class name as the log
     * tag.
     */
    @Test
    public void theFirebaseServiceIsDeclaredAndLogsTheMessage() {
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(BlazinRewardsFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        BlazinRewardsFirebaseMessagingService service =
                Robolectric.buildService(BlazinRewardsFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("alert", "Hi"),
                new RemoteMessage.Notification("Body")));
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification("Body")));
        String tag = BlazinRewardsFirebaseMessagingService.class.getName();
        assertEquals("Message data payload: {alert=Hi}", ShadowLog.getLogsForTag(tag).get(0).msg);
        assertEquals("Message Notification Body: Body", ShadowLog.getLogsForTag(tag).get(1).msg);
    }
}
