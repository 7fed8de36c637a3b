// Stand-in for the Marketing Cloud SDK's push message (not served): the alert text, title, URL and
// type of one message.
package com.salesforce.marketingcloud.notifications;

import java.io.Serializable;

public final class NotificationMessage implements Serializable {

    public enum Type {
        OTHER,
        OPEN_DIRECT
    }

    private final String mAlert;
    private final String mTitle;
    private final String mUrl;
    private final Type mType;

    // for the host/test: an incoming message
    public NotificationMessage(String alert, String title, String url, Type type) {
        mAlert = alert;
        mTitle = title;
        mUrl = url;
        mType = type;
    }

    public String alert() {
        return mAlert;
    }

    public String title() {
        return mTitle;
    }

    public String url() {
        return mUrl;
    }

    public Type type() {
        return mType;
    }
}
