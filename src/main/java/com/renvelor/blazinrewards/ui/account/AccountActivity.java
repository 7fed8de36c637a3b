/*
 * Shows the signed-in member's account screen: points balance, unexpired reward certificates,
 * activity from the last 90 days and a profile summary card. onCreate binds the views, creates the
 * three presenters and the drawer toggle, then calls refreshScreenData. That method either deals
 * with expired tokens or asks each presenter for data. The presenters answer through activities,
 * rewardCertificates or showNoRewardCertificates, and profileInformationRetrieved, each of which
 * switches between a list and its empty-state view. A picked profile photo travels from the system
 * picker into onActivityResult, then ProfileSummary.loadUri, then back to writeResource, which
 * stores the image file that ProfileSummary.bind reads later.
 */
package com.renvelor.blazinrewards.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.model.overview.EpsProfile;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.presenter.activity.ActivityPresenter;
import com.renvelor.blazinrewards.presenter.profile.ProfilePresenter;
import com.renvelor.blazinrewards.presenter.redeem.RedeemPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.activity.ActivityDetailActivity;
import com.renvelor.blazinrewards.ui.activity.MyActivity;
import com.renvelor.blazinrewards.ui.activity.MyActivityAdapter;
import com.renvelor.blazinrewards.ui.activity.MyActivityContract;
import com.renvelor.blazinrewards.ui.profile.ProfileContract;
import com.renvelor.blazinrewards.ui.profile.ProfileInformationActivity;
import com.renvelor.blazinrewards.ui.profile.ProfileInterestsActivity;
import com.renvelor.blazinrewards.ui.redeem.MyCertificatesAdapter;
import com.renvelor.blazinrewards.ui.redeem.MyRewardsDetailActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemContract;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * One instance serves as the view for three presenters and as the click target for both list
 * adapters, which is why it implements so many callback interfaces.
 */
public class AccountActivity extends BaseActivity implements MyActivityAdapter.Callback, MyCertificatesAdapter.Callback, MyActivityContract.View, AccountContract.View, ProfileSummary.Callback, RedeemContract.View {

    private static final String TAG = AccountActivity.class.getCanonicalName();

    /**
     * Request codes passed to startActivityForResult; onActivityResult does not check requestCode,
     * so results for both codes are handled the same way.
     */
    private int REQUEST_OPEN = 0;
    private int REQUEST_GET = 1;

    /**
     * Besides loading the activity list, activityPresenter also performs the access-token refresh
     * in refreshScreenData.
     */
    private MyActivityContract.Presenter activityPresenter;
    private RedeemContract.Presenter certificatePresenter;
    private ProfileContract.Presenter profilePresenter;

