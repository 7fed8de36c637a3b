/*
 * Screen that shows one offer's HTML in a WebView. onCreate binds views, installs an
 * EarnDetailPresenter, enables the up button and configures the WebView. It then either displays
 * the EpsOffer passed in the OFFER extra or, without one, asks the presenter to retrieve the offer
 * named by the OFFER_CODE extra. displayOffer stores the offer and loads its HTML. onStart reports
 * an analytics screen event that includes the offer name only if an offer has been stored by then.
 */
package com.renvelor.blazinrewards.ui.earn;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.offers.EpsOffer;
import com.renvelor.blazinrewards.presenter.earn.EarnDetailPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EarnDetailActivity extends BaseActivity implements EarnDetailContract.View {
  private static DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("MMM dd");

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.earn_detail_webview)
  WebView offerWebView;

  private EarnDetailContract.Presenter earnDetailPresenter;
  private EpsOffer offer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_earn_detail_alt);
    ButterKnife.bind(this);

    // The presenter is set before the extras are read, so getPresenter is non-null when
    // retrieveOffer is called below.
    setPresenter(new EarnDetailPresenter(this));

    // After this call the support action bar is this toolbar, which is why the null warning on the
    // next call is suppressed.
    setSupportActionBar(toolbar);
    //noinspection ConstantConditions
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Scripts, wide viewport and overview mode let the offer HTML run its JavaScript and open
    // zoomed out to fit its content width.
    offerWebView.setWebChromeClient(new WebChromeClient());
    offerWebView.getSettings().setJavaScriptEnabled(true);
    offerWebView.getSettings().setLoadWithOverviewMode(true);
    offerWebView.getSettings().setUseWideViewPort(true);
    offerWebView.getSettings().setAllowContentAccess(true);

    // This local shadows the offer field, which is only filled inside displayOffer. If neither
    // extra is present, nothing is loaded and the WebView stays empty.
    EpsOffer offer = (EpsOffer) getIntent().getSerializableExtra("OFFER");
    if (offer != null) {
      displayOffer(offer);
    } else {
      String offerId = (String) getIntent().getSerializableExtra("OFFER_CODE");
      if (offerId != null) {
        getPresenter().retrieveOffer(offerId);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the up arrow is handled here, and it closes the screen; other items go to the
    // superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // When the offer came from the OFFER extra, displayOffer already ran in onCreate, so the event
    // carries SysOfferName. An offer fetched by code is included only if it arrived before
    // onStart.
    if (offer != null) {
      AnalyticsUtil.pushOpenScreenEvent(this, "offer_details", offer.SysOfferName);
    } else {
      AnalyticsUtil.pushOpenScreenEvent(this, "offer_details");
    }

  }

  @Override
  public void refreshScreenData() {

  }

  @Override
  public void displayOffer(EpsOffer offer) {
    this.offer = offer;

    // Font CSS is prepended to the offer's HTML. With the android_asset base URL, relative
    // references in the markup resolve to files in the app's assets.
    String html = ViewUtils.getFontCSS() + offer.getJsonExternalData().getHtml();

    offerWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
  }

  @Override
  public EarnDetailContract.Presenter getPresenter() {
    return earnDetailPresenter;
  }

  @Override
  public void setPresenter(EarnDetailContract.Presenter earnDetailPresenter) {
    this.earnDetailPresenter = earnDetailPresenter;
  }

  @Override
  public Context getContext() {
    return this;
  }
}
