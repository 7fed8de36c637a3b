// Stand-in for the Marketing Cloud SDK's configuration (not served): the settings init reads. The
// switches of parts this stand-in has not (sender id, analytics, geofencing, cloud pages,
// proximity) are accepted and ignored.
package com.salesforce.marketingcloud;

import com.salesforce.marketingcloud.notifications.NotificationManager;

public final class MarketingCloudConfig {

    public static final class Builder {

        private final MarketingCloudConfig mConfig = new MarketingCloudConfig();

        public Builder setApplicationId(String applicationId) {
            mConfig.mApplicationId = applicationId;
            return this;
        }

        public Builder setAccessToken(String accessToken) {
            mConfig.mAccessToken = accessToken;
            return this;
        }

        public Builder setGcmSenderId(String senderId) {
            return this;
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            return this;
        }

        public Builder setGeofencingEnabled(boolean enabled) {
            return this;
        }

        public Builder setPiAnalyticsEnabled(boolean enabled) {
            return this;
        }

        public Builder setCloudPagesEnabled(boolean enabled) {
            return this;
        }

        public Builder setProximityEnabled(boolean enabled) {
            return this;
        }

        public Builder setNotificationSmallIconResId(int resId) {
            mConfig.mNotificationSmallIconResId = resId;
            return this;
        }

        public Builder setNotificationBuilder(NotificationManager.NotificationBuilder builder) {
            mConfig.mNotificationBuilder = builder;
            return this;
        }

        public Builder setNotificationChannelName(String name) {
            mConfig.mNotificationChannelName = name;
            return this;
        }

        /**
         * Checks nothing and returns the one config this builder fills, so setter calls made after
         * build still change it. A missing application id or access token shows up only later, as
         * a failed init status.
         */
        public MarketingCloudConfig build() {
            return mConfig;
        }
    }

    String mApplicationId;
    String mAccessToken;
    int mNotificationSmallIconResId;
    NotificationManager.NotificationBuilder mNotificationBuilder;
    String mNotificationChannelName;

    private MarketingCloudConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }
}
