package com.renvelor.blazinrewards.ui.login;

import android.os.Bundle;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.BaseActivity;

/**
 * Shown when the server no longer supports this version of the app. Nothing else can be done
 * from here, so going back closes the app.
 */
public class KillSwitchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kill_switch);
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
