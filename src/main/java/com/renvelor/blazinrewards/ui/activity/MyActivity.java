/*
 * Screen listing the user's reward activity history. onCreate binds the views, installs an
 * ActivityPresenter, wires pull-to-refresh and then loads data through refreshScreenData. Results
 * come back through the contract methods activities and dismissProgressIndicator. Tapping a row
 * opens ActivityDetailActivity with that item, and tapping the disclaimer opens
 * TermsAndConditionsActivity.
 */
package com.renvelor.blazinrewards.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.activity.EpsActivityDetail;
import com.renvelor.blazinrewards.presenter.activity.ActivityPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.enroll.TermsAndConditionsActivity;
import com.renvelor.blazinrewards.util.Utilities;
import com.renvelor.blazinrewards.util.analytics.AnalyticsUtil;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Presenter : ActivityPresenter
 * Page with the user's activity list
 */
public class MyActivity extends BaseActivity  implements MyActivityAdapter.Callback, MyActivityContract.View {
    /**
     * Set once in onCreate through setPresenter, before the first refreshScreenData, which calls
     * it.
     */
    private MyActivityContract.Presenter activitiesPresenter;
    private static final String TAG = "AccountActivity";

    @BindView(R.id.activity_list_frame)
    FrameLayout activityListFrame;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.activity_list_swipe_refresh)
    SwipeRefreshLayout swipeContainer;

    @BindView(R.id.activity_list)
    RecyclerView activityList;

    @BindView(R.id.activity_instructions_disclaimer)
    TextView activityDisclaimer;

    private MyActivityAdapter activityAdapter;

    @Override
    public void activities(List<EpsActivityDetail> activities) {
        // The swipe spinner stops on every result, empty or not. The progress bar is hidden
        // separately, in dismissProgressIndicator.
        swipeContainer.setRefreshing(false);

        if(activities != null && activities.size() > 0) {
            // A new adapter is built on each result, so a refresh replaces the whole list rather
            // than merging into it.
            activityAdapter = new MyActivityAdapter(this, activities, this);
            activityList.setAdapter(activityAdapter);
            activityList.setLayoutManager(new LinearLayoutManager(this));
        } else {
            // No activity, show the empty view
            RelativeLayout emptyText = (RelativeLayout) getLayoutInflater().inflate(R.layout.view_empty_activity, null);
            // The frame's existing children are removed before the empty-state layout is added.
            activityListFrame.removeAllViewsInLayout();
            activityListFrame.addView(emptyText);
        }
    }

    @Override
    public void dismissProgressIndicator(int id) {
        // The id argument is ignored; the single progress bar is always hidden.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public Object getPresenter() {
        return activitiesPresenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws ClassCastException if the object is not a MyActivityContract.Presenter.
        activitiesPresenter = (MyActivityContract.Presenter)presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myactivity);
        mFrameLayoutSetting = (FrameLayout) findViewById(R.id.setting_container);
        // Binding must come after setContentView so the ids exist, and before
        // setDisclaimerListener, which uses activityDisclaimer.
        ButterKnife.bind(this);

        // Setup the disclaimer text and listener
        setDisclaimerListener();

        // Create our presenter
        this.setPresenter(new ActivityPresenter(this));

        // Setup the action bar
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after the setSupportActionBar call above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setup the refresh listener
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshScreenData();
            }
        });

        // The initial load runs only after the presenter and listeners are in place.
        refreshScreenData();
    }

    private void setDisclaimerListener() {
        setupDisclaimer();

        // Setup the details link
        activityDisclaimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent relativeIntent = new Intent(MyActivity.this, TermsAndConditionsActivity.class);
                startActivity(relativeIntent);
            }
        });
    }

    private void setupDisclaimer() {
        String disclaimerText = getResources().getText(R.string.activity_instructions_disclaimer).toString();
        // If the disclaimer is "Points post daily." (18 characters) and the link text is "See
        // details", fullText is 30 characters long.
        String fullText = disclaimerText + " " + getResources().getText(R.string.see_details).toString();

        // The color span runs from the disclaimer's length to the end, 18 to 30 in that example,
        // so it covers the joining space and the link text.
        SpannableString spannable = new SpannableString(fullText);

        // Color the details link
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.brand_gold_faded)), disclaimerText.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        activityDisclaimer.setText(spannable);
    }

    @Override
    public void onItemClick(EpsActivityDetail activity) {
        // A null item is ignored, so no detail screen opens.
        if(activity != null) {
            Intent activityIntent = new Intent(MyActivity.this, ActivityDetailActivity.class);
            // The detail screen must read the same "ACTIVITY_DETAIL" key. The call compiles only
            // because EpsActivityDetail is Parcelable or Serializable.
            activityIntent.putExtra("ACTIVITY_DETAIL", activity);
            startActivity(activityIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including when the user returns from the detail or terms screen.
        AnalyticsUtil.pushOpenScreenEvent(this, "activity");
    }

    /**
     * Three cases: with a valid access token it fetches the list; with only the access token
     * expired it asks the presenter to refresh the token; with the refresh token also expired it
     * calls userHasExpired. Only the first case shows the progress bar.
     */
    @Override
    public void refreshScreenData() {
        // Check token expiration
        if(profileAccessTokenHasExpired()) {
            // Do we need to show the re-authentication screen
            if (profileRefreshTokenHasExpired()) {
                userHasExpired();
            } else {
                activitiesPresenter.refreshProfileAccessToken();
            }
        } else {
            // Get the activites for the current user
            progressBar.setVisibility(View.VISIBLE);

            // The start date is 1000 days before now, formatted by Utilities before it is passed
            // to the presenter.
            DateTime date = DateTime.now().minusDays(1000);
            activitiesPresenter.activities(Utilities.formatDateMMDDYYYY(date));
        }
    }
}
