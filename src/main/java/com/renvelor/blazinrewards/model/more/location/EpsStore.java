/*
 * Holds one store location read from JSON by Gson, with @Expose on every field so each is still
 * included when Gson is set to skip unannotated fields. Apart from plain getters and setters,
 * getAddress is the only method that derives a value, joining the address fields into a multi-line
 * display string.
 */
package com.renvelor.blazinrewards.model.more.location;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class EpsStore implements Serializable {

    @Expose
    private String StoreCode;
    @Expose
    private String StoreName;
    @Expose
    private String AddressLine1;
    @Expose
    private String AddressLine2;
    @Expose
    private String City;
    @Expose
    private String StateCode;
    @Expose
    private String PostalCode;
    /**
     * Distance is kept as the received text; nothing here parses it into a number.
     */
    @Expose
    private String Miles;
    @Expose
    private String Checkineligibility;
    /**
     * Boxed Double, so a missing coordinate stays null rather than 0.0; callers that unbox it must
     * check for null first.
     */
    @Expose
    private Double Latitude;
    @Expose
    private Double Longitude;
    @Expose
    private String Phone;

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        this.StoreCode = storeCode;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }

    public String getAddress() {
        StringBuilder sb = new StringBuilder();
        sb.append(AddressLine1 + "\n");
        if (AddressLine2 != null && AddressLine2.length() > 0)
            sb.append(AddressLine2 + "\n");
        sb.append(String.format("%s, %s %s", City, StateCode, PostalCode));
        return sb.toString();
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public String getStateCode() {
        return StateCode;
    }

    public void setStateCode(String stateCode) {
        this.StateCode = stateCode;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        this.PostalCode = postalCode;
    }

    public String getMiles() {
        return Miles;
    }

    public void setMiles(String miles) {
        this.Miles = miles;
    }


    public String getCheckineligibility() {
        return Checkineligibility;
    }

    public void setCheckineligibility(String checkineligibility) {
        this.Checkineligibility = checkineligibility;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        this.Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        this.Longitude = longitude;
    }


    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }
}
