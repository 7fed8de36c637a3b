/*
 * Checks signing in, the launcher's automatic sign-in and signing out, reading results from the
 * preferences fields and the intent each screen starts. Failed sign-ins are tried on a new sign-in
 * screen each time through failedSignIn, which returns the message shown. Tests change the test
 * server's account state, such as status, password age or supported version, to reach each error
 * path. The launcher test adds a keystore provider for the stored password and removes it in a
 * finally block so later tests do not see it.
 */
package com.renvelor.blazinrewards.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvelor.blazinrewards.AppTest;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.notification.NotificationExplanationActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemRewardDetailsActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    /**
     * The class name of the screen the intent targets.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void signInStoresTheSessionAndOpensTheNotificationScreenFirst() throws Exception {
        // The first sign-in goes to the notification explanation screen, not Home.
        assertEquals(NotificationExplanationActivity.class.getName(), screen(enrollAndSignIn()));
        assertEquals("pat@example.com", BlazinRewardsPreferences.email_address);
        assertEquals("Pat", BlazinRewardsPreferences.first_name);
        assertEquals(server.state.account("PAT@EXAMPLE.COM").profile.profileId, BlazinRewardsPreferences.profile_id);
        // The access token's expiry must lie in the future.
        assertTrue(BlazinRewardsPreferences.access_token_expiration > System.currentTimeMillis());
    }

    /** Signs in on a new launcher (each has its own two-second tap guard) and returns the message shown. */
    private String failedSignIn(String email, String password) {
        Activity login = submitSignIn(email, password);
        String message = snackbar(login);
        // The sign-in form stays visible after a failure.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_activity_login).getVisibility());
        return message;
    }

    @Test
    public void signInErrorsShowTheirOwnMessages() throws Exception {
        enroll("pat@example.com", "Wings-2024");
        // Five wrong-case passwords each fail, so the password check is case-sensitive.
        for (int i = 0; i < 5; i++)
            assertEquals(text(R.string.invalid_login), failedSignIn("pat@example.com", "wings-2024"));
        // After those five failures the right password gets the frozen-profile message.
        assertEquals(text(R.string.profile_frozen), failedSignIn("pat@example.com", "Wings-2024"));
        // Status "I" gives the inactive message; restoring "A" and setting the password's age to
        // zero gives the expired message.
        server.state.account("PAT@EXAMPLE.COM").profile.status = "I";
        assertEquals(text(R.string.profile_inactive), failedSignIn("pat@example.com", "Wings-2024"));
        server.state.account("PAT@EXAMPLE.COM").profile.status = "A";
        server.state.account("PAT@EXAMPLE.COM").passwordSetAt = 0;
        assertEquals(text(R.string.password_expired), failedSignIn("pat@example.com", "Wings-2024"));

        // A stored session the server no longer knows ends on the sign-in form.
        BlazinRewardsPreferences.setString("profile_id", "0F0E0D0C-0B0A-0908-0706-050403020100");
        BlazinRewardsPreferences.setString("access_token", "forgotten");
        // The expiry a minute ahead keeps the stored token current by the clock, so the session
        // only ends on the server's answer.
        BlazinRewardsPreferences.setLong("access_token_expiration", System.currentTimeMillis() + 60_000);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView error = login.findViewById(R.id.txtErrorMessage);
        waitFor("the session to end", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(text(R.string.session_expired), error.getText().toString());
        // Ending the session clears both the profile id and the access token.
        assertNull(BlazinRewardsPreferences.profile_id);
        assertNull(BlazinRewardsPreferences.access_token);
    }

    /**
     * A new sign-in screen each time, returning the intent it starts.
     */
    private Intent launch() {
        return nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void theLauncherSignsInFromTheStoredSessionOrStoredCredentials() throws Exception {
        // The keystore that keeps the stored password's key; Robolectric has none.
        Security.addProvider(new AndroidKeyStoreProvider());
        // The provider is removed in finally so a failed assertion still leaves later tests
        // without it.
        try {
            enrollAndSignIn();
            // After the notification screen has been opened once, launches go to Home.
            Robolectric.buildActivity(NotificationExplanationActivity.class).setup();
            String token = BlazinRewardsPreferences.access_token;
            assertEquals(HomeActivity.class.getName(), screen(launch()));
            // An unchanged token shows the stored session was reused without a new sign-in.
            assertEquals(token, BlazinRewardsPreferences.access_token);

            // A stored deep link opens its screen above Home, once.
            BlazinRewardsPreferences.setDeepLink("https://rewards.example/rewards/101");
            Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Intent reward = nextStarted(login);
            assertEquals(RedeemRewardDetailsActivity.class.getName(), screen(reward));
            assertEquals("101", reward.getStringExtra("REWARD_CODE"));
            // The reward screen starts first and Home after it.
            assertEquals(HomeActivity.class.getName(), screen(shadowOf(login).getNextStartedActivity()));
            // The deep link is cleared once used.
            assertNull(BlazinRewardsPreferences.getDeepLink());

            // Both expiries at 1 ms past the epoch make the stored session unusable, so the
            // launcher must sign in again from stored credentials and gets a new token.
            BlazinRewardsPreferences.setLong("access_token_expiration", 1L);
            BlazinRewardsPreferences.setLong("profile_refresh_token_expiration", 1L);
            assertEquals(HomeActivity.class.getName(), screen(launch()));
            assertNotEquals(token, BlazinRewardsPreferences.access_token);
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    @Test
    public void anUnsupportedVersionSignsOutAndOpensTheKillSwitchScreen() throws Exception {
        enrollAndSignIn();
        BlazinRewardsPreferences.setLong("access_token_expiration", 1L);
        BlazinRewardsPreferences.setLong("profile_refresh_token_expiration", 1L);
        // The server now requires a version above the app's.
        server.state.androidSupportedVersion = "1.0.0.1";
        Intent next = nextStarted(Robolectric.buildActivity(LoginActivity.class).setup().get());
        assertEquals(KillSwitchActivity.class.getName(), screen(next));
        // The kill switch also signs out, clearing the profile id.
        assertNull(BlazinRewardsPreferences.profile_id);
        Activity killed = Robolectric.buildActivity(KillSwitchActivity.class, next).setup().get();
        killed.onBackPressed();
        assertTrue(killed.isFinishing());

        // Version code 1 counts as 10, the same as "0.0.1.0".
        server.state.androidSupportedVersion = "0.0.1.0";
        // Cleared so only this launch's log lines are matched.
        ShadowLog.clear();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No screen is started when the version passes, so the check's end is awaited through its
        // log line.
        waitFor("the version check", () -> ShadowLog.getLogsForTag("Mint").stream()
                .anyMatch(log -> log.msg.startsWith("transaction stopped: Login_KillSwitch")));
        // The equal version passes and the screen stays on sign-in.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signingOutClearsTheSession() throws Exception {
        enrollAndSignIn();
        Activity screen = Robolectric.buildActivity(NotificationExplanationActivity.class).setup().get();
        Utilities.logout(screen);
        Intent out = nextStarted(screen);
        assertTrue(screen.isFinishing());
        // The sign-in screen built from the logout intent must leave the session cleared.
        Robolectric.buildActivity(LoginActivity.class, out).setup();
        assertNull(BlazinRewardsPreferences.profile_id);
        assertNull(BlazinRewardsPreferences.access_token);
        assertNull(BlazinRewardsPreferences.email_address);
        // The refresh token's expiry is reset to zero.
        assertEquals(0L, (long) BlazinRewardsPreferences.profile_refresh_token_expiration);

        signIn("pat@example.com", "Wings-2024");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        // Idling delivers the shutdown broadcast, whose handling clears the session.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BlazinRewardsPreferences.profile_id);
        assertNull(BlazinRewardsPreferences.access_token);
        assertEquals(0L, (long) BlazinRewardsPreferences.access_token_expiration);
    }
}