    private MyActivityAdapter activityAdapter;
    private MyCertificatesAdapter myCertificateAdapter;

    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Set when the profile editor is opened so that onResume reloads the screen once on return; it
     * is cleared before that reload runs.
     */
    private boolean editTap = false;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.points_value)
    TextView pointsValue;

    @BindView(R.id.certificates_list)
    RecyclerView certificatesList;

    /**
     * Optional divider: line3 may be absent from some layouts, so every use checks for null first.
     */
    @Nullable
    @BindView(R.id.line3)
    View certLine;

    @BindView(R.id.no_certificates)
    RelativeLayout noCertificatesView;

    @BindView(R.id.recent_activity_list)
    RecyclerView recentActivityList;

    /**
     * Optional divider for the activity list; like certLine, it may be null.
     */
    @Nullable
    @BindView(R.id.line4)
    View activityLine;

    @BindView(R.id.no_recent_activity)
    RelativeLayout noRecentActivityView;

    @BindView(R.id.all_activity_layout)
    RelativeLayout allActivityView;

    @BindView(R.id.view_profile_summary)
    ProfileSummary profileSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        // mFrameLayoutSetting is an inherited field and must be assigned after setContentView,
        // because findViewById only searches the inflated layout.
        mFrameLayoutSetting = (FrameLayout) findViewById(R.id.setting_container);

        // Binding must happen before anything below touches toolbar, drawerLayout or the lists;
        // until this call those fields are null.
        ButterKnife.bind(this);

        // setPresenter stores into activityPresenter through the BaseView contract; all three
        // presenters must exist before refreshScreenData calls them.
        setPresenter(new ActivityPresenter(this));
        setProfilePresenter(new ProfilePresenter(this));
        setCertificatePresenter(new RedeemPresenter(this));

        setSupportActionBar(toolbar);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open_content_description, R.string.drawer_closed_content_description);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        final ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        // syncState runs after the listener and home-as-up are set, so the toggle icon matches the
        // drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        refreshScreenData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent on every onStart, including each return from a child screen, not only on first
        // creation.
        AnalyticsUtil.pushOpenScreenEvent(this, "account");
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast accepts only a MyActivityContract.Presenter; any other object throws
        // ClassCastException.
        activityPresenter = (MyActivityContract.Presenter) presenter;
    }

    @Override
    public Object getPresenter() {
        return activityPresenter;
    }

    @Override
    public void dismissProgressIndicator(int serviceId) {

    }

    @OnClick(R.id.all_activity_layout)
    public void seeAllActivitiesTap() {
        startActivity(new Intent(this, MyActivity.class));
    }

    @Override
    public void activities(List<EpsActivityDetail> activities) {
        // Null and empty lists both take the else branch and show the empty-state views.
        if (activities != null && activities.size() > 0) {
            // A new adapter is built on every call and replaces the previous one rather than
            // updating it.
            activityAdapter = new MyActivityAdapter(this, activities, this);

            recentActivityList.setVisibility(View.VISIBLE);
            allActivityView.setVisibility(View.VISIBLE);
            noRecentActivityView.setVisibility(View.GONE);

            // On tablets the empty state sits inside an extra card that has to be hidden
            // separately; isTablet comes from BaseActivity.
            if (isTablet) {
                ((CardView) findViewById(R.id.no_recent_activity_layout)).setVisibility(View.GONE);
            }

            if (activityLine != null)
                activityLine.setVisibility(View.VISIBLE);

            recentActivityList.setAdapter(activityAdapter);
            recentActivityList.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recentActivityList.setVisibility(View.GONE);
            allActivityView.setVisibility(View.GONE);

            if (activityLine != null)
                activityLine.setVisibility(View.GONE);

            if (isTablet) {
                ((CardView) findViewById(R.id.no_recent_activity_layout)).setVisibility(View.VISIBLE);
            }

            noRecentActivityView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(EpsActivityDetail activity) {
        // A null item is ignored, so no detail screen opens.
        if (activity != null) {
            Intent detail = new Intent(this, ActivityDetailActivity.class);
            // The extra is passed under the ACTIVITY_DETAIL key, which the detail screen has to
            // read back with the same name.
            detail.putExtra("ACTIVITY_DETAIL", activity);

            startActivity(detail);
        }
    }

    /**
     * Available rewards are not shown on this screen, so this result is ignored.
     */
    @Override
    public void availableRewards(List<EpsReward> rewards) {
        // Do nothing
    }

    @OnClick(R.id.profile_image)
    public void addProfilePictureTap() {
        Intent intent = new Intent().setType("image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent = intent.setAction(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(intent, REQUEST_OPEN);
        } else {
            intent = intent.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);

            startActivityForResult(intent, REQUEST_GET);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick, or a result without an Intent or data Uri, leaves the current photo
        // unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            final Uri profilePicture = intent.getData();

            if (profilePicture != null) {
                Log.d(TAG, "photo Uri: [" + profilePicture + "]");

                // loadUri displays the picture and, once it is decoded, calls writeResource
                // through ProfileSummary.Callback to save it.
                profileSummary.loadUri(profilePicture);
            }
        }
    }

    @OnClick(R.id.edit_label)
    public void editProfileTap() {
        editTap = true;

        startActivity(new Intent(this, ProfileInformationActivity.class));
    }

    @OnClick(R.id.interests_ripple)
    public void interestsTap() {
        startActivity(new Intent(this, ProfileInterestsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a return from the profile editor triggers a reload. The first onResume after
        // onCreate does not, because onCreate has already loaded the data.
        if (editTap) {
            editTap = false;

            refreshScreenData();
        }
    }

    @Override
    public void refreshScreenData() {
        // With an expired access token, an expired refresh token as well hands off to
        // userHasExpired; otherwise the presenter refreshes the access token. In both cases no
        // screen data is requested on this pass.
        if (this.profileAccessTokenHasExpired()) {
            if (this.profileRefreshTokenHasExpired()) {
                this.userHasExpired();
            } else {
                activityPresenter.refreshProfileAccessToken();
            }
        } else {
            // The balance comes from a value cached in BlazinRewardsPreferences, not from a
            // presenter call.
            pointsValue.setText(Utilities.formatPoints(BlazinRewardsPreferences.points_balance));

            // The activity request starts 90 days before the current moment and is formatted by
            // formatDateMMDDYYYY.
            final DateTime ninetyDaysAgo = DateTime.now().minusDays(90);
            activityPresenter.activities(Utilities.formatDateMMDDYYYY(ninetyDaysAgo));

            certificatePresenter.rewardCertificates();

            profilePresenter.profileInformation();
        }
    }

    public void setProfilePresenter(ProfileContract.Presenter presenter) {
        this.profilePresenter = presenter;
    }

    @Override
    public void profileInformationRetrieved(EpsProfile profile) {
        profileSummary.bind(profile, this);
    }

    private void setCertificatePresenter(RedeemContract.Presenter presenter) {
        this.certificatePresenter = presenter;
    }

    @Override
    public void writeResource(Bitmap profileImage) {
        // Replaces the stored profile image in internal storage at the same path that
        // ProfileSummary.bind loads from.
        FileOutputStream stream = null;
        try {
            File imageFile = new File(getFilesDir() + File.separator + Utilities.profileImageName());

            // An existing file is deleted first so that the new image fully replaces it.
            if (imageFile.exists()) {
                imageFile.delete();
            }

            stream = new FileOutputStream(imageFile);

            // PNG is lossless, so the quality value 100 does not change the output.
            profileImage.compress(Bitmap.CompressFormat.PNG, 100, stream);

            stream.flush();
        } catch (Exception e) {
            Log.e("writeResource(Bitmap)", e.getMessage());
        } finally {
            // Closing happens in finally so the stream is released even when compress or flush
            // throws.
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showNoRewardCertificates() {
        if (certLine != null)
            certLine.setVisibility(View.GONE);

        certificatesList.setVisibility(View.GONE);
        noCertificatesView.setVisibility(View.VISIBLE);
    }

    @Override
    public void rewardCertificates(List<EpsRewardCertificates> certificates) {
        // Null and empty lists go straight to the empty state; otherwise the divider and list are
        // shown before filtering.
        if (certificates != null && certificates.size() != 0) {
            certificatesList.setVisibility(View.VISIBLE);

            if (certLine != null)
                certLine.setVisibility(View.VISIBLE);

            // Certificates with no ExpirationDate, or with one that is not after now, are dropped.
            // For example, certificates expiring yesterday, tomorrow and unset leave one in the
            // list.
            final List<EpsRewardCertificates> activeCerts = new ArrayList<>();

            // Filter out any expired certificates
            for (EpsRewardCertificates certificate : certificates) {
                if (certificate.ExpirationDate != null) {
                    DateTime expDate = new DateTime(certificate.ExpirationDate);

                    if (expDate.isAfterNow())
                        activeCerts.add(certificate);
                }
            }

            // If every certificate was filtered out, the same empty state as an empty response is
            // shown.
            if (activeCerts.size() == 0) {
                showNoRewardCertificates();
            } else {
                myCertificateAdapter = new MyCertificatesAdapter(this, activeCerts, this);

                certificatesList.setAdapter(myCertificateAdapter);
                certificatesList.setLayoutManager(new LinearLayoutManager(this));
            }
        } else {
            showNoRewardCertificates();
        }
    }

    @Override
    public void onItemClick(EpsRewardCertificates certificate) {
        Intent detail = new Intent(this, MyRewardsDetailActivity.class);

        // The chosen certificate is passed under the REWARD_CERTIFICATE key.
        detail.putExtra("REWARD_CERTIFICATE", certificate);

        startActivity(detail);
    }
}
