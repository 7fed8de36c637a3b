/*
 * Holds one transaction as a plain Java object that Gson fills from JSON or writes to JSON. Header
 * amounts and identifiers are fields, while line items, coupons, tenders, point balances,
 * discounts and moments are child lists. Unlike EpsStore it is not a Realm object, so every
 * accessor reads or writes the field directly and nothing is persisted by this class. Each list
 * starts empty and is handed out and replaced by reference, so code holding a list returned by a
 * getter shares it with the transaction. Amounts come in pairs, a base value and a ProgramCurrency
 * value, and the class keeps no link between the two.
 */
package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serializable covers the fields declared here, but Java serialization of an instance succeeds
 * only if every element placed in the six lists is Serializable too. Moment is, and so are
 * ArrayList and Date.
 */
public class EpsTransaction implements Serializable
{

    /**
     * Identifiers are free-form strings. No method checks that ProfileId, CardNumber or
     * TransactionId are present or well formed, so any of them may be null.
     */
    @Expose
    private String ProfileId;
    @Expose
    private String CardNumber;
    @Expose
    private String ProgramCode;
    @Expose
    private String TransactionId;
    @Expose
    private String TransactionTypeCode;
    /**
     * Primitive double and int fields default to 0 when never set and when the JSON omits them, so
     * a zero here cannot be told apart from a missing value.
     */
    @Expose
    private double TransactionTotal;
    /**
     * Each ProgramCurrency field mirrors the base field above it. Nothing here converts between
     * them or keeps them equal, so each must be set on its own.
     */
    @Expose
    private double ProgramCurrencyTransactionTotal;
    @Expose
    private double TransactionEligible;
    @Expose
    private double ProgramCurrencyTransactionEligible;
    /**
     * Adjustment, shipping and gratuity amounts are ints, while totals, eligible amounts and taxes
     * are doubles. Gson rejects a fractional JSON value for an int field instead of rounding it.
     */
    @Expose
    private int PostSalesAdjustment;
    @Expose
    private int ProgramCurrencyPostSalesAdjustment;
    @Expose
    private int ShippingAndHandling;
    @Expose
    private int ProgramCurrencyShippingAndHandling;
    @Expose
    private int Gratuity;
    @Expose
    private int ProgramCurrencyGratuity;
    @Expose
    private double TransactionTotalTax;
    @Expose
    private double ProgramCurrencyTransactionTotalTax;
    /**
     * TransactionNumber is kept separately from TransactionId; the class treats them as two
     * independent strings.
     */
    @Expose
    private String TransactionNumber;
    @Expose
    private String CurrencyCode;
    /**
     * java.util.Date is mutable and is stored and returned by reference, so changing a Date
     * obtained from getTransactionDateTime changes this transaction. How Gson turns JSON into this
     * Date depends on the date format of the Gson instance that reads it.
     */
    @Expose
    private Date TransactionDateTime;
    @Expose
    private String TransactionDescription;
    /**
     * FileId is an int, so an absent value reads as 0 rather than null.
     */
    @Expose
    private int FileId;
    @Expose
    private String DeviceId;
    @Expose
    private String DeviceUserid;
    @Expose
    private String AuthorizationCode;
    @Expose
    private String StoreCode;
    /**
     * Each child list starts as an empty ArrayList, so a freshly constructed transaction can be
     * iterated or appended to without null checks. A setter or deserializer can still replace it
     * with null or another list.
     */
    @Expose
    private List<TransactionDetail> TransactionDetails = new ArrayList<TransactionDetail>();
    @Expose
    private List<Coupon> Coupons = new ArrayList<Coupon>();
    @Expose
    private List<Tender> Tenders = new ArrayList<Tender>();
    /**
     * The field shares its name with its element type. Java keeps variable and type names apart,
     * so PointsBalance in a type position names the class, while in the getter and setter it names
     * this field.
     */
    @Expose
    private List<PointsBalance> PointsBalance = new ArrayList<PointsBalance>();
    @Expose
    private List<Discount> Discounts = new ArrayList<Discount>();
    @Expose
    private List<Moment> Moments = new ArrayList<Moment>();
    /**
     * Status and the audit fields carry whatever the JSON supplied. CreateDate and UpdateDate are
     * Dates here, whereas EpsStore and Moment keep theirs as strings.
     */
    @Expose
    private String Status;
    @Expose
    private String CreateUser;
    @Expose
    private Date CreateDate;
    @Expose
    private String UpdateUser;
    @Expose
    private Date UpdateDate;

    /**
     * 
     * @return
     *     The profileId
     */
    public String getProfileId() {
        return ProfileId;
    }

