/*
 * Shows the terms and conditions in a WebView, fetching the HTML through a service zone request
 * and falling back to a bundled asset file. onCreate binds the views and sets up the toolbar, then
 * refreshScreenData starts the fetch; the callback renders whatever HTML the shared
 * tandCSonrZoneHtml field holds when the reply or the failure arrives. The font CSS is prepended
 * before loading so the page picks up fonts from the app's assets.
 */
package com.renvelor.blazinrewards.ui.enroll;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.sonar.SonarRequest;
import com.renvelor.blazinrewards.model.sonar.SonarResponse;
import com.renvelor.blazinrewards.model.sonar.SonarResponseJsonExternalData;
import com.renvelor.blazinrewards.model.sonar.SonarZone;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.BlazinToolbar;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.splunk.mint.Mint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsAndConditionsActivity extends BaseActivity {

    /**
     * Used by getFallbackTandC to read the asset file.
     */
    final Context context = this;

    @BindView(R.id.progress_bar_condition)
    ProgressBar progressBar;
    @BindView(R.id.tandc_sonar_zone)
    WebView tandcSonrZone;
    @BindView(R.id.toolbar)
    BlazinToolbar toolbar;

    private final String MINT_TXN_RETRIEVE_TANDC_SONAR = "Sonar_RetrieveTandCHtml";

    /**
     * Starts as the fallback asset text and is replaced only by non-empty HTML from a successful
     * reply.
     */
    String tandCSonrZoneHtml;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_and_conditions);

        ButterKnife.bind(this);

        // Set up the toolbar.
        toolbar.setToolbarTitle(getResources().getString(R.string.title_terms_and_conditions));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        refreshScreenData();
    }

    @Override
    protected void refreshScreenData() {
        // Fetch Terms and Conditions.
        retrieveTandCSonarHtml("MOBTANDC");
    }

    public void retrieveTandCSonarHtml(String sonarZoneName){
        // Set before the request so that a failed call, a code other than 200 or 201, or an empty
        // zone list still renders the bundled text.
        tandCSonrZoneHtml = getFallbackTandC();

        // The service is built with the stored access token, and the same stored profile id goes
        // into both the call argument and the request body.
        BlazinRewardsService svc = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);
        SonarRequest sonarRequest = new SonarRequest(BlazinRewardsPreferences.profile_id,sonarZoneName);
        Call<SonarResponse> call = svc.sonar(BlazinRewardsPreferences.profile_id,sonarRequest);

        Mint.transactionStart(MINT_TXN_RETRIEVE_TANDC_SONAR);

        call.enqueue(new Callback<SonarResponse>() {
            @Override
            public void onResponse(Call<SonarResponse> call, Response<SonarResponse> response) {
                // Only 200 and 201 count as success; any other code falls through and renders the
                // fallback.
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_RETRIEVE_TANDC_SONAR);

                    SonarResponseJsonExternalData sonarResponseExternalData = response.body().getSonarResponseJsonExternalData();

                    if (sonarResponseExternalData != null &&
                            sonarResponseExternalData.getSonarZones() != null &&
                            sonarResponseExternalData.getSonarZones().size() >0 ) {

                        // Only the first zone is read; any further zones are ignored.
                        String sonarZoneMain = ((SonarZone) sonarResponseExternalData.getSonarZones().get(0)).getHtml();

                        // A null or empty html on that first zone keeps the fallback text.
                        if (sonarZoneMain != null && !sonarZoneMain.equals("")) {
                            tandCSonrZoneHtml = sonarZoneMain;
                        }
                    }
                }

                setTCSonrZone(tandCSonrZoneHtml,ViewUtils.getFontCSS());
            }

            @Override
            public void onFailure(Call<SonarResponse> call, Throwable t) {
                setTCSonrZone(tandCSonrZoneHtml,ViewUtils.getFontCSS());
            }
        });

    }

    void setTCSonrZone(String htmlData, String fontCSS) {
        // Remote debugging of WebView content is turned on only for debuggable builds on API 19 or
        // newer, the level that added this static method.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        tandcSonrZone.setWebChromeClient(new WebChromeClient());

        tandcSonrZone.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport starts the page zoomed out to fit the screen
        // width.
        tandcSonrZone.getSettings().setLoadWithOverviewMode(true);
        tandcSonrZone.getSettings().setUseWideViewPort(true);
        tandcSonrZone.getSettings().setAllowContentAccess(true);

        // Prepend the font styling so local asset fonts apply to the HTML source.
        tandcSonrZone.loadDataWithBaseURL("file:///android_asset/",fontCSS+htmlData,"text/html", "UTF-8",null);
    }

    String getFallbackTandC() {
        String content = Utilities.getAssetText(context, "fallbackTermsAndConditions.html");

        return content;
    }

}
