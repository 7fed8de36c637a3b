package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;

import com.cymedex.support.btsiteprovider.BTSiteContentProvider;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class KioskHomeTest extends HomeScreen {

    @Test
    public void onAKioskTabletHomeShowsThePromotionWithoutSportsBannersAndSignsOutAfterTenIdleMinutes() throws Exception {
        enrollAndSignIn();
        // Signed in, now on a kiosk tablet: a large screen whose firmware carries the settings
        // provider. Its sign-in opens Home directly.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.cymedex.settings";
        info.packageName = "com.cymedex.support.btsiteprovider";
        info.name = BTSiteContentProvider.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(BTSiteContentProvider.class).create(info);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the promotion", () -> home.findViewById(R.id.redeem_offer_layout).getVisibility() == View.VISIBLE);
        waitFor("the offers", () -> list(home, R.id.additional_offers_list).getChildCount() == 3);
        assertEquals(0, list(home, R.id.generic_offer_layout).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.limited_time_offers_layout).getVisibility());
        assertEquals(1, list(home, R.id.lunch_visits_layout).getChildCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent signIn = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("LOG_OUT", false));
    }
}
