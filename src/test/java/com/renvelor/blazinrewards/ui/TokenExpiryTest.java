/*
 * Checks BaseActivity's access-token and refresh-token expiry tests against expiration times
 * stored in BlazinRewardsPreferences. A time one minute ahead counts as live, and one a
 * millisecond past counts as expired. Clearing the access token's time with null makes it count as
 * expired. The LoginActivity is only built, not set up, because only these checks are called.
 */
package com.renvelor.blazinrewards.ui;

import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    @Test
    public void tokensExpireAtTheirStoredTimeAndWhenNoneIsStored() {
        BaseActivity screen = Robolectric.buildActivity(LoginActivity.class).get();
        long now = System.currentTimeMillis();

        BlazinRewardsPreferences.setLong("access_token_expiration", now + 60_000);
        BlazinRewardsPreferences.setLong("profile_refresh_token_expiration", now - 1);
        assertFalse(screen.profileAccessTokenHasExpired());
        assertTrue(screen.profileRefreshTokenHasExpired());

        BlazinRewardsPreferences.setLong("access_token_expiration", null);
        BlazinRewardsPreferences.setLong("profile_refresh_token_expiration", now + 60_000);
        assertTrue("nothing stored", screen.profileAccessTokenHasExpired());
        assertFalse(screen.profileRefreshTokenHasExpired());
    }
}
