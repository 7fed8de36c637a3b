// Stand-in for Google Maps' Marker (not served): a marker's options, tag and info-window state.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng mPosition;
    private final String mTitle;
    private final BitmapDescriptor mIcon;
    private Object mTag;
    private boolean mInfoWindowShown;

    // made by GoogleMap.addMarker
    public Marker(MarkerOptions options) {
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mIcon = options.mIcon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    /**
     * Each marker keeps its own flag; the library shows one info window at a time.
     */
    public void showInfoWindow() {
        mInfoWindowShown = mTitle != null;
    }

    @Override
    public String toString() {
        return "Marker " + mTitle + " at " + mPosition + (mInfoWindowShown ? " (info window shown)" : "");
    }
}
