/*
 * Holds the geocoding answer's list of results and its status text, both filled from JSON under
 * the API's lower-case keys.
 */
package com.renvelor.blazinrewards.model.google;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the geocoding API, under its own lower-case names.
 */
public class GoogleGeocoding {

    @SerializedName("results")
    private List<Result> results;

    @SerializedName("status")
    private String status;

    public GoogleGeocoding(List<Result> results, String status) {
        this.results = results;
        this.status = status;
    }

    /**
     * Returns the list as held. It is null when the results key is missing from the answer.
     */
    public List<Result> getResults() {
        return results;
    }
}
