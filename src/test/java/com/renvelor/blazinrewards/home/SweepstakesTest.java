package com.renvelor.blazinrewards.home;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.special.SweepstakesTermsAndConditionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SweepstakesTest extends HomeScreen {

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
