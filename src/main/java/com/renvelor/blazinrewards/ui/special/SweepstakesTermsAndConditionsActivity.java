/*
 * Shows the sweepstakes terms and conditions in a web view, with a toolbar and a progress bar
 * bound by ButterKnife. onCreate reads the SPIN_WIN intent extra into a flag and then calls
 * refreshScreenData, which installs a client that shows the progress bar while a page loads and
 * hides it when loading ends. onStart uses the same flag to choose the screen name reported to
 * analytics, so the flag must be read before the screen starts.
 */
package com.renvelor.blazinrewards.ui.special;

import android.annotation.SuppressLint;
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
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

/**
 * Sweepstakes Terms and Conditions Activity.
 *
 */

public class SweepstakesTermsAndConditionsActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * True when the caller passed SPIN_WIN; it selects the analytics screen name in onStart and
     * the branch taken in refreshScreenData.
     */
    private boolean spinAndWinIndicator = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_webview);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // getSupportActionBar is read right after setSupportActionBar so it returns the bound
        // toolbar, and enabling up lets it show the back arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra defaults to false, which gives the sweepstakes variant.
        spinAndWinIndicator = getIntent().getBooleanExtra("SPIN_WIN", false);

        refreshScreenData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Notify analytics of this screen.
        if(spinAndWinIndicator)
        {
            AnalyticsUtil.pushOpenScreenEvent(this, "spin_win_tc");
        }
        else
        {
            AnalyticsUtil.pushOpenScreenEvent(this, "sweepstakes_tc");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void refreshScreenData() {
        // The client is set before loadUrl so the first page load also toggles the progress bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                webView.scrollBy(0,0);
            }
        });

        webView.getSettings().setUseWideViewPort(true);

        // Wide view port lets the page use its own viewport width, and content access allows
        // content URLs inside the web view.
        webView.getSettings().setAllowContentAccess(true);

        if (spinAndWinIndicator) {
            webView.loadUrl("https://www.rewards.example/Common/Home/TAndCs");
        } else {
            webView.loadUrl("https://www.rewards.example/Common/Home/TAndCs");
        }
    }
}
