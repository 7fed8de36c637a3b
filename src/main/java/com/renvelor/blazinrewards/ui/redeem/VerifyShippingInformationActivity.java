package com.renvelor.blazinrewards.ui.redeem;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvelor.blazinrewards.R;
import com.renvelor.blazinrewards.ui.BaseActivity;

/**
 * Shows the name and address the reward will ship to, as EnterShippingInformationActivity
 * formatted them (SHIPPING_NAME, SHIPPING_ADDRESS). Confirm answers RESULT_OK. Edit answers
 * RESULT_FIRST_USER, which the form ignores, so it stays open for changes; back cancels.
 */
public class VerifyShippingInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_shipping_information);

        ((TextView) findViewById(R.id.verify_shipping_name)).setText(getIntent().getStringExtra("SHIPPING_NAME"));
        ((TextView) findViewById(R.id.verify_shipping_address)).setText(getIntent().getStringExtra("SHIPPING_ADDRESS"));

        findViewById(R.id.verify_shipping_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });

        findViewById(R.id.verify_shipping_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_FIRST_USER);
                finish();
            }
        });
    }
}
