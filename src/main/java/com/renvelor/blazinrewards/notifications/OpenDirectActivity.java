/*
 * Trampoline activity for notification taps: it reads the Marketing Cloud message from its launch
 * intent and, for an open-direct message with a valid URL, opens that URL through the SDK's
 * DefaultUrlPresenter. Otherwise it opens HomeActivity, and in both cases it then finishes itself.
 */
package com.renvelor.blazinrewards.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.renvelor.blazinrewards.ui.home.HomeActivity;
import com.salesforce.marketingcloud.notifications.DefaultUrlPresenter;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

public class OpenDirectActivity extends AppCompatActivity {

    private static final String TAG = "~#" + OpenDirectActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationMessage message = NotificationManager.extractMessage(getIntent());
        Log.d(TAG, "onCreate: Open Direct Activity.");

        String url = null;
        // Only OPEN_DIRECT messages supply a URL; other types, or an intent carrying no message,
        // fall through to HomeActivity.
        if (message != null && message.type() == NotificationMessage.Type.OPEN_DIRECT) {
            url = message.url();
        }

        Intent intent = new Intent(this, HomeActivity.class);

        if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
            intent = DefaultUrlPresenter.intentForPresenter(this, message);
        }

        startActivity(intent);
        finish();
    }
}
