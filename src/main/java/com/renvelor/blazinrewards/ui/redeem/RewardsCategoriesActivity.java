/*
 * Shows reward categories in a grid along with the member's points balance. Rewards are loaded
 * through a RedeemPresenter that calls back into this view. Each resume checks token expiry; while
 * access is valid, it shows the progress bar and asks for the balance and the available rewards.
 * availableRewards then fills the adapter and reveals View All. Choosing a tile or View All
 * serializes that category's rewards and opens RewardListActivity with them and the category
 * title.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCategory;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.presenter.redeem.RedeemPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

public class RewardsCategoriesActivity extends BaseActivity
    implements RedeemContract.View, AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @BindView(R.id.redeem_header_layout) RedeemHeader redeemHeader;
    @BindView(R.id.gridview) GridView gridView;
    @BindView(R.id.view_all_button) Button viewAllButton;

    private RedeemContract.Presenter rewardsPresenter;
    private RewardsCollectionAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards_categories);
        ButterKnife.bind(this);

        // The presenter must be set here, before refreshScreenData in onResume calls into it.
        setPresenter(new RedeemPresenter(this));

        setupActionBar();
        setupGridview();
        setupViewAllButton();

        // Shows the balance already held in preferences.
        redeemHeader.bind(BlazinRewardsPreferences.points_balance);
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.drawer_open_content_description,
            R.string.drawer_closed_content_description);

        drawerLayout.addDrawerListener(drawerToggle);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // syncState, called after the listener is attached, makes the toggle icon match the
        // drawer's current open or closed state.
        drawerToggle.syncState();
    }

    private void setupGridview() {
        adapter = new RewardsCollectionAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void setupViewAllButton() {
        viewAllButton.setBackgroundResource(R.drawable.rounded_button_noborder);
        // Hidden until availableRewards runs, because before that the adapter's collection is
        // empty.
        viewAllButton.setVisibility(View.GONE);
        viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EpsRewardCategory allCategory = adapter.getAllAsCategory();
                goToRewardsList(allCategory);
            }
        });
    }

    private void goToRewardsList(EpsRewardCategory category) {
        List<EpsReward> rewards = category.rewards;

        Intent intent = new Intent(this, RewardListActivity.class);

        // The cast requires category.rewards to be an ArrayList. The bytes and the title go under
        // the "rewards" and "title" keys that RewardListActivity.setupRewards reads.
        byte[] byteRewards = SerializationUtils.serialize((ArrayList<EpsReward>)rewards);
        intent.putExtra("rewards", byteRewards);

        intent.putExtra("title", category.title);
        startActivity(intent);
    }

    /**
     * position indexes the adapter's sorted category list, which matches the tile order drawn by
     * getView.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EpsRewardCategory category = adapter.getCategoryForPosition(position);
        goToRewardsList(category);
    }

    @Override protected void onResume() {
        super.onResume();
        refreshScreenData();
    }

    @Override public void availableRewards(List<EpsReward> rewards) {
        dismissProgressIndicator(12);

        // update re-categorizes and re-sorts, so each load replaces the grid's contents.
        adapter.update(rewards);
        viewAllButton.setVisibility(View.VISIBLE);
    }

    @Override public void rewardCertificates(List<EpsRewardCertificates> rewards) {

    }

    @Override public void showNoRewardCertificates() {

    }

    @Override public void dismissProgressIndicator(int from) {
        progressBar.setVisibility(View.GONE);
    }

    @Override public Object getPresenter() {
        return rewardsPresenter;
    }

    private RedeemContract.Presenter getTypedPresenter() {
        return rewardsPresenter;
    }

    @Override public void setPresenter(Object presenter) {
        // A presenter of any other type fails here with a ClassCastException.
        rewardsPresenter = (RedeemContract.Presenter)presenter;
    }

    @Override public void refreshScreenData() {
        // With an expired access token no data is requested. If the refresh token has also
        // expired, the session ends through userHasExpired; otherwise the presenter refreshes the
        // access token.
        if (profileAccessTokenHasExpired()) {
            if (profileRefreshTokenHasExpired()) userHasExpired();
            else getTypedPresenter().refreshProfileAccessToken();
            return;
        }

        // The bar stays visible until availableRewards calls dismissProgressIndicator.
        progressBar.setVisibility(View.VISIBLE);
        // Get points balance.
        getTypedPresenter().getPointsBalance();
        getTypedPresenter().availableRewards();
    }

    @Override public void updatePointsBalance() {
        redeemHeader.bind(BlazinRewardsPreferences.points_balance);
    }

    @Override
    public Context getContext() {
        return RewardsCategoriesActivity.this;
    }
}