    /**
     * 
     * @param profileId
     *     The ProfileId
     */
    public void setProfileId(String profileId) {
        this.ProfileId = profileId;
    }

    /**
     * 
     * @return
     *     The cardNumber
     */
    public String getCardNumber() {
        return CardNumber;
    }

    /**
     * 
     * @param cardNumber
     *     The CardNumber
     */
    public void setCardNumber(String cardNumber) {
        this.CardNumber = cardNumber;
    }

    /**
     * 
     * @return
     *     The programCode
     */
    public String getProgramCode() {
        return ProgramCode;
    }

    /**
     * 
     * @param programCode
     *     The ProgramCode
     */
    public void setProgramCode(String programCode) {
        this.ProgramCode = programCode;
    }

    /**
     * 
     * @return
     *     The transactionId
     */
    public String getTransactionId() {
        return TransactionId;
    }

    /**
     * 
     * @param transactionId
     *     The TransactionId
     */
    public void setTransactionId(String transactionId) {
        this.TransactionId = transactionId;
    }

    /**
     * 
     * @return
     *     The transactionTypeCode
     */
    public String getTransactionTypeCode() {
        return TransactionTypeCode;
    }

    /**
     * 
     * @param transactionTypeCode
     *     The TransactionTypeCode
     */
    public void setTransactionTypeCode(String transactionTypeCode) {
        this.TransactionTypeCode = transactionTypeCode;
    }

    /**
     * 
     * @return
     *     The transactionTotal
     */
    public double getTransactionTotal() {
        // Returned as stored with no rounding, so a value such as 19.99 may carry the usual binary
        // floating-point error.
        return TransactionTotal;
    }

    /**
     * 
     * @param transactionTotal
     *     The TransactionTotal
     */
    public void setTransactionTotal(int transactionTotal) {
        this.TransactionTotal = transactionTotal;
    }

    /**
     * 
     * @return
     *     The programCurrencyTransactionTotal
     */
    public double getProgramCurrencyTransactionTotal() {
        return ProgramCurrencyTransactionTotal;
    }

    /**
     * 
     * @param programCurrencyTransactionTotal
     *     The ProgramCurrencyTransactionTotal
     */
    public void setProgramCurrencyTransactionTotal(int programCurrencyTransactionTotal) {
        this.ProgramCurrencyTransactionTotal = programCurrencyTransactionTotal;
    }

    /**
     * 
     * @return
     *     The transactionEligible
     */
    public double getTransactionEligible() {
        // TransactionEligible is a separate figure from TransactionTotal, and nothing here
        // requires it to be at most the total.
        return TransactionEligible;
    }

    /**
     * 
     * @param transactionEligible
     *     The TransactionEligible
     */
    public void setTransactionEligible(double transactionEligible) {
        this.TransactionEligible = transactionEligible;
    }

    /**
     * 
     * @return
     *     The programCurrencyTransactionEligible
     */
    public double getProgramCurrencyTransactionEligible() {
        return ProgramCurrencyTransactionEligible;
    }

    /**
     * 
     * @param programCurrencyTransactionEligible
     *     The ProgramCurrencyTransactionEligible
     */
    public void setProgramCurrencyTransactionEligible(double programCurrencyTransactionEligible) {
        this.ProgramCurrencyTransactionEligible = programCurrencyTransactionEligible;
    }

    /**
     * 
     * @return
     *     The postSalesAdjustment
     */
    public int getPostSalesAdjustment() {
        return PostSalesAdjustment;
    }

    /**
     * 
     * @param postSalesAdjustment
     *     The PostSalesAdjustment
     */
    public void setPostSalesAdjustment(int postSalesAdjustment) {
        this.PostSalesAdjustment = postSalesAdjustment;
    }

    /**
     * 
     * @return
     *     The programCurrencyPostSalesAdjustment
     */
    public int getProgramCurrencyPostSalesAdjustment() {
        return ProgramCurrencyPostSalesAdjustment;
    }

    /**
     * 
     * @param programCurrencyPostSalesAdjustment
     *     The ProgramCurrencyPostSalesAdjustment
     */
    public void setProgramCurrencyPostSalesAdjustment(int programCurrencyPostSalesAdjustment) {
        this.ProgramCurrencyPostSalesAdjustment = programCurrencyPostSalesAdjustment;
    }

    /**
     * 
     * @return
     *     The shippingAndHandling
     */
    public int getShippingAndHandling() {
        return ShippingAndHandling;
    }

    /**
     * 
     * @param shippingAndHandling
     *     The ShippingAndHandling
     */
    public void setShippingAndHandling(int shippingAndHandling) {
        this.ShippingAndHandling = shippingAndHandling;
    }

