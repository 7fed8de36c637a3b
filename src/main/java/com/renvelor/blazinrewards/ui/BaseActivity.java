package com.renvelor.blazinrewards.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.fragment.NavigationFragment;
import com.renvelor.blazinrewards.ui.fragment.SplashFragment;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.ui.loader.DataLoader;
import com.renvelor.blazinrewards.ui.notification.NotificationExplanationActivity;
import com.renvelor.blazinrewards.ui.redeem.RedeemRewardDetailsActivity;
import com.renvelor.blazinrewards.ui.utils.ViewUtils;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.renvelor.blazinrewards.util.Utilities;

import java.io.InputStream;
import java.util.List;

/**
 * Base of every screen: token expiry checks, the splash, the default message display and the
 * routing after sign-in. Screens that implement a contract view get its messages, progress,
 * points and session callbacks from here unless they override them.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * True from onStart until onDestroy, while the screen may still show dialogs.
     */
    public boolean isActive = false;

    /**
     * Set in onCreate, before the subclass's own onCreate code runs.
     */
    protected boolean isTablet;

    /**
     * The view that hosts the splash; screens that show one assign it after setContentView.
     */
    protected View mSplashContainer;

    /**
     * The drawer's panel (R.id.setting_container) on the screens that have one; the navigation
     * goes in it.
     */
    protected FrameLayout mFrameLayoutSetting;

    /**
     * Set once the screen shows the navigation. The navigation shows the points balance, so a
     * points update shows it anew.
     */
    protected boolean mIsCallNavigation;

    private SplashFragment mSplashFragment;
    private DataLoader<InputStream> mDataLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTablet = ViewUtils.isTablet(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    /**
     * Any touch restarts the kiosk tablet's idle logout timer; it does nothing where no timer runs.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        Utilities.restartTimer(this);
    }

    /**
     * Reloads what the screen shows; called again after a token refresh.
     */
    protected void refreshScreenData() {
    }

    /**
     * Expirations are stored in epoch milliseconds; 0 means none is stored, which counts as
     * expired.
     */
    protected boolean profileAccessTokenHasExpired() {
        return BlazinRewardsPreferences.access_token_expiration <= System.currentTimeMillis();
    }

    protected boolean profileRefreshTokenHasExpired() {
        return BlazinRewardsPreferences.profile_refresh_token_expiration <= System.currentTimeMillis();
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the splash in mSplashContainer, with DataLoader's progress rolling its dots. A splash
     * already showing is replaced.
     */
    protected void callSplashScreen() {
        clearSplashScreen();
        mSplashContainer.setVisibility(View.VISIBLE);
        mSplashFragment = new SplashFragment();
        getFragmentManager().beginTransaction()
                .replace(mSplashContainer.getId(), mSplashFragment)
                .commitAllowingStateLoss();

        mDataLoader = new DataLoader<>(this, null);
        mDataLoader.setAsyncResponse(mSplashFragment);
        mDataLoader.forceLoad();
    }

    /**
     * Safe to call when no splash is showing or the screen has no splash container.
     */
    protected void clearSplashScreen() {
        if (mDataLoader != null) {
            mDataLoader.cancelLoad();
            mDataLoader = null;
        }
        if (mSplashFragment != null) {
            getFragmentManager().beginTransaction().remove(mSplashFragment).commitAllowingStateLoss();
            mSplashFragment = null;
        }
        if (mSplashContainer != null) {
            mSplashContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A screen whose drawer holds the panel gets the navigation once its layout is set.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        View panel = findViewById(R.id.setting_container);
        if (panel != null && panel.getParent() instanceof DrawerLayout) {
            mFrameLayoutSetting = (FrameLayout) panel;
            callNavigationFragment();
        }
    }

    /**
     * Puts a new navigation, with the stored points balance, in mFrameLayoutSetting.
     */
    protected void callNavigationFragment() {
        mIsCallNavigation = true;
        getFragmentManager().beginTransaction()
                .replace(mFrameLayoutSetting.getId(), new NavigationFragment())
                .commitAllowingStateLoss();
    }

    /**
     * Where a phone goes after sign-in. A stored deep link (from a push message) opens its screen
     * above HomeActivity and is then forgotten: a link whose path ends in rewards/{RewardCode}
     * opens that reward, any other link opens in the app that views it. Without one, the
     * notification opt-in screen shows until it has been seen once, then HomeActivity.
     * finishActivity also finishes this screen.
     */
    protected void processDeepLink(boolean finishActivity) {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        String deepLink = BlazinRewardsPreferences.getDeepLink();
        if (deepLink != null) {
            BlazinRewardsPreferences.clearDeepLink();

            Uri uri = Uri.parse(deepLink);
            List<String> segments = uri.getPathSegments();
            Intent linkIntent;
            if (segments.size() >= 2 && "rewards".equalsIgnoreCase(segments.get(segments.size() - 2))) {
                linkIntent = new Intent(this, RedeemRewardDetailsActivity.class);
                linkIntent.putExtra("REWARD_CODE", segments.get(segments.size() - 1));
            } else {
                linkIntent = new Intent(Intent.ACTION_VIEW, uri);
            }
            startActivities(new Intent[]{homeIntent, linkIntent});
        } else if (BlazinRewardsPreferences.show_notifications_screen) {
            startActivity(new Intent(this, NotificationExplanationActivity.class));
        } else {
            startActivity(homeIntent);
        }

        if (finishActivity) {
            finish();
        }
    }

    /* ************************************************************************************************ *
     * BaseView defaults
     * ************************************************************************************************ */

    /**
     * A red snackbar that stays until DISMISS is tapped, over the screen it appears on.
     */
    public void showErrorMessage(String message) {
        Snackbar snackbar = Snackbar
                .make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setActionTextColor(getResources().getColor(R.color.brand_white));
        showSnackbar(snackbar, R.color.red);
    }

    /**
     * A neutral snackbar that hides itself after a few seconds.
     */
    public void showMessage(String message) {
        showSnackbar(Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG),
                R.color.snackbar_background);
    }

    private void showSnackbar(Snackbar snackbar, int backgroundColorId) {
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(backgroundColorId));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(3);
        snackbar.show();
    }

    public void dismissProgressIndicator(int indicator) {
    }

    public void updatePointsBalance() {
    }

    /**
     * The session is over: back to LoginActivity, which clears the stored session.
     */
    public void userHasExpired() {
        Utilities.logout(this);
    }
}
