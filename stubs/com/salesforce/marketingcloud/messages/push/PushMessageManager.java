// Stand-in for the Marketing Cloud SDK's push switch (not served): push on or off, kept as state.
package com.salesforce.marketingcloud.messages.push;

public class PushMessageManager {

    private volatile boolean mPushEnabled = true;

    // made by MarketingCloudSdk.init
    public PushMessageManager() {
    }

    public void enablePush() {
        mPushEnabled = true;
    }

    public void disablePush() {
        mPushEnabled = false;
    }

    // read by NotificationManager.handleMessage
    public boolean isPushEnabled() {
        return mPushEnabled;
    }
}
