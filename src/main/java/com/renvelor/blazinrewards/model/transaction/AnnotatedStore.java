/*
 * Copies a store's location and address from an EpsStore into a Serializable snapshot, then builds
 * display strings from it. The constructor reads each value once, so later changes to the EpsStore
 * do not reach this object. Both format methods skip any part that TextUtils.isEmpty finds null or
 * empty.
 */
package com.renvelor.blazinrewards.model.transaction;

import android.text.TextUtils;

import java.io.Serializable;

public class AnnotatedStore implements Serializable {

    private double latitude;
    private double longitude;
    private String address1;
    private String address2;
    private String city;
    private String stateCode;
    private String zipCode;
    private String storeCode;

    public AnnotatedStore(EpsStore epsStore) {
        this.latitude = epsStore.getLatitude();
        this.longitude = epsStore.getLongitude();
        this.address1 = epsStore.getAddressLine1();
        this.address2 = epsStore.getAddressLine2();
        this.zipCode = epsStore.getPostalCode();
        this.city = epsStore.getCity();
        this.stateCode = epsStore.getStateCode();
        this.storeCode = epsStore.getStoreCode();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    /**
     * The result starts with a space when city is present. City C and state S give " C, S", state
     * alone gives ", S", and neither gives an empty string.
     */
    public String getFormattedCityState() {
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(city)) {
            addressBuilder.append(" ");
            addressBuilder.append(city);
        }
        if (!TextUtils.isEmpty(stateCode)) {
            addressBuilder.append(", ");
            addressBuilder.append(stateCode);
        }
        return addressBuilder.toString();
    }

    /**
     * Appends the non-empty parts in order, with a space before address2, city and zip and a comma
     * before the state. Values A, B, C, S and Z give "A B C, S Z"; with address1 empty the result
     * starts with a space.
     */
    public String getFormattedAddress() {
        StringBuilder addressBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(address1)) {
            addressBuilder.append(address1);
        }
        if (!TextUtils.isEmpty(address2)) {
            addressBuilder.append(" ");
            addressBuilder.append(address2);
        }
        if (!TextUtils.isEmpty(city)) {
            addressBuilder.append(" ");
            addressBuilder.append(city);
        }
        if (!TextUtils.isEmpty(stateCode)) {
            addressBuilder.append(", ");
            addressBuilder.append(stateCode);
        }
        if (!TextUtils.isEmpty(zipCode)) {
            addressBuilder.append(" ");
            addressBuilder.append(zipCode);
        }
        return addressBuilder.toString();
    }
}
