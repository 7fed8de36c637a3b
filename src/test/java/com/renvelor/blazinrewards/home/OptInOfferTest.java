package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.earn.EarnDetailActivity;
import com.renvelor.blazinrewards.ui.earn.OptInOffer;
import com.renvelor.blazinrewards.ui.earn.OptInOfferDetailActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OptInOfferTest extends HomeScreen {

    @Test
    public void activatingAnOfferOnHomeAwardsItsPointsOnceAndASecondTryIsRefused() throws Exception {
        HomeActivity home = openHome();
        ViewGroup limited = list(home, R.id.limited_time_offers_list);
        OptInOffer wings = (OptInOffer) row(limited, "Wing Week Bonus");
        tap(wings.findViewById(R.id.activate_ripple));
        ok(dialog("You have activated Wing Week Bonus. The points will be added"));
        assertEquals(1, limited.getChildCount());

        home.getPresenter().getPointsBalance();
        waitFor("the new balance", () -> "100".equals(((TextView) home.findViewById(R.id.point_total)).getText().toString()));

        home.activateOptInOffer(wings.getOffer());
        assertEquals("This offer is already activated. (E0017)", snackbar(home));
    }

    @Test
    public void activatingAProductAwardOnItsDetailsOpensTheRewards() throws Exception {
        HomeActivity home = openHome();
        row(list(home, R.id.limited_time_offers_list), "Free Fries Friday").findViewById(R.id.optin_desc_details).performClick();
        Intent details = nextStarted(home);
        OptInOfferDetailActivity screen = Robolectric.buildActivity(OptInOfferDetailActivity.class, details).setup().get();
        assertEquals("Free Fries Friday", ((TextView) screen.findViewById(R.id.optin_desc_title)).getText().toString());

        tap(screen.findViewById(R.id.activate_ripple));
        ok(dialog("You have activated Free Fries Friday."));
        assertTrue(screen.isFinishing());
        Intent rewards = nextStarted(screen);
        assertEquals(RedeemActivity.class.getName(), rewards.getComponent().getClassName());
        assertTrue(rewards.getBooleanExtra("REWARD_ROUTING", false));
    }

    @Test
    public void anAdditionalOfferOpensItsDetailsWhichShowTheOffersHtml() throws Exception {
        HomeActivity home = openHome();
        tap(row(list(home, R.id.additional_offers_list), "WEEKEND WINGS").findViewById(R.id.additional_offer_layout_ripple));
        Intent details = nextStarted(home);
        assertEquals("WEEKENDOFF", details.getStringExtra("OFFER_CODE"));
        EarnDetailActivity screen = Robolectric.buildActivity(EarnDetailActivity.class, details).setup().get();
        waitFor("the offer", () -> shadowOf((android.webkit.WebView) screen.findViewById(R.id.earn_detail_webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(R.id.earn_detail_webview)).getLastLoadDataWithBaseURL().data
                .contains("<h2>Weekend Wings</h2>"));
    }
}
