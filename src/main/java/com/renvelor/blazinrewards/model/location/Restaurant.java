/*
 * Holds one restaurant location: its number, address, contact details, coordinates,
 * online-ordering link and the open and close times for each weekday. Gson fills it from JSON
 * through the SerializedName keys, Realm stores it, and Android passes it between components as a
 * Parcelable. The parcel constructor and writeToParcel must read and write the fields in the same
 * order. Getters for the coordinates and hours replace null with a default. The helper methods
 * build one-line address strings and pick the open or close time for a day index.
 */
package com.renvelor.blazinrewards.model.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;

/**
 * Realm persists the non-static fields of this RealmObject, and Gson maps the same fields from
 * JSON by the SerializedName keys. Renaming a field leaves the JSON key unchanged, but it changes
 * the stored schema.
 */
public class Restaurant extends RealmObject implements Parcelable {

    /**
     * A primitive int, so a missing JSON key leaves it at 0 rather than null, and the parcel
     * carries it with writeInt and readInt.
     */
    @SerializedName("RestaurantNumber")
    private int restaurantNumber;

    @SerializedName("LocationName")
    private String locationName;

    @SerializedName("AddressLine1")
    private String addressLine1;

    @SerializedName("AddressLine2")
    private String addressLine2;

    /**
     * Index asks Realm to keep a search index on this column, which speeds up queries filtered by
     * city at some cost on every insert.
     */
    @SerializedName("City")
    @Index
    private String city;

    @SerializedName("State")
    @Index
    private String state;


    /**
     * The JSON key PostalCode lands in zipCode, which getFormattedAddress appends last.
     */
    @SerializedName("PostalCode")
    private String zipCode;

    @SerializedName("RestaurantPhoneNumber")
    private String restaurantPhoneNumber;

    /**
     * The JSON key must match the payload spelling exactly, including the lowercase id, or Gson
     * leaves the field null.
     */
    @SerializedName("Emailid")
    private String emailAddress;

    /**
     * Kept as the raw string from JSON; nothing in this class parses it into a number.
     */
    @SerializedName("UTCOffset")
    private String utcOffset;



    //Holds all the data for Store Geo location
    @SerializedName("Latitude")
    private Double latitude;

    /**
     * A boxed Double, so a missing JSON key leaves null here; getLongitude turns that into 0.0 for
     * callers.
     */
    @SerializedName("Longitude")
    private Double longitude;

    @SerializedName("OrderOnlineURL")
    private String orderOnlineUrl;

    //Holds all data for store hours of operation
    @SerializedName("HourOfOperationSunClose")
    private String hourOfOperationSunClose;

    /**
     * Every hour field is a plain string, and its getter returns "N/A" when the field is null.
     */
    @SerializedName("HourOfOperationSunOpen")
    private String hourOfOperationSunOpen;

    /**
     * This JSON key spells close with a lowercase c, unlike the Sun and Tue to Sat keys. The
     * annotation has to match the payload character for character.
     */
    @SerializedName("HourOfOperationMonclose")
    private String hourOfOperationMonClose;

    @SerializedName("HourOfOperationMonOpen")
    private String hourOfOperationMonOpen;

    @SerializedName("HourOfOperationTueClose")
    private String hourOfOperationTueClose;

    @SerializedName("HourOfOperationTueOpen")
    private String hourOfOperationTueOpen;

    @SerializedName("HourOfOperationWedClose")
    private String hourOfOperationWedClose;

    @SerializedName("HourOfOperationWedOpen")
    private String hourOfOperationWedOpen;

    @SerializedName("HourOfOperationThuClose")
    private String hourOfOperationThuClose;

    @SerializedName("HourOfOperationThuOpen")
    private String hourOfOperationThuOpen;

    @SerializedName("HourOfOperationFriClose")
    private String hourOfOperationFriClose;

    @SerializedName("HourOfOperationFriOpen")
    private String hourOfOperationFriOpen;

    @SerializedName("HourOfOperationSatClose")
    private String hourOfOperationSatClose;

    @SerializedName("HourOfOperationSatOpen")
    private String hourOfOperationSatOpen;

