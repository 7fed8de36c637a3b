/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, under a toolbar with an up
 * arrow and the privacy-policy title. A WebViewClient shows the progress bar when a page starts
 * and hides it when the page finishes. onStart logs a screen-open analytics event each time the
 * screen becomes visible.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.wv_condition)
    WebView webViewCondition;

    @BindView(R.id.progress_bar_condition)
    ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since toolbar is null until then. getSupportActionBar
        // returns the bar only after this call.
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((BlazinToolbar) toolbar).setToolbarTitle(getResources().getString(R.string.title_privacy_policy));

        // Set before loadUrl so that the first page's start and finish callbacks reach this
        // client.
        webViewCondition.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                webViewCondition.scrollBy(0, 0);
            }
        });

        webViewCondition.loadUrl("file:///android_asset/privacy_policy.html");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, so one creation can log
        // several events.
        AnalyticsUtil.pushOpenScreenEvent(this, "privacy_policy");
    }

    /**
     * Left empty because the content is a fixed local file with nothing to reload.
     */
    @Override
    protected void refreshScreenData() {
    }
}
