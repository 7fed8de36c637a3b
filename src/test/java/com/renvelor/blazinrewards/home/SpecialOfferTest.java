package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.checkin.CheckInActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.special.SpecialOfferActivity;
import com.renvelor.blazinrewards.ui.special.SweepstakesTermsAndConditionsActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void checkingTheTeamsNeedsTheStoredPassword() throws Exception {
        HomeActivity home = openHome();
        row(list(home, R.id.generic_offer_layout), "winners of the week").findViewById(R.id.special_offer_check_teams).performClick();
        ok(dialog(text(R.string.error_spin_win_credentials)));
    }
}
