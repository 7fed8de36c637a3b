// Stand-in for Google Maps' CameraUpdateFactory (not served): makes camera changes for GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final double TILE_SIZE = 256;
    private static final double MAP_SIZE_PX = 1024;

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(current -> position);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(current -> new CameraPosition(latLng, zoom));
    }

    /**
     * Centres on the bounds and picks the largest zoom that fits their span, less the padding, in
     * a square map of MAP_SIZE_PX pixels (the stand-in has no view to measure).
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(current -> {
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360;
            }
            double latSpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
            double fraction = Math.max(lngSpan / 360, latSpan / (2 * Math.PI));
            double available = Math.max(1, MAP_SIZE_PX - 2 * padding);
            float zoom = fraction == 0 ? 21
                    : (float) Math.min(21, Math.log(available / TILE_SIZE / fraction) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), zoom);
        });
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / 2;
    }
}
