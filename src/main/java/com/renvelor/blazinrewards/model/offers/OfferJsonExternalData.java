/*
 * Holds an offer's display data read from JSON, keeping every numeric value as a string and
 * converting it on demand. The point and template getters pass their string through tryParse, so
 * bad or missing values become a default instead of an exception. The priority string is returned
 * raw for EpsOffer's comparator to parse.
 */
package com.renvelor.blazinrewards.model.offers;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferJsonExternalData implements Serializable {

    @SerializedName("CounterText")
    private String counterText;

    @SerializedName("OfferImage")
    private String offerImage;

    @SerializedName("Html")
    private String html;

    @SerializedName("Template")
    private String template;

    @SerializedName("OfferPriority")
    private String offerPriority;

    @SerializedName("Points")
    private String points;

    @SerializedName("FirstPoints")
    private String firstPoints;

    public int getSubsequentPoints() {
        return tryParse(subsequentPoints, 0);
    }

    public int getFirstPoints() { return tryParse(firstPoints, 0);  }

    public int getPoints() {
        return tryParse(points, 0);
    }

    /**
     * A missing or non-numeric template reads as 1, not 0.
     */
    public int getTemplate() {
        return tryParse(template, 1);
    }

    @SerializedName("SubsequentPoints")
    private String subsequentPoints;

    @SerializedName("CheckInRequired")
    private boolean checkInRequired;

    public String getCounterText() {
        return counterText;
    }

    public String getOfferImage() {
        return offerImage;
    }

    public String getHtml() {
        return html;
    }

    public String getOfferPriority() {
        return offerPriority;
    }

    /**
     * Returns defaultVal for null, blank or non-integer text: 25 gives 25, while abc or null gives
     * the default. The trim only tests for blank input; the untrimmed value is parsed, so a value
     * with a leading space such as " 5" also yields the default.
     */
    private int tryParse(String value, int defaultVal) {
        if (value==null || value.trim().length()==0) { return defaultVal; }

        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
}
