// Stand-in for the Salesforce Marketing Cloud MobilePush SDK (not served): init checks the config,
// sets up the push, registration and notification parts and reports the result; no server is
// contacted. One SDK per process.
package com.salesforce.marketingcloud;

import android.content.Context;
import android.util.Log;

import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.registration.RegistrationManager;

import java.util.ArrayList;
import java.util.List;

public class MarketingCloudSdk {

    public interface InitializationListener {
        void complete(InitializationStatus status);
    }

    public interface WhenReadyListener {
        void ready(MarketingCloudSdk sdk);
    }

    private static final String TAG = "MarketingCloudSdk";
    private static MarketingCloudSdk sInstance;
    private static final List<WhenReadyListener> sWaiting = new ArrayList<>();
    private static int sLogLevel = Log.WARN;
    private static MCLogListener sLogListener;

    private final PushMessageManager mPushMessageManager = new PushMessageManager();
    private final RegistrationManager mRegistrationManager = new RegistrationManager();

    private MarketingCloudSdk() {
    }

    /**
     * Completes at once. A later init keeps the push state and registrations and only takes the
     * new notification settings.
     */
    public static void init(Context context, MarketingCloudConfig config, InitializationListener listener) {
        InitializationStatus status;
        List<WhenReadyListener> waiting;
        synchronized (MarketingCloudSdk.class) {
            if (isEmpty(config.mApplicationId) || isEmpty(config.mAccessToken)) {
                status = new InitializationStatus(new IllegalArgumentException(
                        "An application id and an access token are required"));
            } else {
                if (sInstance == null) {
                    sInstance = new MarketingCloudSdk();
                }
                NotificationManager.configure(config.mNotificationBuilder,
                        config.mNotificationSmallIconResId, config.mNotificationChannelName);
                status = new InitializationStatus(null);
            }
            waiting = new ArrayList<>(sWaiting);
            if (sInstance != null) {
                sWaiting.clear();
            }
        }
        log(status.isUsable() ? Log.INFO : Log.ERROR, "init for " + context.getPackageName() + ": "
                + status, status.unrecoverableException());
        listener.complete(status);
        if (status.isUsable()) {
            for (WhenReadyListener ready : waiting) {
                ready.ready(sInstance);
            }
        }
    }

    public static synchronized MarketingCloudSdk getInstance() {
        // Gives null until a usable init has run, while the SDK's getInstance throws an
        // IllegalStateException when init has not been called.
        return sInstance;
    }

    /**
     * Hands the SDK over at once when it is ready, otherwise when init completes.
     */
    public static void requestSdk(WhenReadyListener listener) {
        MarketingCloudSdk sdk;
        synchronized (MarketingCloudSdk.class) {
            sdk = sInstance;
            if (sdk == null) {
                sWaiting.add(listener);
            }
        }
        if (sdk != null) {
            listener.ready(sdk);
        }
    }

    public static synchronized void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static synchronized void setLogListener(MCLogListener listener) {
        sLogListener = listener;
    }

    private static void log(int level, String message, Throwable throwable) {
        MCLogListener listener;
        synchronized (MarketingCloudSdk.class) {
            listener = level >= sLogLevel ? sLogListener : null;
        }
        if (listener != null) {
            listener.out(level, TAG, message, throwable);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public PushMessageManager getPushMessageManager() {
        return mPushMessageManager;
    }

    public RegistrationManager getRegistrationManager() {
        return mRegistrationManager;
    }
}
