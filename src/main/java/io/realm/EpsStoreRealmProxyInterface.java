/*
 * Declares matching realmGet$ and realmSet$ pairs, one for each persisted field of a store record,
 * which Realm uses to read and write that field on a store object. Each getter and setter in a
 * pair shares one type, so a value written with the setter is read back through the getter of the
 * same name. The interface holds no state of its own.
 */
package io.realm;

public interface EpsStoreRealmProxyInterface {
    /**
     * Distance, Latitude and Longitude are boxed Double, so each can hold null as well as a
     * number, unlike a primitive double.
     */
    Double realmGet$Distance();
    void realmSet$Distance(Double value);

    String realmGet$DivCode();
    void realmSet$DivCode(String value);

    String realmGet$PostalCode();
    void realmSet$PostalCode(String value);

    String realmGet$StoreCode();
    void realmSet$StoreCode(String value);

    String realmGet$StoreName();
    void realmSet$StoreName(String value);

    String realmGet$StoreType();
    void realmSet$StoreType(String value);

    Double realmGet$Latitude();
    void realmSet$Latitude(Double value);

    Double realmGet$Longitude();
    void realmSet$Longitude(Double value);

    String realmGet$AddressLine1();
    void realmSet$AddressLine1(String value);

    String realmGet$AddressLine2();
    void realmSet$AddressLine2(String value);

    String realmGet$City();
    void realmSet$City(String value);

    String realmGet$StateCode();
    void realmSet$StateCode(String value);

    String realmGet$Urbanization();
    void realmSet$Urbanization(String value);

    String realmGet$CountryCode();
    void realmSet$CountryCode(String value);

    String realmGet$Status();
    void realmSet$Status(String value);

    /**
     * The open, close, create and update dates are all held as String, so any parsing into real
     * date values happens outside this interface.
     */
    String realmGet$StoreOpenDate();
    void realmSet$StoreOpenDate(String value);

    String realmGet$StoreCloseDate();
    void realmSet$StoreCloseDate(String value);

    String realmGet$ParentStoreCode();
    void realmSet$ParentStoreCode(String value);

    /**
     * HasChildStores and IsSelected are boxed Boolean, so callers must allow for null as well as
     * true or false.
     */
    Boolean realmGet$HasChildStores();
    void realmSet$HasChildStores(Boolean value);

    String realmGet$ChainName();
    void realmSet$ChainName(String value);

    /**
     * ChainPriority is a boxed Integer, and unboxing a null value into an int throws
     * NullPointerException.
     */
    Integer realmGet$ChainPriority();
    void realmSet$ChainPriority(Integer value);

    String realmGet$ManagerFirstName();
    void realmSet$ManagerFirstName(String value);

    String realmGet$ManagerMiddleInitial();
    void realmSet$ManagerMiddleInitial(String value);

    String realmGet$ManagerLastName();
    void realmSet$ManagerLastName(String value);

    String realmGet$ManagerEmailAddr();
    void realmSet$ManagerEmailAddr(String value);

    String realmGet$ReleaseFlag();
    void realmSet$ReleaseFlag(String value);

    String realmGet$CreateDate();
    void realmSet$CreateDate(String value);

    String realmGet$CreateUser();
    void realmSet$CreateUser(String value);

    String realmGet$UpdateDate();
    void realmSet$UpdateDate(String value);

    String realmGet$UpdateUser();
    void realmSet$UpdateUser(String value);

    String realmGet$DMA();
    void realmSet$DMA(String value);

    Boolean realmGet$IsSelected();
    void realmSet$IsSelected(Boolean value);
}
