/*
 * Hosts a WebView that displays an HTML fragment. bind configures the view, exposes a LinkHandler
 * to page script, optionally overrides the view's height from the metadata, and then loads the
 * markup. Child views are bound in onFinishInflate, so bind must come after inflation.
 */
package com.renvelor.blazinrewards.ui.home;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.sonar.SonarMetadata;
import com.renvelor.blazinrewards.util.LinkHandler;

public class PromotionalLayout extends RelativeLayout {

  @BindView(R.id.sonar_zone_layout)
  WebView sonarZone;

  private Context context;

  public PromotionalLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  public void bind(String sonarJsonHtml, SonarMetadata sonarMetadata) {
    // Remote WebView debugging is turned on only for debuggable builds on API 19 or later, where
    // this call exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }

    //Display settings for sonar zone
    sonarZone.setWebChromeClient(new WebChromeClient());
    sonarZone.getSettings().setJavaScriptEnabled(true);
    sonarZone.getSettings().setLoadWithOverviewMode(true);
    sonarZone.getSettings().setUseWideViewPort(true);
    sonarZone.getSettings().setAllowContentAccess(true);

    LinkHandler linkHandler = new LinkHandler(context);
    // Page script reaches the handler under the name linker. It is registered before the load
    // below, so the page loaded there can see it.
    sonarZone.addJavascriptInterface(linkHandler, "linker");

    // Without metadata or an override, the height from the layout stays as it is.
    if (sonarMetadata != null && sonarMetadata.getAndroidPxHeightOverride() != null) {
      setOverridenHeight(sonarZone, sonarMetadata.getAndroidPxHeightOverride());
    }

    // With the asset base URL, relative paths in the markup resolve to files in the app's assets
    // folder.
    sonarZone.loadDataWithBaseURL("file:///android_asset/", sonarJsonHtml, "text/html", "UTF-8", null);
  }

  /**
   * The override is multiplied by the screen density, so it acts as density-independent units: 150
   * at density 2.0 gives 300 pixels.
   */
  private void setOverridenHeight(WebView sonarZone, Integer androidPxHeightOverride) {
    ViewGroup.LayoutParams params = sonarZone.getLayoutParams();
    float scale = context.getResources().getDisplayMetrics().density;
    params.height = Math.round(((float) androidPxHeightOverride * scale));

    sonarZone.setLayoutParams(params);
  }
}
