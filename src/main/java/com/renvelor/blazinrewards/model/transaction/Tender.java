/*
 * Records one payment tender applied to a transaction: its code, its amount in the transaction's
 * money and in program currency, ids linking it to its transaction, and audit users and dates. All
 * fields are Gson-mapped and the accessors do no conversion, so dates stay as the strings that
 * were received.
 */
package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Tender implements Serializable {

    @Expose
    private String TenderCode;
    @Expose
    private Double TenderAmount;
    @Expose
    private Double ProgramCurrencyTenderAmount;
    @Expose
    private String TransactionTenderId;
    @Expose
    private String TransactionId;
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

    public String getTenderCode() {
        return TenderCode;
    }

    public void setTenderCode(String tenderCode) {
        this.TenderCode = tenderCode;
    }

    public Double getTenderAmount() {
        return TenderAmount;
    }

    public void setTenderAmount(Double tenderAmount) {
        this.TenderAmount = tenderAmount;
    }

    public Double getProgramCurrencyTenderAmount() {
        return ProgramCurrencyTenderAmount;
    }

    public void setProgramCurrencyTenderAmount(Double programCurrencyTenderAmount) {
        this.ProgramCurrencyTenderAmount = programCurrencyTenderAmount;
    }

    public String getTransactionTenderId() {
        return TransactionTenderId;
    }

    public void setTransactionTenderId(String transactionTenderId) {
        this.TransactionTenderId = transactionTenderId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        this.TransactionId = transactionId;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        this.CreateUser = createUser;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.UpdateUser = updateUser;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.UpdateDate = updateDate;
    }
}
