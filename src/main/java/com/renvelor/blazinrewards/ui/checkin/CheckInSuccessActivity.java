/*
 * Shows the check-in confirmation. The store from the STORE extra is named on screen and reported
 * to analytics, and a web view is filled with HTML that the Sonar presenter returns for
 * MOBCHECKIN. refreshScreenData, run from onCreate, either refreshes an expired profile token or
 * asks the presenter for that HTML, which arrives in sonarHtml. A tap on the create/join group
 * button passes the same store to CreateJoinGroupActivity and closes this screen.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.Store;
import com.renvelor.blazinrewards.model.sonar.SonarMetadata;
import com.renvelor.blazinrewards.presenter.sonar.SonarPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.SonarContract;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.renvelor.blazinrewards.util.analytics.ApptentiveUtil;

public class CheckInSuccessActivity extends BaseActivity implements SonarContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sonar_zone_layout)
    WebView sonarZone;
    @BindView(R.id.store_name)
    TextView storeName;
    private SonarContract.Presenter sonarPresenter;
    /**
     * Store received from CheckInActivity; it is null when the extra is missing.
     */
    private Store store;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SonarContract.Presenter getPresenter() {
        return sonarPresenter;
    }

    /**
     * Passes the store on as STORE, even if it is null, and finishes so that going back does not
     * return to this screen.
     */
    @OnClick(R.id.create_join_group_button_ripple)
    public void joinGroupTap() {

        Intent intent = new Intent(this, CreateJoinGroupActivity.class);
        intent.putExtra("STORE", store);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin_success);
        ButterKnife.bind(this);
        // When the extra is missing, the store is null and the store name and analytics event
        // below are skipped.
        store = (Store) getIntent().getSerializableExtra("STORE");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The presenter must be set before refreshScreenData, which calls getPresenter.
        setPresenter(new SonarPresenter(this));

        if (store != null) {
            storeName.setText(store.getStoreName());
            AnalyticsUtil.pushCheckInStoreCodeEvent(this, store.getStoreCode(), store.getStoreName());
        }
        refreshScreenData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checked_in event is pushed through ApptentiveUtil on every resume, except on
        // tablets.
        if (!isTablet) {
            ApptentiveUtil.pushEvent(this, "checked_in");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtil.pushOpenScreenEvent(this, "checked_in");
    }

    @Override
    public void refreshScreenData() {
        // When the access token has expired, only a token refresh is requested or the user is
        // expired; this method does not request the HTML in that case.
        if (profileAccessTokenHasExpired()) {
            if (profileRefreshTokenHasExpired()) {
                userHasExpired();
            }
            else {
                getPresenter().refreshProfileAccessToken();
            }
        } else {
            // The HTML is delivered later through sonarHtml.
            getPresenter().retrieveSonarHtml("MOBCHECKIN", true);
        }
    }

    @Override
    public void setPresenter(SonarContract.Presenter presenter) {
        sonarPresenter = presenter;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void sonarHtml(String html, SonarMetadata metadata) {
        // Null or empty HTML leaves the web view untouched.
        if (html != null &&
                !html.equals("")) {
            sonarZone.setWebChromeClient(new WebChromeClient());
            // JavaScript is enabled, and wide-viewport overview mode is turned on so the content
            // is fitted to the view's width.
            sonarZone.getSettings().setJavaScriptEnabled(true);
            sonarZone.getSettings().setLoadWithOverviewMode(true);
            sonarZone.getSettings().setUseWideViewPort(true);
            sonarZone.getSettings().setAllowContentAccess(true);
            // The font CSS from ViewUtils is placed in front of the HTML, and with the app's asset
            // folder as the base URL, relative references in the HTML resolve against bundled
            // assets.
            sonarZone.loadDataWithBaseURL("file:///android_asset/", ViewUtils.getFontCSS() + html, "text/html", "UTF-8", null);
        }
    }

    private String getTestHtml() {
        return "<style>" +
                "  .box_root {" +
                "    overflow: auto;" +
                "    background-color: #000000;" +
                "    padding-top: 4.5em;" +
                "    padding-bottom: 4.5em;" +
                "    padding-left: 1.5em;" +
                "    max-width: 1440px;" +
                "    max-height: 640px;" +
                "    display: table;" +
                "  }" +

                "  .box_title {" +
                "    color: #ffd300;" +
                "    line-height: 1em;" +
                "    font-size: 85pt;" +
                "    font-size: 6vw;" +
                "    font-family: 'Aachen';" +
                "    text-transform: uppercase;" +
                "  }" +

                "  .box_description {" +
                "    padding-top: .5em;" +
                "    line-height: 1em;" +
                "    color: #ffffff;" +
                "    font-size: 65pt;" +
                "    font-size: 4vw;" +
                "    font-weight: bold;" +
                "    font-family: 'TradeGothic LT CondEighteen', 'Impact';" +
                "  }" +

                "  .box_capped {" +
                "    text-transform: uppercase;" +
                "  }" +

                "  .column {" +
                "    display: table-cell;" +
                "    vertical-align: top;" +
                "    padding-right: 30px;" +
                "  }" +

                "  .imgWing {" +
                "    width: 35%;" +
                "    background-size: 100% auto;" +
                "   background-image:url(https://cdn.example/notification/Sonar-Checkin-Pg.jpg);" +
                "  }" +

                "  .imgCode {" +
                "    width: 50%;" +
                "   background-image:url(https://cdn.example/notification/Sonar-Checkin-Pg.jpg);" +
                "    background-size: auto 100%;" +
                "  }" +

                "  .column_image {" +
                "    margin-left: 50px;" +
                "    background-repeat: no-repeat;" +
                "    background-position: right;" +
                "  }" +
                "</style>" +

                "  <div class='box_root'>" +
                "  <div class='column'>" +
                "    <span class='box_title box_capped'>Want Even More Points?</span>" +

                "    <div class='box_description box_capped '>Make sure your app notifications are turned on to receive personalized offers from Blazin' Rewards\u00ae.</div>" +
                "  </div>" +

                "  <div class='column column_image imgCode'>" +
                "  </div>" +
                "</div>" +
                "<br /><br />";
    }
}
