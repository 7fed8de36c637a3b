/*
 * Describes one store location as a Realm database object that Gson can also fill from JSON or
 * write to JSON. Each public getter and setter forwards to a realmGet$ or realmSet$ method. On a
 * plain instance those methods read and write the Java fields. When Realm manages the object, its
 * generated proxy subclass overrides them so they work against the stored row. StoreCode is the
 * primary key, and City, StateCode and PostalCode are indexed for lookups. getFormattedCityState
 * is the one method that derives a value, joining city and state code into a display string.
 */
package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import io.realm.EpsStoreRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * Implementing the proxy interface directly gives the class concrete realmGet$/realmSet$ methods
 * to call, and Realm's proxy subclass replaces them for managed instances. Serializable lets an
 * instance's field values travel through Java serialization.
 */
public class EpsStore extends RealmObject implements Serializable, EpsStoreRealmProxyInterface {

    @PrimaryKey
    @Expose
    private String StoreCode;

    @Expose
    private String ChainName;
    @Expose
    private String ParentStoreCode;
    /**
     * Boxed Integer, like the other numeric and Boolean fields, so a value missing from the JSON
     * stays null rather than defaulting to zero or false. Callers that unbox it must check for
     * null first.
     */
    @Expose
    private Integer ChainPriority;
    @Expose
    private String StoreName;
    @Expose
    private String AddressLine1;
    @Expose
    private String AddressLine2;
    /**
     * City, StateCode and PostalCode are the only indexed fields. Realm builds a search index for
     * each, which speeds equality queries on them at some cost to insert and update time.
     */
    @Index
    @Expose
    private String City;
    @Index
    @Expose
    private String StateCode;
    @Index
    @Expose
    private String PostalCode;
    @Expose
    private String CountryCode;
    @Expose
    private String Urbanization;
    /**
     * Latitude and Longitude are stored exactly as given; no method here checks their range or
     * computes anything from them.
     */
    @Expose
    private Double Latitude;
    @Expose
    private Double Longitude;
    @Expose
    private String StoreType;
    @Expose
    private String ManagerFirstName;
    @Expose
    private String ManagerMiddleInitial;
    @Expose
    private String ManagerLastName;
    @Expose
    private String ManagerEmailAddr;
    @Expose
    private String DMA;
    @Expose
    private String DivCode;
    /**
     * IsSelected and HasChildStores are nullable Booleans, so Boolean.TRUE.equals(getIsSelected())
     * is the form that treats null as false without an unboxing exception.
     */
    @Expose
    private Boolean IsSelected;
    @Expose
    private Boolean HasChildStores;
    /**
     * Open, close, create and update dates are kept as raw strings, and nothing in this class
     * parses or validates their format. EpsTransaction, by contrast, types its create and update
     * dates as java.util.Date.
     */
    @Expose
    private String StoreOpenDate;
    @Expose
    private String StoreCloseDate;
    @Expose
    private String ReleaseFlag;
    @Expose
    private String Status;
    @Expose
    private String CreateUser;
    @Expose
    private String CreateDate;
    @Expose
    private String UpdateUser;
    @Expose
    private String UpdateDate;
    /**
     * Distance is persisted and exposed to JSON like every other field. This class never assigns
     * it on its own, so it holds whatever the caller or the JSON last set.
     */
    @Expose
    private Double Distance;