    /**
     * With this constructor, restaurantNumber starts at 0 and every reference field starts as null
     * until Gson, Realm or the setters fill it.
     */
    public Restaurant() {
        //no-arg constructor for Realm
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. When adding or moving a
     * field, change both methods at the same position, or every later value is read into the wrong
     * field.
     */
    protected Restaurant(Parcel in) {
        restaurantNumber = in.readInt();
        locationName = in.readString();
        addressLine1 = in.readString();
        addressLine2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipCode = in.readString();
        restaurantPhoneNumber = in.readString();
        emailAddress = in.readString();
        utcOffset = in.readString();
        // readValue pairs with writeValue, so a null latitude written by writeToParcel comes back
        // as null rather than 0.0.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        orderOnlineUrl = in.readString();
        hourOfOperationSunClose = in.readString();
        hourOfOperationSunOpen = in.readString();
        hourOfOperationMonClose = in.readString();
        hourOfOperationMonOpen = in.readString();
        hourOfOperationTueClose = in.readString();
        hourOfOperationTueOpen = in.readString();
        hourOfOperationWedClose = in.readString();
        hourOfOperationWedOpen = in.readString();
        hourOfOperationThuClose = in.readString();
        hourOfOperationThuOpen = in.readString();
        hourOfOperationFriClose = in.readString();
        hourOfOperationFriOpen = in.readString();
        hourOfOperationSatClose = in.readString();
        hourOfOperationSatOpen = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild Restaurant objects
     * from a Parcel, so it must keep that name.
     */
    public static final Creator<Restaurant> CREATOR = new Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel in) {
            return new Restaurant(in);
        }

        @Override
        public Restaurant[] newArray(int size) {
            // The returned array holds only nulls; the framework fills it.
            return new Restaurant[size];
        }
    };

    public int getRestaurantNumber() {
        return restaurantNumber;
    }

