// Stand-in for the Marketing Cloud SDK's URL presenter (not served): opens a message's URL with
// whatever app views it.
package com.salesforce.marketingcloud.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DefaultUrlPresenter {

    public static Intent intentForPresenter(Context context, NotificationMessage message) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(message.url()));
    }
}
