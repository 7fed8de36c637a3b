/*
 * Robolectric tests of the Home screen, built on the shared HomeScreen helpers. Each test opens
 * Home, reads its views, taps its ripples and checks the intents Home starts, one after another in
 * order. The first test covers the layout a signed-in member sees and where each entry leads. The
 * second passes hand-built offers to updateOffers and checks which container each offer lands in.
 * The third switches the device to a large landscape kiosk configuration before building Home,
 * then lets the main looper run past the idle limit.
 */
package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cymedex.support.settings.KioskTablet;
import com.google.gson.Gson;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.ui.checkin.CheckInActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.home.LunchOfferLayout;
import com.renvelor.blazinrewards.ui.home.SpecialOfferLayout;
import com.renvelor.blazinrewards.ui.home.SportsHubLayout;
import com.renvelor.blazinrewards.ui.login.LoginActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileInterestsActivity;
import com.renvelor.blazinrewards.ui.receipt.ScanReceiptActivity;
import com.renvelor.blazinrewards.ui.trivia.TriviaQuestionActivity;
import com.renvelor.blazinrewards.util.LinkHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends HomeScreen {

    /**
     * Three banners fill the generic offer container: two sports layouts, only one of which has
     * the team check, and one special offer layout. Each tap is checked against the next started
     * intent before the following tap, so the checks must stay in this order.
     */
    @Test
    public void homeShowsTheMembersPointsOffersAndTriviaAndItsButtonsLeadOn() throws Exception {
        HomeActivity home = openHome();
        assertEquals("Welcome, Pat", ((TextView) home.findViewById(R.id.salutation)).getText().toString());

        ViewGroup banners = list(home, R.id.generic_offer_layout);
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals(3, banners.getChildCount());
        assertTrue(row(banners, "winners of the week") instanceof SportsHubLayout);
        assertNotNull(row(banners, "winners of the week").findViewById(R.id.special_offer_check_teams));
        assertTrue(row(banners, "FANTASY FOOTBALL") instanceof SportsHubLayout);
        assertTrue(row(banners, "game day tickets") instanceof SpecialOfferLayout);
        assertEquals("the promotion gives way to the special offers", View.GONE, home.findViewById(R.id.redeem_offer_layout).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.lunch_visits_layout)).getChildAt(0) instanceof LunchOfferLayout);

        assertEquals(2, list(home, R.id.limited_time_offers_list).getChildCount());
        ViewGroup more = list(home, R.id.additional_offers_list);
        assertEquals(3, more.getChildCount());

        tap(row(more, "TELL US ABOUT YOU").findViewById(R.id.additional_offer_layout_ripple));
        assertEquals(ProfileInterestsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(row(more, "TRIVIA CHALLENGE").findViewById(R.id.additional_offer_layout_ripple));
        // Only the extra is checked here: the trivia row must start a screen that carries the
        // question under TRIVIA_QUESTION.
        assertNotNull(nextStarted(home).getSerializableExtra("TRIVIA_QUESTION"));
        tap(home.findViewById(R.id.trivia_question_ripple));
        assertEquals(TriviaQuestionActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        tap(home.findViewById(R.id.checkin_layout_ripple));
        Intent checkIn = nextStarted(home);
        assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        // The default passed to getBooleanExtra is true, so the assertion fails both when the
        // extra is missing and when it is true.
        assertFalse(checkIn.getBooleanExtra("CHECKEDIN", true));
        tap(home.findViewById(R.id.enter_receipt_ripple));
        assertEquals(ScanReceiptActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    /**
     * Builds an EpsOffer by parsing JSON with Gson, whose fromJson reads leniently and so accepts
     * unquoted keys and single quotes. The code is used as both the offer code and the offer name,
     * so row() can find the offer by its code. The more argument is spliced in just before the
     * closing brace, so it must be empty or start with a comma, as in
     * ",SysOfferOptInRequired:true".
     */
    private static EpsOffer offer(String code, String start, String end, String more) {
        return new Gson().fromJson("{SysOfferCode:'" + code + "',SysOfferName:'" + code + "',StartDate:'" + start
                + "',EndDate:'" + end + "'" + more + "}", EpsOffer.class);
    }

    /**
     * Each offer covers one case. SPHALT uses template 2 and becomes the only banner. SWPOVER has
     * already ended. OPTNEW needs opt-in and has no opt-in date, so it goes to the limited-time
     * list. OPTDONE is already opted in, so it goes to the additional list. LATER has not started
     * yet. Each of the three lists counted holds exactly one row.
     */
    @Test
    public void updateOffersPutsEachOfferInItsBannerOrListAndShowsThePromotionWithoutOffers() throws Exception {
        HomeActivity home = openHome();
        String past = "2020-01-01T00:00:00.000Z", future = "2098-01-01T00:00:00.000Z";
        List<EpsOffer> offers = Arrays.asList(
                offer("SPHALT", past, future, ",JsonExternalData:{Template:'2'}"),
                offer("SWPOVER", past, "2021-01-01T00:00:00.000Z", ",JsonExternalData:{}"),
                offer("OPTNEW", past, future, ",SysOfferOptInRequired:true"),
                offer("OPTDONE", past, future, ",SysOfferOptInRequired:true,OptInDate:'2024-05-01T00:00:00.000Z'"),
                offer("CHECKINOFF", past, future, ""),
                offer("OPENENDED", past, "2099-12-31T23:59:59.000Z", ""),
                offer("LATER", future, future, ""),
                offer("LUNCHOFF", past, future, ",JsonExternalData:{CounterText:'2 of 5'}"));
        home.updateOffers(offers);
        // The same list is applied twice, so the lunch count shows that a refresh replaces the
        // lunch banner rather than adding a second one.
        home.updateOffers(offers);
        assertEquals("a refresh keeps one lunch banner", 1, list(home, R.id.lunch_visits_layout).getChildCount());

        ViewGroup banners = list(home, R.id.generic_offer_layout);
        assertEquals("only the current special offer gets a banner", 1, banners.getChildCount());
        assertNull("template 2 takes the banner without the team check", banners.getChildAt(0).findViewById(R.id.special_offer_check_teams));
        ViewGroup limited = list(home, R.id.limited_time_offers_list);
        assertEquals(1, limited.getChildCount());
        row(limited, "OPTNEW");
        ViewGroup more = list(home, R.id.additional_offers_list);
        assertEquals(1, more.getChildCount());
        row(more, "OPTDONE");

        // With an empty list there are no offers, so the promotion takes their place. Its
        // visibility is polled with waitFor instead of being asserted at once.
        home.updateOffers(Collections.<EpsOffer>emptyList());
        waitFor("the promotion", () -> home.findViewById(R.id.redeem_offer_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, banners.getVisibility());
        WebView promotion = home.findViewById(R.id.sonar_zone_layout);
        // The promotion's HTML is read back from the last loadDataWithBaseURL call that the
        // WebView shadow recorded.
        String html = shadowOf(promotion).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<style>@font-face") && html.contains("Game Day Specials"));
        ((LinkHandler) shadowOf(promotion).getJavascriptInterface("linker")).openLink("https://www.rewards.example/game-day");
        Intent link = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.rewards.example/game-day", link.getDataString());
    }

    /**
     * In the kiosk configuration Home adds no banners and hides the limited-time section, but
     * still shows the promotion, three additional offers and the lunch banner. After ten idle
     * minutes it sends the member back to Login with LOG_OUT set.
     */
    @Test
    public void onAKioskTabletHomeShowsThePromotionWithoutSportsBannersAndSignsOutAfterTenIdleMinutes() throws Exception {
        enrollAndSignIn();
        // Then on a kiosk tablet, a large screen whose firmware carries the settings provider;
        // there sign-in opens Home directly, as built here.
        RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land");
        KioskTablet.install(RuntimeEnvironment.getApplication());

        // Home is built after the qualifiers and KioskTablet are in place, so it is created in the
        // kiosk configuration.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the promotion", () -> home.findViewById(R.id.redeem_offer_layout).getVisibility() == View.VISIBLE);
        waitFor("the offers", () -> list(home, R.id.additional_offers_list).getChildCount() == 3);
        assertEquals(0, list(home, R.id.generic_offer_layout).getChildCount());
        assertEquals(View.GONE, home.findViewById(R.id.limited_time_offers_layout).getVisibility());
        assertEquals(1, list(home, R.id.lunch_visits_layout).getChildCount());

        // idleFor advances the main looper's clock and runs the tasks that fall due. After nine
        // minutes nothing may have started, which shows the sign-out does not come early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertNull(shadowOf(home).peekNextStartedActivity());
        // One more minute reaches the ten-minute mark, and only then does Login start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Intent signIn = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getBooleanExtra("LOG_OUT", false));
    }
}
