/*
 * Maps a geocoding result's geometry object to its location. The nested Location class keeps
 * latitude and longitude as doubles under the lat and lng keys.
 */
package com.renvelor.blazinrewards.model.google;

import com.google.gson.annotations.SerializedName;

/**
 * Position of a geocoding result.
 */
public class Geometry {

    @SerializedName("location")
    private Location location;

    public Geometry(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public static class Location {

        /**
         * These are primitive doubles, so a missing key reads as 0.0 rather than null.
         */
        @SerializedName("lat")
        private double lat;

        @SerializedName("lng")
        private double lng;

        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
