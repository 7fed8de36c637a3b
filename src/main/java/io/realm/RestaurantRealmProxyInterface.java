/*
 * Declares matching realmGet$ and realmSet$ pairs, one for each persisted field of a restaurant
 * record, which Realm uses to read and write that field on a restaurant object. The fields cover
 * the restaurant number, address, coordinates, contact details, opening hours for each weekday and
 * a UTC offset. The interface itself holds no state.
 */
package io.realm;

public interface RestaurantRealmProxyInterface {
    /**
     * restaurantNumber is a primitive int, so unlike every other field here it can never be null,
     * and reading it always yields a number.
     */
    int realmGet$restaurantNumber();
    void realmSet$restaurantNumber(int value);

    String realmGet$addressLine1();
    void realmSet$addressLine1(String value);

    String realmGet$addressLine2();
    void realmSet$addressLine2(String value);

    String realmGet$city();
    void realmSet$city(String value);

    String realmGet$state();
    void realmSet$state(String value);

    String realmGet$zipCode();
    void realmSet$zipCode(String value);

    /**
     * Latitude and longitude are boxed Double, so either may be null and must be checked before
     * unboxing.
     */
    Double realmGet$latitude();
    void realmSet$latitude(Double value);

    Double realmGet$longitude();
    void realmSet$longitude(Double value);

    String realmGet$locationName();
    void realmSet$locationName(String value);

    String realmGet$emailAddress();
    void realmSet$emailAddress(String value);

    String realmGet$orderOnlineUrl();
    void realmSet$orderOnlineUrl(String value);

    String realmGet$restaurantPhoneNumber();
    void realmSet$restaurantPhoneNumber(String value);

    /**
     * Each weekday has its own open and close pair, fourteen String fields from Monday through
     * Sunday, so hours are kept as text rather than as time values.
     */
    String realmGet$hourOfOperationMonOpen();
    void realmSet$hourOfOperationMonOpen(String value);

    String realmGet$hourOfOperationMonClose();
    void realmSet$hourOfOperationMonClose(String value);

    String realmGet$hourOfOperationTueOpen();
    void realmSet$hourOfOperationTueOpen(String value);

    String realmGet$hourOfOperationTueClose();
    void realmSet$hourOfOperationTueClose(String value);

    String realmGet$hourOfOperationWedOpen();
    void realmSet$hourOfOperationWedOpen(String value);

    String realmGet$hourOfOperationWedClose();
    void realmSet$hourOfOperationWedClose(String value);

    String realmGet$hourOfOperationThuOpen();
    void realmSet$hourOfOperationThuOpen(String value);

    String realmGet$hourOfOperationThuClose();
    void realmSet$hourOfOperationThuClose(String value);

    String realmGet$hourOfOperationFriOpen();
    void realmSet$hourOfOperationFriOpen(String value);

    String realmGet$hourOfOperationFriClose();
    void realmSet$hourOfOperationFriClose(String value);

    String realmGet$hourOfOperationSatOpen();
    void realmSet$hourOfOperationSatOpen(String value);

    String realmGet$hourOfOperationSatClose();
    void realmSet$hourOfOperationSatClose(String value);

    String realmGet$hourOfOperationSunOpen();
    void realmSet$hourOfOperationSunOpen(String value);

    String realmGet$hourOfOperationSunClose();
    void realmSet$hourOfOperationSunClose(String value);

    /**
     * utcOffset is also a String, so turning it into a numeric offset is left to callers.
     */
    String realmGet$utcOffset();
    void realmSet$utcOffset(String value);
}
