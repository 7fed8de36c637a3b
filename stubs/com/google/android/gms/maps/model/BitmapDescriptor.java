// Stand-in for Google Maps' BitmapDescriptor (not served): names the drawable a marker shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