    /**
     * 
     * @return
     *     The programCurrencyShippingAndHandling
     */
    public int getProgramCurrencyShippingAndHandling() {
        return ProgramCurrencyShippingAndHandling;
    }

    /**
     * 
     * @param programCurrencyShippingAndHandling
     *     The ProgramCurrencyShippingAndHandling
     */
    public void setProgramCurrencyShippingAndHandling(int programCurrencyShippingAndHandling) {
        this.ProgramCurrencyShippingAndHandling = programCurrencyShippingAndHandling;
    }

    /**
     * 
     * @return
     *     The gratuity
     */
    public int getGratuity() {
        return Gratuity;
    }

    /**
     * 
     * @param gratuity
     *     The Gratuity
     */
    public void setGratuity(int gratuity) {
        this.Gratuity = gratuity;
    }

    /**
     * 
     * @return
     *     The programCurrencyGratuity
     */
    public int getProgramCurrencyGratuity() {
        return ProgramCurrencyGratuity;
    }

    /**
     * 
     * @param programCurrencyGratuity
     *     The ProgramCurrencyGratuity
     */
    public void setProgramCurrencyGratuity(int programCurrencyGratuity) {
        this.ProgramCurrencyGratuity = programCurrencyGratuity;
    }

    /**
     * 
     * @return
     *     The transactionTotalTax
     */
    public double getTransactionTotalTax() {
        // Tax is held apart from TransactionTotal; the class does not add or subtract it anywhere.
        return TransactionTotalTax;
    }

    /**
     * 
     * @param transactionTotalTax
     *     The TransactionTotalTax
     */
    public void setTransactionTotalTax(double transactionTotalTax) {
        this.TransactionTotalTax = transactionTotalTax;
    }

    /**
     * 
     * @return
     *     The programCurrencyTransactionTotalTax
     */
    public double getProgramCurrencyTransactionTotalTax() {
        return ProgramCurrencyTransactionTotalTax;
    }

    /**
     * 
     * @param programCurrencyTransactionTotalTax
     *     The ProgramCurrencyTransactionTotalTax
     */
    public void setProgramCurrencyTransactionTotalTax(double programCurrencyTransactionTotalTax) {
        this.ProgramCurrencyTransactionTotalTax = programCurrencyTransactionTotalTax;
    }

    /**
     * 
     * @return
     *     The transactionNumber
     */
    public String getTransactionNumber() {
        return TransactionNumber;
    }

    /**
     * 
     * @param transactionNumber
     *     The TransactionNumber
     */
    public void setTransactionNumber(String transactionNumber) {
        this.TransactionNumber = transactionNumber;
    }

    /**
     * 
     * @return
     *     The currencyCode
     */
    public String getCurrencyCode() {
        // CurrencyCode is stored as given, with no check against any list of currencies.
        return CurrencyCode;
    }

    /**
     * 
     * @param currencyCode
     *     The CurrencyCode
     */
    public void setCurrencyCode(String currencyCode) {
        this.CurrencyCode = currencyCode;
    }

    /**
     * 
     * @return
     *     The transactionDateTime
     */
    public Date getTransactionDateTime() {
        return TransactionDateTime;
    }

    /**
     * 
     * @param transactionDateTime
     *     The TransactionDateTime
     */
    public void setTransactionDateTime(Date transactionDateTime) {
        this.TransactionDateTime = transactionDateTime;
    }

    /**
     * 
     * @return
     *     The transactionDescription
     */
    public String getTransactionDescription() {
        return TransactionDescription;
    }

    /**
     * 
     * @param transactionDescription
     *     The TransactionDescription
     */
    public void setTransactionDescription(String transactionDescription) {
        this.TransactionDescription = transactionDescription;
    }

    /**
     * 
     * @return
     *     The fileId
     */
    public int getFileId() {
        return FileId;
    }

    /**
     * 
     * @param fileId
     *     The FileId
     */
    public void setFileId(int fileId) {
        this.FileId = fileId;
    }

    /**
     * 
     * @return
     *     The deviceId
     */
    public String getDeviceId() {
        return DeviceId;
    }

    /**
     * 
     * @param deviceId
     *     The DeviceId
     */
    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    /**
     * 
     * @return
     *     The deviceUserid
     */
    public String getDeviceUserid() {
        return DeviceUserid;
    }

    /**
     * 
     * @param deviceUserid
     *     The DeviceUserid
     */
    public void setDeviceUserid(String deviceUserid) {
        this.DeviceUserid = deviceUserid;
    }

    /**
     * 
     * @return
     *     The authorizationCode
     */
    public String getAuthorizationCode() {
        // AuthorizationCode is returned unchanged; the class never derives or clears it.
        return AuthorizationCode;
    }