    /**
     * A plain new EpsStore() is not a RealmObjectProxy, so the branch is skipped and the instance
     * stays unmanaged. It holds its data in the Java fields until it is copied into a Realm.
     */
    public EpsStore() {
        // Realm proxies need their object context set up on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public accessors go through realmGet$ and realmSet$ rather than touching the field. On a
     * managed proxy the Java fields are not where the data lives, so reading them directly would
     * bypass the stored row.
     */
    public String getChainName() {
        return realmGet$ChainName();
    }

    public void setChainName(String chainName) {
        realmSet$ChainName(chainName);
    }

    public String getParentStoreCode() {
        return realmGet$ParentStoreCode();
    }

    public void setParentStoreCode(String parentStoreCode) {
        realmSet$ParentStoreCode(parentStoreCode);
    }

    public Integer getChainPriority() {
        return realmGet$ChainPriority();
    }

    public void setChainPriority(Integer chainPriority) {
        realmSet$ChainPriority(chainPriority);
    }

    /**
     * Returns the primary key, the value Realm uses to find and merge this store.
     */
    public String getStoreCode() {
        return realmGet$StoreCode();
    }

    public void setStoreCode(String storeCode) {
        realmSet$StoreCode(storeCode);
    }

    public String getStoreName() {
        return realmGet$StoreName();
    }

    public void setStoreName(String storeName) {
        realmSet$StoreName(storeName);
    }

    public String getAddressLine1() {
        return realmGet$AddressLine1();
    }

    public void setAddressLine1(String addressLine1) {
        realmSet$AddressLine1(addressLine1);
    }

    public String getAddressLine2() {
        return realmGet$AddressLine2();
    }

    public void setAddressLine2(String addressLine2) {
        realmSet$AddressLine2(addressLine2);
    }

    public String getCity() {
        return realmGet$City();
    }

    public void setCity(String city) {
        realmSet$City(city);
    }

    public String getStateCode() {
        return realmGet$StateCode();
    }

    public void setStateCode(String stateCode) {
        realmSet$StateCode(stateCode);
    }

    public String getPostalCode() {
        return realmGet$PostalCode();
    }

    public void setPostalCode(String postalCode) {
        realmSet$PostalCode(postalCode);
    }

    public String getCountryCode() {
        return realmGet$CountryCode();
    }

    public void setCountryCode(String countryCode) {
        realmSet$CountryCode(countryCode);
    }

    public String getUrbanization() {
        return realmGet$Urbanization();
    }

    public void setUrbanization(String urbanization) {
        realmSet$Urbanization(urbanization);
    }

    /**
     * Returns null when no latitude was set; unboxing it into a double without a check throws
     * NullPointerException.
     */
    public Double getLatitude() {
        return realmGet$Latitude();
    }

    public void setLatitude(Double latitude) {
        realmSet$Latitude(latitude);
    }

    public Double getLongitude() {
        return realmGet$Longitude();
    }

    public void setLongitude(Double longitude) {
        realmSet$Longitude(longitude);
    }

    public String getStoreType() {
        return realmGet$StoreType();
    }

    public void setStoreType(String storeType) {
        realmSet$StoreType(storeType);
    }

    public String getManagerFirstName() {
        return realmGet$ManagerFirstName();
    }

    public void setManagerFirstName(String managerFirstName) {
        realmSet$ManagerFirstName(managerFirstName);
    }

    public String getManagerMiddleInitial() {
        return realmGet$ManagerMiddleInitial();
    }

    public void setManagerMiddleInitial(String managerMiddleInitial) {
        realmSet$ManagerMiddleInitial(managerMiddleInitial);
    }

    public String getManagerLastName() {
        return realmGet$ManagerLastName();
    }

    public void setManagerLastName(String managerLastName) {
        realmSet$ManagerLastName(managerLastName);
    }

    public String getManagerEmailAddr() {
        return realmGet$ManagerEmailAddr();
    }

    public void setManagerEmailAddr(String managerEmailAddr) {
        realmSet$ManagerEmailAddr(managerEmailAddr);
    }

    public String getDMA() {
        return realmGet$DMA();
    }

    public void setDMA(String DMA) {
        realmSet$DMA(DMA);
    }

    public String getDivCode() {
        return realmGet$DivCode();
    }

    public void setDivCode(String divCode) {
        realmSet$DivCode(divCode);
    }

    public Boolean getIsSelected() {
        return realmGet$IsSelected();
    }

    public void setIsSelected(Boolean IsSelected) {
        realmSet$IsSelected(IsSelected);
    }

    public Boolean getHasChildStores() {
        return realmGet$HasChildStores();
    }

    public void setHasChildStores(Boolean HasChildStores) {
        realmSet$HasChildStores(HasChildStores);
    }

    public String getStoreOpenDate() {
        return realmGet$StoreOpenDate();
    }

    public void setStoreOpenDate(String storeOpenDate) {
        realmSet$StoreOpenDate(storeOpenDate);
    }

    public String getStoreCloseDate() {
        return realmGet$StoreCloseDate();
    }

    public void setStoreCloseDate(String storeCloseDate) {
        realmSet$StoreCloseDate(storeCloseDate);
    }

    public String getReleaseFlag() {
        return realmGet$ReleaseFlag();
    }

    public void setReleaseFlag(String releaseFlag) {
        realmSet$ReleaseFlag(releaseFlag);
    }

    public String getStatus() {
        return realmGet$Status();
    }

    public void setStatus(String status) {
        realmSet$Status(status);
    }

    public String getCreateUser() {
        return realmGet$CreateUser();
    }

    public void setCreateUser(String createUser) {
        realmSet$CreateUser(createUser);
    }

    public String getCreateDate() {
        return realmGet$CreateDate();
    }

    public void setCreateDate(String createDate) {
        realmSet$CreateDate(createDate);
    }

    public String getUpdateUser() {
        return realmGet$UpdateUser();
    }

    public void setUpdateUser(String updateUser) {
        realmSet$UpdateUser(updateUser);
    }

    public String getUpdateDate() {
        return realmGet$UpdateDate();
    }

    public void setUpdateDate(String updateDate) {
        realmSet$UpdateDate(updateDate);
    }

    public void setDistance(Double distance) {
        realmSet$Distance(distance);
    }

    public Double getDistance(){return realmGet$Distance();}


    /**
     * Builds a display string from City and StateCode, skipping any part that is null or empty.
     * For City "Austin" and StateCode "TX" the result is "Austin, TX". City "Austin" with a null
     * StateCode gives "Austin".
     */
    public String getFormattedCityState(){

        StringBuilder returnText = new StringBuilder();

        // Each getter is called twice, once for the check and once for the value; on a managed
        // object both calls read the stored row.
        if( getCity() != null && getCity().length() > 0 ){
            returnText.append(getCity());
        }

        // The ", " separator depends only on StateCode being present and is appended whether or
        // not City was written.
        if( getStateCode() != null && getStateCode().length() > 0 ){
            returnText.append(", ");
            returnText.append(getStateCode());
        }

        // With both parts null or empty, nothing is appended and an empty string is returned,
        // never null.
        return returnText.toString();
    }



    /**
     * These realmGet$ implementations only read the Java field and are what an unmanaged instance
     * uses. Realm's generated proxy subclass overrides each of them to read the persisted column
     * instead.
     */
    @Override
    public String realmGet$AddressLine1() {
        return this.AddressLine1;
    }

    @Override
    public String realmGet$AddressLine2() {
        return this.AddressLine2;
    }

    @Override
    public String realmGet$ChainName() {
        return this.ChainName;
    }

    @Override
    public Integer realmGet$ChainPriority() {
        return this.ChainPriority;
    }

    @Override
    public String realmGet$City() {
        return this.City;
    }

    @Override
    public String realmGet$CountryCode() {
        return this.CountryCode;
    }

    @Override
    public String realmGet$CreateDate() {
        return this.CreateDate;
    }

    @Override
    public String realmGet$CreateUser() {
        return this.CreateUser;
    }

    @Override
    public String realmGet$DMA() {
        return this.DMA;
    }

    @Override
    public Double realmGet$Distance() {
        return this.Distance;
    }

    @Override
    public String realmGet$DivCode() {
        return this.DivCode;
    }

    @Override
    public Boolean realmGet$HasChildStores() {
        return this.HasChildStores;
    }

    @Override
    public Boolean realmGet$IsSelected() {
        return this.IsSelected;
    }

    @Override
    public Double realmGet$Latitude() {
        return this.Latitude;
    }

    @Override
    public Double realmGet$Longitude() {
        return this.Longitude;
    }

    @Override
    public String realmGet$ManagerEmailAddr() {
        return this.ManagerEmailAddr;
    }

    @Override
    public String realmGet$ManagerFirstName() {
        return this.ManagerFirstName;
    }

    @Override
    public String realmGet$ManagerLastName() {
        return this.ManagerLastName;
    }

    @Override
    public String realmGet$ManagerMiddleInitial() {
        return this.ManagerMiddleInitial;
    }

    @Override
    public String realmGet$ParentStoreCode() {
        return this.ParentStoreCode;
    }

    @Override
    public String realmGet$PostalCode() {
        return this.PostalCode;
    }

    @Override
    public String realmGet$ReleaseFlag() {
        return this.ReleaseFlag;
    }

    @Override
    public String realmGet$StateCode() {
        return this.StateCode;
    }

    @Override
    public String realmGet$Status() {
        return this.Status;
    }

    @Override
    public String realmGet$StoreCloseDate() {
        return this.StoreCloseDate;
    }

    /**
     * Plain field read for the primary key. On an unmanaged instance it is null until setStoreCode
     * or Gson assigns it.
     */
    @Override
    public String realmGet$StoreCode() {
        return this.StoreCode;
    }

    @Override
    public String realmGet$StoreName() {
        return this.StoreName;
    }

    @Override
    public String realmGet$StoreOpenDate() {
        return this.StoreOpenDate;
    }

    @Override
    public String realmGet$StoreType() {
        return this.StoreType;
    }

    @Override
    public String realmGet$UpdateDate() {
        return this.UpdateDate;
    }

    @Override
    public String realmGet$UpdateUser() {
        return this.UpdateUser;
    }

    @Override
    public String realmGet$Urbanization() {
        return this.Urbanization;
    }

    /**
     * These realmSet$ implementations assign the Java field directly with no validation, so null
     * and empty strings are stored as given. For a managed object the proxy override writes to the
     * database, which requires an open write transaction.
     */
    @Override
    public void realmSet$AddressLine1(String value) {
        this.AddressLine1 = value;
    }

    @Override
    public void realmSet$AddressLine2(String value) {
        this.AddressLine2 = value;
    }

    @Override
    public void realmSet$ChainName(String value) {
        this.ChainName = value;
    }

    @Override
    public void realmSet$ChainPriority(Integer value) {
        this.ChainPriority = value;
    }

    @Override
    public void realmSet$City(String value) {
        this.City = value;
    }

    @Override
    public void realmSet$CountryCode(String value) {
        this.CountryCode = value;
    }

    @Override
    public void realmSet$CreateDate(String value) {
        this.CreateDate = value;
    }

    @Override
    public void realmSet$CreateUser(String value) {
        this.CreateUser = value;
    }

    @Override
    public void realmSet$DMA(String value) {
        this.DMA = value;
    }

    @Override
    public void realmSet$Distance(Double value) {
        this.Distance = value;
    }

    @Override
    public void realmSet$DivCode(String value) {
        this.DivCode = value;
    }

    @Override
    public void realmSet$HasChildStores(Boolean value) {
        this.HasChildStores = value;
    }

    @Override
    public void realmSet$IsSelected(Boolean value) {
        this.IsSelected = value;
    }

    @Override
    public void realmSet$Latitude(Double value) {
        this.Latitude = value;
    }

    @Override
    public void realmSet$Longitude(Double value) {
        this.Longitude = value;
    }

    @Override
    public void realmSet$ManagerEmailAddr(String value) {
        this.ManagerEmailAddr = value;
    }

    @Override
    public void realmSet$ManagerFirstName(String value) {
        this.ManagerFirstName = value;
    }

    @Override
    public void realmSet$ManagerLastName(String value) {
        this.ManagerLastName = value;
    }

    @Override
    public void realmSet$ManagerMiddleInitial(String value) {
        this.ManagerMiddleInitial = value;
    }

    @Override
    public void realmSet$ParentStoreCode(String value) {
        this.ParentStoreCode = value;
    }

    @Override
    public void realmSet$PostalCode(String value) {
        this.PostalCode = value;
    }

    @Override
    public void realmSet$ReleaseFlag(String value) {
        this.ReleaseFlag = value;
    }

    @Override
    public void realmSet$StateCode(String value) {
        this.StateCode = value;
    }

    @Override
    public void realmSet$Status(String value) {
        this.Status = value;
    }

    @Override
    public void realmSet$StoreCloseDate(String value) {
        this.StoreCloseDate = value;
    }

    @Override
    public void realmSet$StoreCode(String value) {
        // Assigns the primary key field. Uniqueness is enforced only when the object is copied
        // into a Realm, not here, so two unmanaged stores may hold the same code.
        this.StoreCode = value;
    }

    @Override
    public void realmSet$StoreName(String value) {
        this.StoreName = value;
    }

    @Override
    public void realmSet$StoreOpenDate(String value) {
        this.StoreOpenDate = value;
    }

    @Override
    public void realmSet$StoreType(String value) {
        this.StoreType = value;
    }

    @Override
    public void realmSet$UpdateDate(String value) {
        this.UpdateDate = value;
    }

    @Override
    public void realmSet$UpdateUser(String value) {
        this.UpdateUser = value;
    }

    @Override
    public void realmSet$Urbanization(String value) {
        // Last of the field-backed setters. Each of the 32 mapped fields has exactly one realmGet$
        // and one realmSet$ in this class, and a new persisted field needs its own pair.
        this.Urbanization = value;
    }
}
