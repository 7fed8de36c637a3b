/*
 * Shows a screen asking whether the user wants notifications, stores the answer as the boolean
 * preference "accept_notifications", and then returns to HomeActivity. Creating the screen clears
 * "show_notifications_screen" before either button is tapped.
 */
package com.renvelor.blazinrewards.ui.notification;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.BaseActivity;
import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.renvelor.blazinrewards.util.BlazinRewardsPreferences;

public class NotificationExplanationActivity extends BaseActivity {

    @OnClick(R.id.no_thanks_text)
    public void noThanksTap(){
        BlazinRewardsPreferences.setBoolean("accept_notifications", false);
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already on the back stack and finishes
        // the activities above it, this one included, instead of stacking a second home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick(R.id.yes_please_button_ripple)
    public void yesPleaseTap(){
        BlazinRewardsPreferences.setBoolean("accept_notifications", true);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_explanation);
        ButterKnife.bind(this);
        // The flag is cleared on creation, not on a choice, so it is false even if the user leaves
        // without tapping either button.
        BlazinRewardsPreferences.setBoolean("show_notifications_screen", false);
    }

    @Override
    protected void refreshScreenData() {

    }
}
