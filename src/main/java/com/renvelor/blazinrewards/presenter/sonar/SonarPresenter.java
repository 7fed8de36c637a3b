/*
 * Fetches promotional HTML for a named page and decides whether the attached view should display
 * it. The presenter is built for either a sonar view or a home view, and getContext and
 * setSonarHtml use whichever field is non-null. retrieveSonarHtml posts the profile id and page
 * name and, on a 200 or 201, takes the HTML and metadata of the first sonar zone. Every other
 * outcome calls setSonarHtml with null HTML and fresh metadata, so the built-in fallback page is
 * offered instead. setSonarHtml applies the tablet and show rules and calls the view only when the
 * content should appear.
 */
package com.renvelor.blazinrewards.presenter.sonar;

import android.content.Context;
import android.util.Log;

import com.renvelor.blazinrewards.model.sonar.SonarMetadata;
import com.renvelor.blazinrewards.model.sonar.SonarRequest;
import com.renvelor.blazinrewards.model.sonar.SonarResponse;
import com.renvelor.blazinrewards.model.sonar.SonarResponseJsonExternalData;
import com.renvelor.blazinrewards.model.sonar.SonarZone;
import com.renvelor.blazinrewards.presenter.BasePresenter;
import com.renvelor.blazinrewards.service.BlazinRewardsService;
import com.renvelor.blazinrewards.ui.common.SonarContract;
import com.renvelor.blazinrewards.ui.home.HomeContract;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.splunk.mint.Mint;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SonarPresenter extends BasePresenter implements SonarContract.Presenter {
    private final String TAG = SonarPresenter.class.getName();

    private final String MINT_TXN_RETRIEVE_SONAR = "Sonar_RetrieveHtml";

    /**
     * Only the field matching the constructor that ran is assigned; the other remains null and is
     * used only as the fallback in getContext and setSonarHtml.
     */
    private SonarContract.View sonarView;

    private HomeContract.View homeView;

    public SonarPresenter(SonarContract.View view) {
        super(view);

        this.sonarView = view;
    }

    /**
     * Overload for the home screen; because sonarView stays null, every view access falls through
     * to homeView.
     */
    public SonarPresenter(HomeContract.View view) {
        super(view);

        this.homeView = view;
    }

    private Context getContext() {
        if (sonarView != null) {
            return sonarView.getContext();
        }
        else {
            return homeView.getContext();
        }
    }

    /**
     * Selects which branch of the show rules in setSonarHtml applies, using the context of
     * whichever view is attached.
     */
    private Boolean isTablet() {
        return ViewUtils.isTablet(getContext());
    }

    /**
     * Null html becomes the fallback page. metadata is read on tablets and whenever requiredShow
     * is false, so it must be non-null in those cases.
     */
    private void setSonarHtml(String html, SonarMetadata metadata, boolean requiredShow) {
        Boolean show = false;

        if (html == null) {
            html = getFallbackHtml();
        }

        // On a tablet whose metadata allows tablets, and on a phone, content shows when
        // requiredShow or alwaysShow is true.
        if (isTablet()) {
            if (metadata.getShowInTablet()) {
                if (requiredShow || metadata.getAlwaysShow()) {
                    show = true;
                }
            }
            else {
                // Example: tablet, showInTablet false, requiredShow true, server HTML present: the
                // HTML is replaced by the fallback page and show becomes true. With requiredShow
                // false, nothing is shown whatever alwaysShow says.
                if (requiredShow) {
                    html = getFallbackHtml();
                    show = true;
                }
            }
        }
        else {
            if (requiredShow || metadata.getAlwaysShow()) {
                show = true;
            }
        }

        // When show stays false, neither view receives a call.
        if (show) {
            if (sonarView != null) {
                sonarView.sonarHtml(html, metadata);
            } else {
                homeView.sonarHtml(html, metadata);
            }
        }
    }


    /**
     * requiredShow forces display where the metadata alone would not; it is final so the callback
     * can pass it to setSonarHtml.
     */
    @Override
    public void retrieveSonarHtml(String requestPageName, final Boolean requiredShow) {
        // Create or retrieve the api handler
        BlazinRewardsService service = BlazinRewardsService.Factory.create(BlazinRewardsPreferences.access_token);

        // Create the request
        SonarRequest request = new SonarRequest(BlazinRewardsPreferences.profile_id, requestPageName);

        // Create the call to make the sonar request
        Call<SonarResponse> call = service.sonar(BlazinRewardsPreferences.profile_id, request);

        // Start Mint Txn
        Mint.transactionStart(MINT_TXN_RETRIEVE_SONAR);

        // Execute the call and give it a response callback
        call.enqueue(new Callback<SonarResponse>() {
            // Every path through both callbacks ends in setSonarHtml, so the view receives either
            // HTML to show or no call at all, never an error message.
            @Override
            public void onResponse(Call<SonarResponse> call, Response<SonarResponse> response) {

                // Handle the response
                if (response.code() == 200 || response.code() == 201) {
                    Mint.transactionStop(MINT_TXN_RETRIEVE_SONAR);

                    // Retrieve sonar html
                    SonarResponseJsonExternalData sonarResponseJsonExternalData = response.body().getSonarResponseJsonExternalData();

                    // Only the first zone is used; further zones are ignored, and a missing or
                    // empty zone list is handled like an error response.
                    if (null != sonarResponseJsonExternalData &&
                            null != sonarResponseJsonExternalData.getSonarZones() &&
                            sonarResponseJsonExternalData.getSonarZones().size() > 0) {
                        Log.d(TAG, "Retrieved Sonar HTML");

                        // A zone with null HTML still takes this path; setSonarHtml substitutes
                        // the fallback page but keeps this zone's metadata for the show rules.
                        String sonarHtml = ((SonarZone) sonarResponseJsonExternalData.getSonarZones().get(0)).getHtml();
                        SonarMetadata sonarMetadata = ((SonarZone) sonarResponseJsonExternalData.getSonarZones().get(0)).getMetadata();

                        setSonarHtml(sonarHtml, sonarMetadata, requiredShow);
                    }
                    else {
                        // A newly constructed SonarMetadata is passed, so the decision rests on
                        // its default getter values together with requiredShow.
                        setSonarHtml(null, new SonarMetadata(), requiredShow);
                    }
                } else {
                    setSonarHtml(null, new SonarMetadata(), requiredShow);
                }
            }
            @Override
            public void onFailure(Call<SonarResponse> call, Throwable t) {

                setSonarHtml(null, new SonarMetadata(), requiredShow);
            }
        });
    }

    /**
     * Returns the hard coded fallback html for sonar
     * @return String - html to return
     */
    private String getFallbackHtml() {
        // Fixed page shown whenever the server gives no HTML, or when a tablet must show content
        // its metadata excludes. It lays a title and description over an image, fades them in
        // after about 100 ms and blocks touch defaults.
        String html = "<!DOCTYPE html><html lang='en'><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'><style>*,*:before,*:after {box-sizing:border-box;}sup {font-size:.8em;font-size:2.5vw;line-height:1vw;}.hide {opacity:0;}.flex--row {position:relative;display:-webkit-box;display:-webkit-flex;display:flex;width:100%;}.flex--row.full-bleed {min-width:100%;min-width:195vh;max-width:none;}.row {position:relative;width:100%;}.row.full-bleed {min-width:100%;/* The following value is useful for moving an image left or right for full bleed */min-width:180vh;max-width:110vw;}.v-margin-auto {margin-top:auto;margin-bottom:auto;}.fill {background-color:#000;width:512px;width:100vw;max-width:100%;max-width:100vw;min-height:100%;min-height:100vh;height:100%;max-height:254px;max-height:100vh;overflow:hidden;}.fade {opacity:1;transition-property:opacity;transition-duration:1.5s;transition-delay:.2s;}.fade.hide {opacity:0;}.flex-part {display:-webkit-box;display:-webkit-flex;display:flex;-webkit-box-orient:vertical;-webkit-flex-direction:column;flex-direction:column;justify-content:center;padding:1em;max-height:100%;}.flex--space-around {display:-webkit-box;display:-webkit-flex;display:flex;-webkit-box-orient:vertical;-webkit-flex-direction:column;flex-direction:column;justify-content:space-around;}.part {padding:1em;max-height:100%;}.part--50 {display:flex;width:50%;}.mw--height {min-width:254px;min-width:110vh;}.part--text {position:absolute;top:0;left:0;height:100%;padding-right:0;width:230px;width:calc(100% - 100vh);min-width:40%;min-width:70vh;max-width:calc(100% - 100vh);z-index:2;}.full-bleed {justify-content:flex-start;height:100%;height:100vh;padding:0;}.part.full-bleed {padding:0;}.title {color:#ffd300;line-height:1em;font-size:1.8em;font-size:6vw;font-family:'Aachen';text-transform:uppercase;margin-bottom:1vh;}.description {padding-top:.5em;line-height:1.1em;line-height:5vw;color:#FFF;font-size:1.2em;font-size:4.8vw;font-weight:bold;font-family:'TradeGothic LT CondEighteen', 'Impact';padding-right:10px;padding-right:5vw;}.with--upper-case {text-transform:uppercase;}.image {display:block;object-fit:contain;max-width:100%;max-height:100%;width:auto;height:auto;}.full-bleed .image {object-fit:cover;height:100%;width:auto;margin:0 0 0 auto;}body {margin:0;background-color:transparent;min-height:180px;max-height:254px;overflow:hidden;}</style></head><body><div id='container' class='fill hide'><div class='row full-bleed fade hide'><div class='part part--text flex-part'><div class='v-margin-auto flex--space-around'><div class='title with--upper-case'>Put your points to use</div><div class='description with--upper-case'>Visit the Rewards Roster and find something delicious</div></div></div><div class='part full-bleed'><div class='part mw--height full-bleed'><img class='image fade hide' src='https://media-host.example/Images/br/tacos.jpg'></div></div></div></div><script>(function() {document.addEventListener('touchstart', disableDefault);document.addEventListener('touchmove', disableDefault);var $ = function(query){return document.querySelector(query) || {}};if ($('.image').src.indexOf('data:image/') === 0) {$('.image').className = 'image fade';}else {$('.image').addEventListener('load', function() {$('.image').className = 'image fade';});}setTimeout(function() {if (window.innerHeight > 256) {$('.description').style.fontSize = '8vh';}$('#container').className = 'fill';$('.row.full-bleed.fade').className = 'row full-bleed fade'}, 100);function disableDefault(ev) {ev.preventDefault();};})();</script></body>";

        return html;
    }

}