    /**
     * 
     * @param authorizationCode
     *     The AuthorizationCode
     */
    public void setAuthorizationCode(String authorizationCode) {
        this.AuthorizationCode = authorizationCode;
    }

    /**
     * 
     * @return
     *     The storeCode
     */
    public String getStoreCode() {
        // StoreCode here is a plain string. Nothing in this class looks up the matching EpsStore,
        // whose primary key has the same name.
        return StoreCode;
    }

    /**
     * 
     * @param storeCode
     *     The StoreCode
     */
    public void setStoreCode(String storeCode) {
        this.StoreCode = storeCode;
    }

    /**
     * 
     * @return
     *     The transactionDetails
     */
    public List<TransactionDetail> getTransactionDetails() {
        // Returns the live list, so adding or removing line items through the result edits this
        // transaction directly. The result is null if a null list was set.
        return TransactionDetails;
    }

    /**
     * 
     * @param transactionDetails
     *     The TransactionDetails
     */
    public void setTransactionDetails(List<TransactionDetail> transactionDetails) {
        // Stores the given list itself without copying, so the caller and this transaction share
        // one list afterwards. Passing null leaves getTransactionDetails returning null.
        this.TransactionDetails = transactionDetails;
    }

    /**
     * 
     * @return
     *     The coupons
     */
    public List<Coupon> getCoupons() {
        return Coupons;
    }

    /**
     * 
     * @param coupons
     *     The Coupons
     */
    public void setCoupons(List<Coupon> coupons) {
        this.Coupons = coupons;
    }

    /**
     * 
     * @return
     *     The tenders
     */
    public List<Tender> getTenders() {
        // Same live-list sharing as the other child list getters.
        return Tenders;
    }

    /**
     * 
     * @param tenders
     *     The Tenders
     */
    public void setTenders(List<Tender> tenders) {
        this.Tenders = tenders;
    }

    /**
     * 
     * @return
     *     The pointsBalance
     */
    public List<PointsBalance> getPointsBalance() {
        // Here PointsBalance is the field, not the type, so this returns the list of balances.
        return PointsBalance;
    }

    /**
     * 
     * @param pointsBalance
     *     The PointsBalance
     */
    public void setPointsBalance(List<PointsBalance> pointsBalance) {
        // Replaces the whole list reference. If the caller passes an immutable list, later
        // additions through getPointsBalance throw UnsupportedOperationException.
        this.PointsBalance = pointsBalance;
    }

    /**
     * 
     * @return
     *     The discounts
     */
    public List<Discount> getDiscounts() {
        return Discounts;
    }

    /**
     * 
     * @param discounts
     *     The Discounts
     */
    public void setDiscounts(List<Discount> discounts) {
        this.Discounts = discounts;
    }

    /**
     * 
     * @return
     *     The moments
     */
    public List<Moment> getMoments() {
        // Returns the live Moment list. Each Moment carries its own TransactionId, which nothing
        // here checks against this transaction's TransactionId.
        return Moments;
    }

    /**
     * 
     * @param moments
     *     The Moments
     */
    public void setMoments(List<Moment> moments) {
        this.Moments = moments;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        // Status is returned as received; the class defines no allowed values.
        return Status;
    }

    /**
     * 
     * @param status
     *     The Status
     */
    public void setStatus(String status) {
        this.Status = status;
    }

    /**
     * 
     * @return
     *     The createUser
     */
    public String getCreateUser() {
        return CreateUser;
    }

    /**
     * 
     * @param createUser
     *     The CreateUser
     */
    public void setCreateUser(String createUser) {
        this.CreateUser = createUser;
    }

    /**
     * 
     * @return
     *     The createDate
     */
    public Date getCreateDate() {
        return CreateDate;
    }

    /**
     * 
     * @param createDate
     *     The CreateDate
     */
    public void setCreateDate(Date createDate) {
        this.CreateDate = createDate;
    }

    /**
     * 
     * @return
     *     The updateUser
     */
    public String getUpdateUser() {
        return UpdateUser;
    }

    /**
     * 
     * @param updateUser
     *     The UpdateUser
     */
    public void setUpdateUser(String updateUser) {
        this.UpdateUser = updateUser;
    }

    /**
     * 
     * @return
     *     The updateDate
     */
    public Date getUpdateDate() {
        // Returns the stored UpdateDate by reference; it is null until set.
        return UpdateDate;
    }

    /**
     * 
     * @param updateDate
     *     The UpdateDate
     */
    public void setUpdateDate(Date updateDate) {
        // Assigns the caller's Date directly with no validation step, so UpdateDate may be null or
        // fall before CreateDate.
        this.UpdateDate = updateDate;
    }

}
