package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Discount
 */
public class Discount implements Serializable {

    /**
     * The displayable moment name.
     */
    @Expose
    private String MomentDescription;

    /**
     * The promotion code for the discount.
     */
    @Expose
    private String DiscountCode;

    /**
     * The Id of the transaction from which the discount originated.
     */
    @Expose
    private String TransactionId;

    /**
     * THe transaction discount Id.
     */
    @Expose
    private String TransactionDiscountId;

    /**
     * The status of the discount.
     */
    @Expose
    private String Status;

    /**
     * The user who created the discount.
     */
    @Expose
    private String CreateUser;

    /**
     * The date the discount was created.
     */
    @Expose
    private String CreateDate;

    /**
     * The user who updated the discount.
     */
    @Expose
    private String UpdateUser;

    /**
     * The date the discount was updated.
     */
    @Expose
    private String UpdateDate;


    /**
     *
     * @return
     * The DiscountCode
     */
    public String getDiscountCode() {
        // These fields have no @SerializedName, so the capitalized field names are the JSON keys.
        // Renaming one changes the key Gson reads and writes. A Gson set to skip fields without
        // @Expose would also drop any new field left unannotated.
        return DiscountCode;
    }

    /**
     *
     * @param DiscountCode
     * The DiscountCode
     */
    public void setDiscountCode(String DiscountCode) {
        this.DiscountCode = DiscountCode;
    }

    /**
     * The MomentDescription
     */
    public String getMomentDescription() {
        return MomentDescription;
    }

    /**
     *
     * @param MomentDescription
     * The MomentDescription
     */
    public void setMomentDescription(String MomentDescription) {
        this.MomentDescription = MomentDescription;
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
     * The TransactionDiscountId
     */
    public String getTransactionDiscountId() {
        // TransactionDiscountId and TransactionId are separate strings. Nothing here links or
        // checks one against the other.
        return TransactionDiscountId;
    }

    /**
     *
     * @param TransactionDiscountId
     * The TransactionDiscountId
     */
    public void setTransactionDiscountId(String TransactionDiscountId) {
        this.TransactionDiscountId = TransactionDiscountId;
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
