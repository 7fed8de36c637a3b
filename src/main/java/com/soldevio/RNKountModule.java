/*
 * Exposes a React Native bridge module that sets up the Kount analytics collector with a merchant
 * ID and environment, and returns its session ID to JavaScript through a promise.
 */
package com.soldevio;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.kount.api.analytics.AnalyticsCollector;

import java.util.HashMap;
import java.util.Map;

public class RNKountModule extends ReactContextBaseJavaModule {

    final Map<String, Object> constants = new HashMap<>();

    public RNKountModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        return constants;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name in NativeModules.
        return "RNKount";
    }

    @ReactMethod
    public void initializeKount(int merchantID, String environment){
        AnalyticsCollector.setMerchantId(merchantID);
        AnalyticsCollector.collectAnalytics(false);
        //If you are in production then set the environment to production, otherwise it will send the data to the testing server
        if ("prod".equals(environment)) {
            AnalyticsCollector.setEnvironment(2);
        } else {
            // Any other value, including null, takes this branch, because "prod".equals never
            // throws on null.
            AnalyticsCollector.setEnvironment(1);
        }
    }

    @ReactMethod
    public void getSessionId(Promise promise){
        String sessionId = AnalyticsCollector.getSessionId();
        // Resolves with whatever the collector returns, even null; this method never rejects.
        promise.resolve(sessionId);
    }

}
