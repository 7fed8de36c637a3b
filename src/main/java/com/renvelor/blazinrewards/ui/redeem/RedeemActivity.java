/*
 * Shows the redeem screen: a toolbar with a drawer toggle, a points header, and a two-tab
 * ViewPager whose pages come from RedeemPagerAdapter. The activity is the contract View for a
 * RedeemPresenter created in onCreate. Each resume calls refreshScreenData, which either deals
 * with expired tokens or shows the progress bar and asks the presenter for the points balance,
 * available rewards and certificates. The presenter's answers come back through availableRewards,
 * rewardCertificates and showNoRewardCertificates, which pass them through the pager adapter to
 * the fragments. The static currentFragment picks the tab to show on each resume.
 */
package com.renvelor.blazinrewards.ui.redeem;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.model.rewards.EpsReward;
import com.renvelor.blazinrewards.model.rewards.EpsRewardCertificates;
import com.renvelor.blazinrewards.presenter.redeem.RedeemPresenter;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

import java.util.ArrayList;
import java.util.List;

public class RedeemActivity extends BaseActivity implements RedeemContract.View {

    /**
     * The value is static, so it is shared across instances and outlives any one activity. Its
     * values are the pager positions: 0 is the roster and 1 is My Rewards. onResume moves the
     * pager to it.
     */
    public static int currentFragment = 0;
    public final static int REWARDS_ROSTER = 0;
    public final static int MY_REWARDS = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.tab_layout)
    RedeemTabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.redeem_header_layout)
    RedeemHeader redeemHeader;

    private RedeemPagerAdapter redeemPagerAdapter;

    private RedeemContract.Presenter redeemPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);

        mFrameLayoutSetting = (FrameLayout) findViewById(R.id.setting_container);
        ButterKnife.bind(this);

        // The presenter must exist before onResume, because refreshScreenData calls
        // getTypedPresenter.
        setPresenter(new RedeemPresenter(this));

        setSupportActionBar(toolbar);


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.drawer_open_content_description, R.string.drawer_closed_content_description);
        drawerLayout.addDrawerListener(toggle);
        // This relies on setSupportActionBar(toolbar) above; it returns the action bar backed by
        // the toolbar.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // syncState sets the toggle icon to match the drawer's current open or closed state.
        toggle.syncState();

        redeemPagerAdapter = new RedeemPagerAdapter(getSupportFragmentManager());
        // The tablet flag is passed before the adapter is attached, so the roster fragment has it
        // before the pager creates its page.
        redeemPagerAdapter.setIsTablet(isTablet);
        viewPager.setAdapter(redeemPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        redeemHeader.bind(BlazinRewardsPreferences.points_balance);

        // A true REWARD_ROUTING extra selects My Rewards; when the extra is missing it reads false
        // and the roster is used. Only the static is set here, and the page actually changes in
        // onResume.
        if(getIntent().getBooleanExtra("REWARD_ROUTING",false)){
            setCurrentFragment(MY_REWARDS);
        }
        else{
            setCurrentFragment(REWARDS_ROSTER);
        }


    }



    @Override
    public void dismissProgressIndicator(int intent) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void refreshScreenData() {
        // There are three outcomes. Both tokens expired means the user must log in again. Only the
        // access token expired means a refresh through the presenter. Otherwise the three data
        // requests go out, and only this last branch shows the progress bar.
        if (profileAccessTokenHasExpired()) {
            if (profileRefreshTokenHasExpired()) {
                // Must login again.
                userHasExpired();
            } else {
                // Refresh tokens.
                getTypedPresenter().refreshProfileAccessToken();
            }
        } else {
            progressBar.setVisibility(View.VISIBLE);
            getTypedPresenter().getPointsBalance();
            getTypedPresenter().availableRewards();
            getTypedPresenter().rewardCertificates();
        }
    }

    public static void setCurrentFragment(int fragment){
        currentFragment = fragment;
    }
    public static int getCurrentFragment(){
        return currentFragment;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {


        super.onResume();
        refreshScreenData();

        // The page is set after refreshScreenData, so a launch with REWARD_ROUTING true sets
        // currentFragment to 1 and lands on My Rewards.
        viewPager.setCurrentItem(getCurrentFragment());
    }

    @Override
    public void updatePointsBalance() {
        // Reads the same static preference value as onCreate, so the header shows whatever
        // points_balance holds at the time of the call.
        redeemHeader.bind(BlazinRewardsPreferences.points_balance);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the object is not a RedeemContract.Presenter.
        redeemPresenter = (RedeemContract.Presenter) presenter;
    }

    @Override
    public Object getPresenter() {
        return redeemPresenter;
    }

    RedeemContract.Presenter getTypedPresenter() {
        return redeemPresenter;
    }

    @Override
    public void availableRewards(List<EpsReward> availableRewards) {
        redeemPagerAdapter.setRewards(availableRewards);
    }

    @Override
    public void rewardCertificates(List<EpsRewardCertificates> rewardCertificates) {
        redeemPagerAdapter.setRewardCertificates(rewardCertificates);
    }

    @Override
    public void showNoRewardCertificates() {
        // The empty list sends MyRewardsFragment down its empty branch, which shows the
        // empty-state adapter.
        redeemPagerAdapter.setRewardCertificates(new ArrayList<>());
    }
}
