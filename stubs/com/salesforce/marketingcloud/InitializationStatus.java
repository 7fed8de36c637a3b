// Stand-in for the Marketing Cloud SDK's init result (not served).
package com.salesforce.marketingcloud;

public final class InitializationStatus {

    private final Throwable mUnrecoverableException;

    InitializationStatus(Throwable unrecoverableException) {
        mUnrecoverableException = unrecoverableException;
    }

    /**
     * Usable here just means no exception was given; the SDK's status also reports a degraded but
     * usable init.
     */
    public boolean isUsable() {
        return mUnrecoverableException == null;
    }

    public Throwable unrecoverableException() {
        return mUnrecoverableException;
    }

    @Override
    public String toString() {
        return "InitializationStatus{usable=" + isUsable()
                + (isUsable() ? "" : ", error=" + mUnrecoverableException.getMessage()) + "}";
    }
}
