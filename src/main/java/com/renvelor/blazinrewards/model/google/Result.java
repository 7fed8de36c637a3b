/*
 * Pairs one geocoding result's address components with its geometry. A caller can scan the
 * components' types to pick out a part such as the state, and read the position from the geometry.
 */
package com.renvelor.blazinrewards.model.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One geocoding result: its address parts and where it is.
 */
public class Result {

    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;

    @SerializedName("geometry")
    private Geometry geometry;

    public Result(List<AddressComponent> addressComponents, Geometry geometry) {
        this.addressComponents = addressComponents;
        this.geometry = geometry;
    }

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public Geometry getGeometry() {
        return geometry;
    }
}
