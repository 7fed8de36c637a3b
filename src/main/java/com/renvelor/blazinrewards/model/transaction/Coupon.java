package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Coupons
 */
public class Coupon implements Serializable {

    /**
     * The currency amount of the coupon.
     */
    @Expose
    private Double CouponAmount;

    /**
     * The program currency amount of the coupon.
     */
    @Expose
    private Double ProgramCurrencyCouponAmount;

    /**
     * The coupon number.
     */
    @Expose
    private String CouponNumber;

    /**
     * The detail Id of the transaction this coupon was earned for.
     */
    @Expose
    private String TransactionDetailId;

    /**
     * The Id of the transaction this coupon was earned for.
     */
    @Expose
    private String TransactionId;

    /**
     * The coupon Id
     */
    @Expose
    private String CouponId;

    /**
     * A string representation of the status.
     */
    @Expose
    private String Status;

    /**
     * The user create the coupon.
     */
    @Expose
    private String CreateUser;

    /**
     * The date the coupon was created
     */
    @Expose
    private String CreateDate;

    /**
     * The user who updated the coupon.
     */
    @Expose
    private String UpdateUser;

    /**
     * The date the coupon was updated.
     */
    @Expose
    private String UpdateDate;

    /**
     *
     * @return
     * The CouponAmount
     */
    public Double getCouponAmount() {
        // These fields have no @SerializedName, so the capitalized field names are the JSON keys.
        // Renaming one changes the key Gson reads and writes. A Gson set to skip fields without
        // @Expose would also drop any new field left unannotated.
        return CouponAmount;
    }

    /**
     *
     * @param CouponAmount
     * The CouponAmount
     */
    public void setCouponAmount(Double CouponAmount) {
        // This is a boxed Double, so null is allowed and is what a missing key leaves. Callers
        // must check for null before unboxing.
        this.CouponAmount = CouponAmount;
    }

    /**
     * Held apart from CouponAmount. Neither amount is derived from the other here, so each must be
     * set on its own.
     */
    public Double getProgramCurrencyCouponAmount() {
        return ProgramCurrencyCouponAmount;
    }

    public void setProgramCurrencyCouponAmount(Double ProgramCurrencyCouponAmount) {
        this.ProgramCurrencyCouponAmount = ProgramCurrencyCouponAmount;
    }

    /**
     *
     * @return
     * The CouponNumber
     */
    public String getCouponNumber() {
        return CouponNumber;
    }

    /**
     *
     * @param CouponNumber
     * The CouponNumber
     */
    public void setCouponNumber(String CouponNumber) {
        this.CouponNumber = CouponNumber;
    }

    /**
     *
     * @return
     * The TransactionDetailId
     */
    public String getTransactionDetailId() {
        return TransactionDetailId;
    }

    /**
     *
     * @param TransactionDetailId
     * The TransactionDetailId
     */
    public void setTransactionDetailId(String TransactionDetailId) {
        this.TransactionDetailId = TransactionDetailId;
    }

    /**
     *
     * @return
     * The TransactionId
     */
    public String getTransactionId() {
        return TransactionId;
    }

    /**
     *
     * @param TransactionId
     * The TransactionId
     */
    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    /**
     *
     * @return
     * The CouponId
     */
    public String getCouponId() {
        // CouponId and CouponNumber are separate strings. Nothing here links or checks one against
        // the other.
        return CouponId;
    }

    /**
     *
     * @param CouponId
     * The CouponId
     */
    public void setCouponId(String CouponId) {
        this.CouponId = CouponId;
    }

    /**
     *
     * @return
     * The Status
     */
    public String getStatus() {
        // Status is free text, not an enum. Any value the server sends passes through unchanged.
        return Status;
    }

    /**
     *
     * @param Status
     * The Status
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     *
     * @return
     * The CreateUser
     */
    public String getCreateUser() {
        return CreateUser;
    }

    /**
     *
     * @param CreateUser
     * The CreateUser
     */
    public void setCreateUser(String CreateUser) {
        this.CreateUser = CreateUser;
    }

    /**
     *
     * @return
     * The CreateDate
     */
    public String getCreateDate() {
        // Dates arrive and stay as raw strings. Nothing here parses or checks their format, so
        // they must be parsed before any date comparison.
        return CreateDate;
    }

    /**
     *
     * @param CreateDate
     * The CreateDate
     */
    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    /**
     *
     * @return
     * The UpdateUser
     */
    public String getUpdateUser() {
        return UpdateUser;
    }

    /**
     *
     * @param UpdateUser
     * The UpdateUser
     */
    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }

    /**
     *
     * @return
     * The UpdateDate
     */
    public String getUpdateDate() {
        return UpdateDate;
    }

    /**
     *
     * @param UpdateDate
     * The UpdateDate
     */
    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }
}
