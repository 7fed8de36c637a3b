// Stand-in for the Marketing Cloud SDK's registration record (not served).
package com.salesforce.marketingcloud.registration;

public final class Registration {

    private final String mDeviceId;
    private final String mContactKey;

    Registration(String deviceId, String contactKey) {
        mDeviceId = deviceId;
        mContactKey = contactKey;
    }

    public String deviceId() {
        return mDeviceId;
    }

    @Override
    public String toString() {
        return "Registration{deviceId=" + mDeviceId + ", contactKey=" + mContactKey + "}";
    }
}
