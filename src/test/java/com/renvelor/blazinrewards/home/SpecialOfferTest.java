/*
 * Tests the special offer banners on Home. A sports banner sends a member who is not checked in to
 * check-in, and otherwise opens SpecialOfferActivity, whose URL and cookie are then inspected.
 * Check teams signs in with the stored password, and sweepstakes entries are counted and charged.
 * Check-in is simulated by writing the group_timestamp preference directly. The keystore provider
 * is added only in the test that needs it and is removed again afterwards.
 */
package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.ui.checkin.CheckInActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.special.SpecialOfferActivity;
import com.renvelor.blazinrewards.ui.special.SweepstakesTermsAndConditionsActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.security.Security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SpecialOfferTest extends HomeScreen {

    /** Opens the special offer screen that the intent names; returns the data of its named cookie. */
    private static JsonObject openSpecialOffer(Intent intent, String url, String name) {
        assertEquals(SpecialOfferActivity.class.getName(), intent.getComponent().getClassName());
        SpecialOfferActivity screen = Robolectric.buildActivity(SpecialOfferActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        for (String cookie : CookieManager.getInstance().getCookie(url).split("; ")) {
            if (cookie.startsWith(name + "=")) {
                return JsonParser.parseString(Uri.decode(cookie.substring(name.length() + 1))).getAsJsonObject();
            }
        }
        throw new AssertionError("no cookie " + name);
    }

    /**
     * The first tap comes before any check-in, so it leads to CheckInActivity carrying
     * SPECIAL_OFFER and the banner's offer code. The banner's terms link opens the sweepstakes
     * rules with SPIN_WIN set. Once checked in, each banner opens its own page with its offer code
     * in the URL. The fantasy cookie carries the member's email and zip code; the sports hub
     * cookie carries the profile id with InStore true.
     */
    @Test
    public void theSportsBannersOpenTheSpecialOfferOnceCheckedInAndCheckInFirstOtherwise() throws Exception {
        HomeActivity home = openHome();
        ViewGroup banners = list(home, R.id.generic_offer_layout);
        View sportsHub = row(banners, "winners of the week");
        View fantasy = row(banners, "FANTASY FOOTBALL");

        tap(sportsHub.findViewById(R.id.play_button_ripple));
        Intent checkIn = nextStarted(home);
        assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        assertTrue(checkIn.getBooleanExtra("SPECIAL_OFFER", false));
        assertEquals("SPHPICKEM", checkIn.getStringExtra("OFFER_CODE"));

        sportsHub.findViewById(R.id.special_offer_terms).performClick();
        Intent rules = nextStarted(home);
        assertEquals(SweepstakesTermsAndConditionsActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getBooleanExtra("SPIN_WIN", false));

        // Checking in stores the group's expiry; the member counts as checked in until then.
        BlazinRewardsPreferences.setLong("group_timestamp", System.currentTimeMillis() + 3_600_000);
        tap(fantasy.findViewById(R.id.play_button_ripple));
        JsonObject member = openSpecialOffer(nextStarted(home), "https://www.rewards.example/SpecialOffers/DFK?offerCode=DFKFANTASY", "DFKCookieData");
        assertEquals("pat@example.com", member.get("email").getAsString());
        assertEquals("55402", member.get("userZipcode").getAsString());

        tap(sportsHub.findViewById(R.id.play_button_ripple));
        JsonObject visit = openSpecialOffer(nextStarted(home), "https://www.rewards.example/SpecialOffers/SportsHub?offerCode=SPHPICKEM", "SPHCookieData");
        assertEquals(BlazinRewardsPreferences.profile_id, visit.get("UserId").getAsString());
        assertTrue(visit.get("InStore").getAsBoolean());
    }

    /**
     * The stored password is decrypted with a key kept by the AndroidKeyStore provider, which is
     * registered here. The token in the intent must come back as SessionToken in the cookie.
     * InStore is false, and the URL has no offer code. Once the provider is removed, the same
     * click shows the credentials error instead. The finally block removes the provider again so
     * it cannot carry over into other tests; Security.removeProvider does nothing if the provider
     * is absent.
     */
    @Test
    public void checkingTheTeamsSignsInWithTheStoredPasswordAndOpensTheSportsHub() throws Exception {
        // The device's keystore keeps the key that the stored password is encrypted with.
        Security.addProvider(new AndroidKeyStoreProvider());
        try {
            HomeActivity home = openHome();
            View checkTeams = row(list(home, R.id.generic_offer_layout), "winners of the week").findViewById(R.id.special_offer_check_teams);
            checkTeams.performClick();
            Intent intent = nextStarted(home);
            assertFalse(TextUtils.isEmpty(intent.getStringExtra("SPORTSHUB_TOKEN")));
            JsonObject visit = openSpecialOffer(intent, "https://www.rewards.example/SpecialOffers/SportsHub", "SPHCookieData");
            assertEquals(intent.getStringExtra("SPORTSHUB_TOKEN"), visit.get("SessionToken").getAsString());
            assertFalse(visit.get("InStore").getAsBoolean());

            Security.removeProvider("AndroidKeyStore");
            checkTeams.performClick();
            ok(dialog(text(R.string.error_spin_win_credentials)));
        } finally {
            Security.removeProvider("AndroidKeyStore");
        }
    }

    /**
     * The first entry is free and shows "You have 1 entry.". A second entry costs 25 points, so
     * with no points sweepsRedemption is refused with E0014. Activating Wing Week Bonus and
     * refreshing the balance brings it to 100. The next entry first asks to confirm the 25-point
     * cost, and afterwards shows two entries and a balance of 75, which is 100 minus 25.
     */
    @Test
    public void enteringTheSweepstakesCountsEntriesAndChargesFromTheSecondOn() throws Exception {
        HomeActivity home = openHome();
        ViewGroup sweeps = (ViewGroup) row(list(home, R.id.generic_offer_layout), "game day tickets");
        TextView entries = sweeps.findViewById(R.id.special_offer_subtext);

        tap(sweeps.findViewById(R.id.play_button_ripple));
        ok(dialog("You are entered in Game Day Sweepstakes. Not valid with other offers."));
        waitFor("one entry", () -> "You have 1 entry.".equals(entries.getText().toString()));

        // With no points the server refuses a second entry, which costs 25.
        home.getPresenter().sweepsRedemption(new Gson().fromJson("{SysOfferId:'10',SysOfferCode:'SWPGAMEDAY'}", EpsOffer.class));
        assertEquals("You need 25 points for another entry. (E0014)", snackbar(home));

        tap(row(list(home, R.id.limited_time_offers_list), "Wing Week Bonus").findViewById(R.id.activate_ripple));
        ok(dialog("Wing Week Bonus"));
        home.getPresenter().getPointsBalance();
        waitFor("100 points", () -> "100".equals(((TextView) home.findViewById(R.id.point_total)).getText().toString()));
        tap(sweeps.findViewById(R.id.play_button_ripple));
        ok(dialog("An entry costs 25 points. Do you want to enter Game Day Sweepstakes?"));
        ok(dialog("You are entered in Game Day Sweepstakes."));
        waitFor("two entries", () -> "You have 2 entries.".equals(entries.getText().toString())
                && "75".equals(((TextView) home.findViewById(R.id.point_total)).getText().toString()));

        TextView legal = sweeps.findViewById(R.id.legal_label);
        ((Spanned) legal.getText()).getSpans(0, legal.length(), ClickableSpan.class)[0].onClick(legal);
        Intent rules = nextStarted(home);
        assertFalse(rules.getBooleanExtra("SPIN_WIN", false));
        SweepstakesTermsAndConditionsActivity screen = Robolectric.buildActivity(SweepstakesTermsAndConditionsActivity.class, rules).setup().get();
        assertEquals("https://www.rewards.example/Common/Home/TAndCs", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
