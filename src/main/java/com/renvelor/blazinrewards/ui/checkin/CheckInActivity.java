/*
 * Runs the check-in screen: it finds a store to check in to, asks the presenter to check in there,
 * and then opens the success, group or special-offer screen. refreshScreenData is the entry point,
 * called from onCreate and the refresh button. On a tablet it looks up the configured store
 * number. Otherwise it requests location permission and a location, whose callbacks ask the
 * presenter for the closest stores. The presenter answers through processListOfStores,
 * storeByCode, checkedIn and the error callbacks, which share nearestStore, checkedIn and
 * checkInInProgress to decide whether another check-in request may start.
 */
package com.renvelor.blazinrewards.ui.checkin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvelor.blazinrewards.EpsEnvironment;
import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivity;
import com.renvelor.blazinrewards.model.activity.Store;
import com.renvelor.blazinrewards.model.signin.EpsUserDetails;
import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.renvelor.blazinrewards.presenter.checkin.CheckInPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.common.DrawableStartButton;
import com.renvelor.blazinrewards.ui.special.SpecialOfferActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.KeyManagementUtil;
import com.renvelor.blazinrewards.util.LocationUtil;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInActivity extends BaseActivity implements CheckinContract.View, LocationListener,
        LocationUtil.OnReceivedLocationListener {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 0;
    @BindView(R.id.btnRefresh)
    DrawableStartButton refreshButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.checkin_store_information)
    StoreInformationView storeInformation;
    @BindView(R.id.processing_checkin_text)
    TextView processingCheckinText;
    private CheckinContract.Presenter checkInPresenter;
    /**
     * Store chosen for check-in, set from the first eligible store in processListOfStores or from
     * storeByCode, cleared on every refresh, and read by checkedIn to save the store details.
     */
    private Store nearestStore;
    /**
     * Once true, from the CHECKEDIN extra or a successful response, location updates no longer
     * query stores and taps no longer start a check-in.
     */
    private boolean checkedIn = false;
    /**
     * Taken from the SPECIAL_OFFER extra; decides whether a successful check-in leads to the offer
     * flow or to the success screens.
     */
    private boolean specialOffer = false;
    /**
     * True while a check-in request is awaiting its response.
     */
    private boolean checkInInProgress = false;
    /**
     * Starts as the OFFER_CODE extra, is replaced by the code each check-in response returns, and
     * is sent with every check-in request.
     */
    private String offerCode = null;

    @Override
    public void alertMessageShown() {
        // Closing the alert also ends the check-in screen.
        finish();
    }

    /**
     * A response without an activity type counts as a failure and shows the server error. On
     * success it stores the group code, group expiry and check-in time, plus the nearest store's
     * details when one is known, and then starts the offer flow or opens a success screen and
     * finishes.
     */
    @Override
    public void checkedIn(EpsActivity checkin, String offerCode) {
        this.offerCode = offerCode;
        dismissProgressIndicator(5);

        if (checkin != null && checkin.getActivityType() != null) {
            checkedIn = true;
            // Captured before the new group code is written, so it can be compared with the new
            // code further down.
            String previousGroupCode = BlazinRewardsPreferences.group_code;
            BlazinRewardsPreferences.setString("group_code", checkin.getActivityInput().getGroupCode());
            // The group expiry is converted with Utilities.convertUTCDate and stored as a long.
            BlazinRewardsPreferences.setLong("group_timestamp", Utilities.convertUTCDate(checkin.getActivityInput().getGroupExpirationDate()));
            BlazinRewardsPreferences.setLong("last_checkin_timestamp", new Date().getTime());
            if (nearestStore != null) {
                BlazinRewardsPreferences.setString("group_store_code", nearestStore.getStoreCode());
                BlazinRewardsPreferences.setString("group_store_name", nearestStore.getStoreName());
                BlazinRewardsPreferences.setString("store_code", nearestStore.getStoreCode());
                BlazinRewardsPreferences.setString("store_postalcode", nearestStore.getPostalCode());
                BlazinRewardsPreferences.setString("store_state", nearestStore.getState());
            }

            if (specialOffer) {
                // Offer codes with the DFK prefix go straight to the special-offer screen. Any
                // other code, or none, first requests a profile token, and profileTokenRetrieved
                // then opens the offer screen with that token.
                if (this.offerCode != null &&
                        this.offerCode.startsWith("DFK")) {
                    startSpecialOfferActivity(this.offerCode);
                }
                else {
                    AnalyticsUtil.pushSelectContentEvent(this, "promo", "redeem", 1);
                    // On API 18 and above the stored password is decrypted through
                    // KeyManagementUtil before the token request; on older versions the stored
                    // value is sent as it is.
                    if (Build.VERSION.SDK_INT >= 18) {
                        String password = KeyManagementUtil.decryptString(BlazinRewardsPreferences.password, "BlazinRewards");
                        getPresenter().sportshubProfileToken(BlazinRewardsPreferences.email_address,
                                password);
                    } else {
                        getPresenter().sportshubProfileToken(BlazinRewardsPreferences.email_address,
                                BlazinRewardsPreferences.password);
                    }
                }
            }
            else {
                // setting the group members
                if (checkin.getActivityInput().getGroupMembers() != null) {
                    BlazinRewardsPreferences.setInt("group_members", checkin.getActivityInput().getGroupMembers().size());
                }

                // The same group code as before means the user is back in their existing group, so
                // a group lead goes to GroupSuccessActivity and anyone else to
                // CheckInSuccessActivity with the store. A different code means a new group, so
                // the lead flag is cleared first.
                if (checkin.getActivityInput().getGroupCode().equals(previousGroupCode)) {
                    if (BlazinRewardsPreferences.is_group_lead) {
                        startActivity(new Intent(this, GroupSuccessActivity.class));
                        finish();
                    } else {
                        Intent checkinIntent = new Intent(this, CheckInSuccessActivity.class);
                        checkinIntent.putExtra("STORE", nearestStore);
                        startActivity(checkinIntent);
                        finish();
                    }
                } else {
                    // Since we are checking in to a new group, set is_group_lead false
                    BlazinRewardsPreferences.setBoolean("group_lead", false);
                    Intent checkinIntent = new Intent(this, CheckInSuccessActivity.class);
                    checkinIntent.putExtra("STORE", nearestStore);
                    startActivity(checkinIntent);
                    finish();
                }
            }
        } else {
            showErrorMessage(getResources().getString(R.string.error_server_e0116));
        }
    }
    /**
     * The indicator argument is not read. Clearing checkInInProgress here lets a later tap start a
     * new check-in after any response or error.
     */
    @Override
    public void dismissProgressIndicator(int indicator) {
        checkInInProgress = false;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar and asks LocationUtil for a location, which is reported back to this
     * activity as its listener.
     */
    private void fetchCurrentLocationAndClosestStores() {
        progressBar.setVisibility(View.VISIBLE);
        LocationUtil util = new LocationUtil(this);
        util.getLocation(this);
    }

    @Override
    public CheckinContract.Presenter getPresenter() {
        return checkInPresenter;
    }

    /**
     * Queries the closest store for the received location unless already checked in
     */
    @Override
    public void gotLocation(Location l) {
        progressBar.setVisibility(View.VISIBLE);
        if (!checkedIn) {
            getPresenter().getClosestStore(l);
        }
    }

    /**
     * Initializes check in and store information
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The presenter must be set before refreshScreenData runs, because that method calls
        // getPresenter.
        setPresenter(new CheckInPresenter(this));
        /*Gets CHECKEDIN and SPECIAL_OFFER with a default of false*/
        checkedIn = getIntent().getBooleanExtra("CHECKEDIN", false);
        specialOffer = getIntent().getBooleanExtra("SPECIAL_OFFER", false);
        offerCode = getIntent().getStringExtra("OFFER_CODE");

        refreshScreenData();
    }

    /**
     * Handles updates that arrive through the LocationListener interface the same way gotLocation
     * handles them.
     */
    @Override
    public void onLocationChanged(Location location) {
        progressBar.setVisibility(View.VISIBLE);
        if (!checkedIn) {
            getPresenter().getClosestStore(location);
        }
    }

    /**
     * The provider and status callbacks of LocationListener need no handling on this screen.
     */
    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        offerCode = null;
    }

    @OnClick(R.id.btnRefresh)
    void onRefreshButtonClick() {
        refreshScreenData();
    }

    /**
     * Only the first result is checked, which matches the single permission requested in
     * refreshScreenData. A denial or a cancelled request shows the no-store panel with a
     * permission message instead of fetching a location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST) {
            // if request is cancelled, the result arrays are empty
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchCurrentLocationAndClosestStores();
            } else {
                storeInformation.noStoreText.setText("Permission to access location is required for checkin.");
                processingCheckinText.setVisibility(View.INVISIBLE);
                storeInformation.setNoStoreVisibility(true);
            }
        }
    }

    /**
     * Checks in to the nearest store when the store information is tapped
     */
    @OnClick(R.id.checkin_store_information)
    public void onStoreInformationClicked() {
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown on every tap. A check-in starts only when a store is known and
        // none has been made or is awaiting a response.
        if (nearestStore != null && !checkedIn && !checkInInProgress) {
            // The flag is set before the request so that a second tap while waiting is ignored
            // until dismissProgressIndicator clears it.
            checkInInProgress = true;
            getPresenter().checkIn(nearestStore.getStoreCode(), offerCode);
        }
    }

    /**
     * Pushes the open screen analytics event
     */
    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtil.pushOpenScreenEvent(this, "check_in");
    }

    /**
     * Parses the returned stores, keeps the check-in eligible ones and checks in to the first
     */
    @Override
    public void processListOfStores(EpsActivity checkin) {
        dismissProgressIndicator(5);

        try {
            List<Store> stores = new ArrayList<>();
            // The activity's external data holds a JSON array of store objects. Each object is
            // turned back into a string and mapped to Store with Gson, and only stores whose
            // check-in eligibility is "Y" are kept, in array order.
            JSONArray storesJsonArray = new JSONArray(checkin.getJsonExternalData());
            Gson gson = new Gson();
            for (int i = 0; i < storesJsonArray.length(); i++) {
                Store store = gson.fromJson(String.valueOf((JSONObject) storesJsonArray.get(i)),
                        Store.class);
                if (store.getCheckinEligibility().equals("Y")) {
                    stores.add(store);
                }
            }

            storeInformation.setNoStoreVisibility(false);
            processingCheckinText.setVisibility(View.VISIBLE);
            if (stores.size() > 0) {
                progressBar.setVisibility(View.VISIBLE);
                // The first eligible store in response order is the one checked in to. For
                // example, from [A(N), B(Y), C(Y)] the kept list is [B, C], and B is chosen.
                nearestStore = stores.get(0);
                checkInInProgress = true;
                getPresenter().checkIn(nearestStore.getStoreCode(), offerCode);
            } else {
                // With no eligible store, a DFK offer code still opens the offer screen; otherwise
                // the no-store panel and the refresh button are shown.
                if (offerCode != null &&
                        offerCode.startsWith("DFK")) {
                    startSpecialOfferActivity(offerCode);
                }
                else {
                    processingCheckinText.setVisibility(View.INVISIBLE);
                    storeInformation.setNoStoreVisibility(true);
                    refreshButton.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // Store data that cannot be parsed is handled the same way as an empty list.
            e.printStackTrace();
            if (offerCode != null &&
                    offerCode.startsWith("DFK")) {
                startSpecialOfferActivity(offerCode);
            }
            else {
                processingCheckinText.setVisibility(View.INVISIBLE);
                storeInformation.setNoStoreVisibility(true);
                refreshButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void profileTokenRetrieved(EpsUserDetails user) {
        // Second step of the non-DFK offer flow started in checkedIn. It passes the token to
        // SpecialOfferActivity and does not finish this activity.
        Intent intent = new Intent(this, SpecialOfferActivity.class);
        intent.putExtra("SPORTSHUB_TOKEN", user.accessToken);
        startActivity(intent);
    }

    /**
     * Refreshes the profile token if needed, otherwise looks up the store to check in to
     */
    @Override
    public void refreshScreenData() {
        // An expired access token is refreshed instead of looking up stores, or the user is
        // treated as expired when the refresh token has expired too. No store lookup follows in
        // this method after a refresh request.
        if (profileAccessTokenHasExpired()) {
            if (profileRefreshTokenHasExpired()) {
                userHasExpired();
            }
            else {
                getPresenter().refreshProfileAccessToken();
            }
        }
        else {
            // Clears the previous store and its display so that each refresh starts from an empty
            // store.
            nearestStore = null;
            storeInformation.bind(nearestStore);
            // A tablet checks in to its configured store number instead of using location.
            if (EpsEnvironment.isCymedexTablet(this)) {
                getPresenter().getDetailsForCurrentStoreNumber(EpsEnvironment.getStoreNumber(this));
            }
            else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Asks only for fine location, and only when neither fine nor coarse location is
                // granted; the answer arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            }
            else {
                // When checkDeviceStatus returns false, no location is fetched.
                if (new LocationUtil(this).checkDeviceStatus()) {
                    fetchCurrentLocationAndClosestStores();
                }
            }
        }
    }

    @Override
    public void setPresenter(CheckinContract.Presenter presenter) {
        checkInPresenter = presenter;
    }
    /**
     * The message reads "group closed" if the user had already checked in, and "check-in exceeded"
     * otherwise. The dialog appears only while the activity is not finishing and isActive is set,
     * and its OK button finishes the activity.
     */
    @Override
    public void showCheckinExceeded() {
        dismissProgressIndicator(5);
        BlazinRewardsPreferences.setLong("group_timestamp", null);
        if (!isFinishing()) {
            String message = checkedIn ? getResources().getString(R.string.group_closed) : getResources().getString(R.string.checkin_exceeded);
            if (isActive) { // pops up the error message and exits the checkin activity
                new MaterialDialog.Builder(this).title(R.string.error).content(message).positiveText(R.string.ok).positiveColorRes(R.color.light_blue).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                }).build().show();
            }
        }
    }

    /**
     * Shows error message
     */
    @Override
    public void showErrorMessage(String message) {
        // Shows an indefinite red snackbar of up to three lines, whose DISMISS action finishes the
        // activity rather than only hiding the bar.
        dismissProgressIndicator(5);
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).setActionTextColor(getResources().getColor(R.color.brand_white));

        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.red));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(3);
        snackbar.show();
    }

    /**
     * Shows the store-not-found text formatted with the configured store number, the same text
     * showNoStoreDetails uses.
     */
    @Override
    public void showNoClosestStore() {
        dismissProgressIndicator(5);
        showErrorMessage(String.format(getResources().getString(R.string.store_not_found),
                EpsEnvironment.getStoreNumber(this)));
    }

    @Override
    public void showNoStoreDetails() {
        dismissProgressIndicator(5);
        showErrorMessage(String.format(getResources().getString(R.string.store_not_found),
                EpsEnvironment.getStoreNumber(this)));
    }

    /**
     * Result of the tablet path: the store found for the configured number becomes nearestStore
     * and is checked in to at once, unless a check-in is already done.
     */
    @Override
    public void storeByCode(EpsStore eps) {
        nearestStore = new Store(eps);
        if (!checkedIn) {
            checkInInProgress = true;
            getPresenter().checkIn(eps.getStoreCode(), offerCode);
        }
    }

    /**
     * Opens SpecialOfferActivity with the given code and leaves this activity on the back stack.
     */
    @Override
    public void startSpecialOfferActivity(String offerCode) {
        Intent specialOfferIntent =
                new Intent(getContext(), SpecialOfferActivity.class);
        specialOfferIntent.putExtra("OFFER_CODE", offerCode);
        startActivity(specialOfferIntent);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
