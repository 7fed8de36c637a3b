// Stand-in for Firebase Messaging's RemoteMessage (not served): a data map and an optional
// notification part.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {

        private final String mBody;

        public Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }

    private final Map<String, String> mData;
    private final Notification mNotification;

    // for the host/test: builds an incoming message
    public RemoteMessage(Map<String, String> data, Notification notification) {
        mData = Collections.unmodifiableMap(new HashMap<>(data));
        mNotification = notification;
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }
}
