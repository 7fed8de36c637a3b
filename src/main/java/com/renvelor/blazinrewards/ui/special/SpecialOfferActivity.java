/*
 * Everything happens in refreshScreenData, which onCreate calls: it reads the intent extras and
 * BlazinRewardsPreferences, picks the page, builds the cookie, stores it in CookieManager for that
 * page and loads the page in the WebView. The progress bar is shown before the load and hidden in
 * onPageFinished. Each call builds a fresh cookie from the values current at that moment.
 */
package com.renvelor.blazinrewards.ui.special;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.special.DFKCookieData;
import com.renvelor.blazinrewards.model.special.DFKCookieDataSerializer;
import com.renvelor.blazinrewards.model.special.SPHCookieData;
import com.renvelor.blazinrewards.model.special.SPHCookieDataSerializer;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Opens a special offer's web page. A DFK offer code gets the DFK page with the member's details
 * in a cookie; anything else gets the sports-hub page with the member, the check-in state, the
 * points and the SPORTSHUB_TOKEN access token in a cookie. OFFER_CODE, when given, goes on the
 * page's address.
 */
public class SpecialOfferActivity extends BaseActivity {

    private static final String SPORTSHUB_URL = "https://www.rewards.example/SpecialOffers/SportsHub";
    private static final String DFK_URL = "https://www.rewards.example/SpecialOffers/DFK";

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer);

        mWebView = (WebView) findViewById(R.id.webview);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        refreshScreenData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void refreshScreenData() {
        String offerCode = getIntent().getStringExtra("OFFER_CODE");

        String url;
        String cookie;
        // A null code goes to the sports-hub page. The prefix check is case-sensitive, so "dfk1"
        // also goes to the sports-hub page.
        if (offerCode != null && offerCode.startsWith("DFK")) {
            url = DFK_URL;
            // Registering the serializer for the type makes Gson write the cookie JSON through it
            // instead of through the object's fields.
            Gson gson = new GsonBuilder().registerTypeAdapter(DFKCookieData.class, new DFKCookieDataSerializer()).create();
            // Uri.encode percent-encodes the JSON so that its quotes, commas and any semicolons
            // cannot break the cookie syntax; {"a":1} becomes %7B%22a%22%3A1%7D.
            cookie = "DFKCookieData=" + Uri.encode(gson.toJson(new DFKCookieData(BlazinRewardsPreferences.profile_id,
                    BlazinRewardsPreferences.email_address, BlazinRewardsPreferences.first_name,
                    BlazinRewardsPreferences.last_name, BlazinRewardsPreferences.address_zipcode)));
        } else {
            url = SPORTSHUB_URL;
            Gson gson = new GsonBuilder().registerTypeAdapter(SPHCookieData.class, new SPHCookieDataSerializer()).create();
            // The timestamp is the time this cookie is built, not the time the page loads.
            cookie = "SPHCookieData=" + Uri.encode(gson.toJson(new SPHCookieData(BlazinRewardsPreferences.profile_id,
                    ViewUtils.checkedIn(), System.currentTimeMillis(), BlazinRewardsPreferences.points_balance,
                    getIntent().getStringExtra("SPORTSHUB_TOKEN"))));
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is set for the base address, before the query is added and before loadUrl, so
        // the page request can carry it.
        cookieManager.setCookie(url, cookie);

        if (offerCode != null) {
            // The code is encoded as a query value, so "DFK 1" becomes DFK%201.
            url = url + "?offerCode=" + Uri.encode(offerCode);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this WebView; its
        // onPageFinished hides the bar.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // The bar is shown before loading and stays visible until onPageFinished runs.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }
}
