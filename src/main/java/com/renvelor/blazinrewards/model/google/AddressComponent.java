package com.renvelor.blazinrewards.model.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Part of a geocoded address. A state is typed ["administrative_area_level_1", "political"] and
 * its short name is the 2-letter code.
 */
public class AddressComponent {

    @SerializedName("long_name")
    private String longName;

    @SerializedName("short_name")
    private String shortName;

    @SerializedName("types")
    private List<String> types;

    public AddressComponent(String longName, String shortName, List<String> types) {
        this.longName = longName;
        this.shortName = shortName;
        this.types = types;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