    public void setRestaurantNumber(int restaurantNumber) {
        this.restaurantNumber = restaurantNumber;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getRestaurantPhoneNumber() {
        return restaurantPhoneNumber;
    }

    public void setRestaurantPhoneNumber(String restaurantPhoneNumber) {
        this.restaurantPhoneNumber = restaurantPhoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getUtcOffset() {
        return utcOffset;
    }

    public void setUtcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }

    public Double getLatitude() {
        // A null latitude comes back as 0.0, so callers cannot tell a missing coordinate from a
        // real zero.
        return latitude != null ? latitude : new Double(0);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        // Same fallback as getLatitude: a null field gives 0.0.
        return longitude != null ? longitude : new Double(0);
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getOrderOnlineUrl() {
        return orderOnlineUrl;
    }

    public void setOrderOnlineUrl(String orderOnlineUrl) {
        this.orderOnlineUrl = orderOnlineUrl;
    }

    public String getHourOfOperationSunClose() {
        // A null field yields the literal "N/A". getTodaysCloseStoreHours and
        // getTodaysOpenStoreHours call these getters, so they return "N/A" too.
        return  hourOfOperationSunClose != null ? hourOfOperationSunClose : "N/A";
    }

    public void setHourOfOperationSunClose(String hourOfOperationSunClose) {
        this.hourOfOperationSunClose = hourOfOperationSunClose;
    }

    public String getHourOfOperationSunOpen() {
        return hourOfOperationSunOpen != null ? hourOfOperationSunOpen : "N/A";
    }

    public void setHourOfOperationSunOpen(String hourOfOperationSunOpen) {
        this.hourOfOperationSunOpen = hourOfOperationSunOpen;
    }

    public String getHourOfOperationMonClose() {
        return hourOfOperationMonClose != null ? hourOfOperationMonClose : "N/A";
    }

    public void setHourOfOperationMonClose(String hourOfOperationMonClose) {
        this.hourOfOperationMonClose = hourOfOperationMonClose;
    }

    public String getHourOfOperationMonOpen() {
        return hourOfOperationMonOpen != null ? hourOfOperationMonOpen : "N/A";
    }

    public void setHourOfOperationMonOpen(String hourOfOperationMonOpen) {
        this.hourOfOperationMonOpen = hourOfOperationMonOpen;
    }

    public String getHourOfOperationTueClose() {
        return hourOfOperationTueClose != null ? hourOfOperationTueClose : "N/A";
    }

    public void setHourOfOperationTueClose(String hourOfOperationTueClose) {
        this.hourOfOperationTueClose = hourOfOperationTueClose;
    }

    public String getHourOfOperationTueOpen() {
        return hourOfOperationTueOpen != null ? hourOfOperationTueOpen : "N/A";
    }

    public void setHourOfOperationTueOpen(String hourOfOperationTueOpen) {
        this.hourOfOperationTueOpen = hourOfOperationTueOpen;
    }

    public String getHourOfOperationWedClose() {
        return hourOfOperationWedClose != null ? hourOfOperationWedClose : "N/A";
    }

    public void setHourOfOperationWedClose(String hourOfOperationWedClose) {
        this.hourOfOperationWedClose = hourOfOperationWedClose;
    }

    public String getHourOfOperationWedOpen() {
        return hourOfOperationWedOpen != null ? hourOfOperationWedOpen : "N/A";
    }

    public void setHourOfOperationWedOpen(String hourOfOperationWedOpen) {
        this.hourOfOperationWedOpen = hourOfOperationWedOpen;
    }

    public String getHourOfOperationThuClose() {
        return hourOfOperationThuClose != null ? hourOfOperationThuClose : "N/A";
    }

    public void setHourOfOperationThuClose(String hourOfOperationThuClose) {
        this.hourOfOperationThuClose = hourOfOperationThuClose;
    }

    public String getHourOfOperationThuOpen() {
        return hourOfOperationThuOpen != null ? hourOfOperationThuOpen : "N/A";
    }

    public void setHourOfOperationThuOpen(String hourOfOperationThuOpen) {
        this.hourOfOperationThuOpen = hourOfOperationThuOpen;
    }

    public String getHourOfOperationFriClose() {
        return hourOfOperationFriClose != null ? hourOfOperationFriClose : "N/A";
    }

    public void setHourOfOperationFriClose(String hourOfOperationFriClose) {
        this.hourOfOperationFriClose = hourOfOperationFriClose;
    }

    public String getHourOfOperationFriOpen() {
        return hourOfOperationFriOpen != null ? hourOfOperationFriOpen : "N/A";
    }

    public void setHourOfOperationFriOpen(String hourOfOperationFriOpen) {
        this.hourOfOperationFriOpen = hourOfOperationFriOpen;
    }

    public String getHourOfOperationSatClose() {
        return hourOfOperationSatClose != null ? hourOfOperationSatClose : "N/A";
    }

    public void setHourOfOperationSatClose(String hourOfOperationSatClose) {
        this.hourOfOperationSatClose = hourOfOperationSatClose;
    }

    public String getHourOfOperationSatOpen() {
        return hourOfOperationSatOpen != null ? hourOfOperationSatOpen : "N/A";
    }

    public void setHourOfOperationSatOpen(String hourOfOperationSatOpen) {
        this.hourOfOperationSatOpen = hourOfOperationSatOpen;
    }

    /**
     * Each part is added only when TextUtils.isEmpty is false, which skips both null and "". For
     * example, city "C" and state "S" give " C, S" with a leading space. State alone gives ", S",
     * and neither gives "".
     */
    public String getFormattedCityState() {
        StringBuilder addressBuilder = new StringBuilder();

        if(!TextUtils.isEmpty(city)) {
            addressBuilder.append(" ").append(city);
        }

        if(!TextUtils.isEmpty(state)) {
            addressBuilder.append(", ").append(state);
        }

        return  addressBuilder.toString();
    }

    /**
     * Method that returns formatted address all on one line combining the addressLine1, addressLine2, city, state, and zipCode values
     * @return String formatted address value
     */
    public String getFormattedAddress() {

        // Each part is skipped when null or empty, and its separator goes with it. For example,
        // addressLine1 "L1", no addressLine2, city "C", state "S" and zip "Z" give "L1 C, S Z". If
        // addressLine1 is empty, the result starts with a space.
        StringBuilder addressBuilder = new StringBuilder();

        if(!TextUtils.isEmpty(addressLine1))
            addressBuilder.append(addressLine1);

        if(!TextUtils.isEmpty(addressLine2))
            addressBuilder.append(" ").append(addressLine2);

        if(!TextUtils.isEmpty(city))
            addressBuilder.append(" ").append(city);

        if(!TextUtils.isEmpty(state))
            addressBuilder.append(", ").append(state);

        if(!TextUtils.isEmpty(zipCode))
            addressBuilder.append(" ").append(zipCode);

        return addressBuilder.toString();
    }

    // dayOfWeek is zero-based starting at Sunday; any other value maps to Saturday
    public String getTodaysOpenStoreHours(int dayOfWeek) {
        String result;
        // Index 0 is Sunday through 5 for Friday. A Calendar.DAY_OF_WEEK value, where Sunday is 1,
        // must be reduced by one first, or every day shifts forward.
        switch (dayOfWeek) {
            case 0:
                result = getHourOfOperationSunOpen();
                break;
            case 1:
                result = getHourOfOperationMonOpen();
                break;
            case 2:
                result = getHourOfOperationTueOpen();
                break;
            case 3:
                result = getHourOfOperationWedOpen();
                break;
            case 4:
                result = getHourOfOperationThuOpen();
                break;
            case 5:
                result = getHourOfOperationFriOpen();
                break;
            // The default branch covers 6 and any out-of-range value such as -1 or 7, so a bad
            // index returns Saturday's time instead of throwing.
            default:
                result = getHourOfOperationSatOpen();
                break;

        }

        return result;
    }

    // dayOfWeek is zero-based starting at Sunday; any other value maps to Saturday
    public String getTodaysCloseStoreHours(int dayOfWeek) {
        String result;
        // Uses the same index mapping as getTodaysOpenStoreHours; change both together so an open
        // and close pair always describes the same day.
        switch (dayOfWeek) {
            case 0:
                result = getHourOfOperationSunClose();
                break;
            case 1:
                result = getHourOfOperationMonClose();
                break;
            case 2:
                result = getHourOfOperationTueClose();
                break;
            case 3:
                result = getHourOfOperationWedClose();
                break;
            case 4:
                result = getHourOfOperationThuClose();
                break;
            case 5:
                result = getHourOfOperationFriClose();
                break;
            // As in the open-time switch, 6 and every out-of-range index fall here and return
            // Saturday's closing time.
            default:
                result = getHourOfOperationSatClose();
                break;
        }
        return result;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the read order in the Parcel constructor; the two lists must
        // stay identical.
        dest.writeInt(restaurantNumber);
        dest.writeString(locationName);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipCode);
        dest.writeString(restaurantPhoneNumber);
        dest.writeString(emailAddress);
        dest.writeString(utcOffset);
        // writeValue records the value's type with it, so a null coordinate survives the parcel.
        // writeDouble could not carry null.
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(orderOnlineUrl);
        // Writes the raw fields rather than the getters, so a null hour stays null across the
        // parcel instead of becoming "N/A". The receiving object's getters apply the "N/A"
        // fallback again.
        dest.writeString(hourOfOperationSunClose);
        dest.writeString(hourOfOperationSunOpen);
        dest.writeString(hourOfOperationMonClose);
        dest.writeString(hourOfOperationMonOpen);
        dest.writeString(hourOfOperationTueClose);
        dest.writeString(hourOfOperationTueOpen);
        dest.writeString(hourOfOperationWedClose);
        dest.writeString(hourOfOperationWedOpen);
        dest.writeString(hourOfOperationThuClose);
        dest.writeString(hourOfOperationThuOpen);
        dest.writeString(hourOfOperationFriClose);
        dest.writeString(hourOfOperationFriOpen);
        dest.writeString(hourOfOperationSatClose);
        dest.writeString(hourOfOperationSatOpen);
    }
}
