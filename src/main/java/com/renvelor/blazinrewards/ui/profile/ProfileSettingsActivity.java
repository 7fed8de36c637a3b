/*
 * Shows a settings screen with one notifications switch, starting from the stored
 * accept_notifications preference. A flip of that switch saves the new value to
 * BlazinRewardsPreferences and turns Marketing Cloud push on or off to match.
 */
package com.renvelor.blazinrewards.ui.profile;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;
import com.salesforce.marketingcloud.MarketingCloudSdk;

/**
 * Profile settings activity
 * 
 */
public class ProfileSettingsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.notifications)
    Settings notificationsSetting;

    // Strings
    @BindString(R.string.notifications)
    String NOTIFICATIONS;
    @BindString(R.string.notifications_desc)
    String NOTIFICATIONS_DESC;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_settings);
        ButterKnife.bind(this);

        // Set up the toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fills the row only after ButterKnife.bind, since the view and both strings are null
        // before it.
        refreshScreenData();
     }

    @Override
    protected void refreshScreenData(){
        notificationsSetting.bind(
                NOTIFICATIONS,
                "accept_notifications",
                NOTIFICATIONS_DESC,
                BlazinRewardsPreferences.accept_notifications,
                getSwitchCheckedChangeListener());
    }

    private CompoundButton.OnCheckedChangeListener getSwitchCheckedChangeListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final String BR_ACCEPT_NOTIFICATIONS = "accept_notifications";
                // Ignores flips from any switch not tagged with the key that refreshScreenData
                // passes to bind.
                if (buttonView.getTag() != BR_ACCEPT_NOTIFICATIONS) {
                    return;
                }

                // The preference is written before the SDK check, so the choice is kept even when
                // no SDK instance is available.
                BlazinRewardsPreferences.setBoolean(BR_ACCEPT_NOTIFICATIONS, isChecked);

                MarketingCloudSdk marketingCloudSdk = MarketingCloudSdk.getInstance();
                // With no SDK instance, push stays as it was.
                if (marketingCloudSdk == null) {
                    return;
                }

                if (isChecked) {
                    marketingCloudSdk.getPushMessageManager().enablePush();
                } else {
                    marketingCloudSdk.getPushMessageManager().disablePush();
                }
            }
        };
    }
}
