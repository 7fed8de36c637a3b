/*
 * Tests activating opt-in offers, both from Home's limited-time list and from the offer detail
 * screen, and opening an additional offer's details. Each activation is confirmed in a dialog that
 * ok() dismisses. A second activation of the same offer must be refused with a coded snackbar:
 * Home and the detail screen report different codes.
 */
package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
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

    /**
     * After the tap activates the offer, one row is left in the limited-time list. The second
     * attempt calls activateOptInOffer directly with the offer held by the row, and the refusal
     * appears as a snackbar.
     */
    @Test
    public void activatingAnOfferOnHomeWorksOnceAndASecondTryIsRefused() throws Exception {
        HomeActivity home = openHome();
        ViewGroup limited = list(home, R.id.limited_time_offers_list);
        OptInOffer wings = (OptInOffer) row(limited, "Wing Week Bonus");
        tap(wings.findViewById(R.id.activate_ripple));
        ok(dialog("You have activated Wing Week Bonus. The points will be added"));
        assertEquals(1, limited.getChildCount());

        home.activateOptInOffer(wings.getOffer());
        assertEquals("This offer is already activated. (E0017)", snackbar(home));
    }

    /**
     * Tapping the description opens the detail screen with the offer in OPT_IN_OFFER. Activating
     * it there finishes the screen and opens Redeem with REWARD_ROUTING set. A second detail
     * screen is then built from OFFER_CODE alone, so it has to load the offer itself.
     */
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

        // Looked up by its code once activated, the offer can't be activated again.
        OptInOfferDetailActivity again = Robolectric.buildActivity(OptInOfferDetailActivity.class,
                new Intent().putExtra("OFFER_CODE", "OPTFRIES")).setup().get();
        TextView button = again.findViewById(R.id.activate_button);
        // Polls until the button shows the activated text, which means the looked-up offer has
        // loaded.
        waitFor("the offer", () -> text(R.string.activated).equals(button.getText().toString()));
        // The presenter is called directly with the offer from the first screen's intent, because
        // the button now reads activated.
        again.getPresenter().activateOptInOffer((EpsOffer) details.getSerializableExtra("OPT_IN_OFFER"));
        assertEquals("This offer is already activated. (E0105)", snackbar(again));
    }

    /**
     * The additional offer row passes only its code, WEEKENDOFF. The details screen loads the
     * offer and shows its HTML through loadDataWithBaseURL, which is polled until it has been
     * called.
     */
    @Test
    public void anAdditionalOfferOpensItsDetailsWhichShowTheOffersHtml() throws Exception {
        HomeActivity home = openHome();
        tap(row(list(home, R.id.additional_offers_list), "WEEKEND WINGS").findViewById(R.id.additional_offer_layout_ripple));
        Intent details = nextStarted(home);
        assertEquals("WEEKENDOFF", details.getStringExtra("OFFER_CODE"));
        EarnDetailActivity screen = Robolectric.buildActivity(EarnDetailActivity.class, details).setup().get();
        WebView page = screen.findViewById(R.id.earn_detail_webview);
        waitFor("the offer", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>Weekend Wings</h2>"));
    }
}
