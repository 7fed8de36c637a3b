/*
 * Describes one line item of a transaction: the item with its quantity and line number, and tax,
 * gross, net and eligible-revenue amounts, each in the transaction's money and in program
 * currency. It also holds the base, bonus and redeemed points allocated to the line, its coupons,
 * and audit fields. Gson fills the fields directly, while code that calls the setters passes the
 * money amounts as int parameters. Because the amounts and counts are primitives, absent keys read
 * as zero rather than null.
 */
package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class TransactionDetail implements Serializable {

    @Expose
    private String TransactionDetailId;
    @Expose
    private String TransactionId;
    // Primitive double: an absent or null TaxAmount key leaves 0.0, so a zero cannot be told apart
    // from a missing value.
    @Expose
    private double TaxAmount;
    // Each amount has a program-currency twin; the two are stored independently, and no conversion
    // between them happens here.
    @Expose
    private double ProgramCurrencyTaxAmount;
    @Expose
    private double DollarValueGross;
    @Expose
    private double ProgramCurrencyDollarValueGross;
    @Expose
    private double DollarValueNet;
    @Expose
    private double ProgramCurrencyDollarValueNet;
    @Expose
    private double EligibleRevenue;
    @Expose
    private double ProgramCurrencyEligibleRevenue;
    // Item number and its type code are free strings, and the Desc field holds whatever label the
    // JSON supplied.
    @Expose
    private String ItemNumber;
    @Expose
    private String ItemNumberTypeCode;
    @Expose
    private String ItemNumberTypeCodeDesc;
    // Quantity is a primitive, so a missing key yields 0.
    @Expose
    private int Quantity;
    // Stored as received; nothing here keeps line numbers unique or ordered across a transaction's
    // details.
    @Expose
    private int LineNumber;
    @Expose
    private String LineItemAmountTypeCode;
    // Allocated points are whole-number ints for this line; nothing here ties their sum to a
    // PointsBalance.
    @Expose
    private int AllocatedBonusPoints;
    @Expose
    private int AllocatedBasePoints;
    @Expose
    private int AllocatedRedeemedPoints;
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
    // Starts empty; Gson keeps this list when the key is absent and replaces it when the JSON
    // supplies one.
    @Expose
    private List<Coupon> Coupons = new ArrayList<>();

    public String getTransactionDetailId() {
        return TransactionDetailId;
    }

    public void setTransactionDetailId(String transactionDetailId) {
        this.TransactionDetailId = transactionDetailId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        this.TransactionId = transactionId;
    }

    public double getTaxAmount() {
        return TaxAmount;
    }

    // Takes an int and widens it to double, so a value set here is always whole (for example, 3
    // becomes 3.0). A fractional tax such as 1.25 can reach the field only through Gson, which
    // writes the field directly.
    public void setTaxAmount(int taxAmount) {
        this.TaxAmount = taxAmount;
    }

    public double getProgramCurrencyTaxAmount() {
        return ProgramCurrencyTaxAmount;
    }

    // The same int-to-double widening as in setTaxAmount applies to this setter and the other
    // money setters below.
    public void setProgramCurrencyTaxAmount(int programCurrencyTaxAmount) {
        this.ProgramCurrencyTaxAmount = programCurrencyTaxAmount;
    }

    public double getDollarValueGross() {
        return DollarValueGross;
    }

    public void setDollarValueGross(int dollarValueGross) {
        this.DollarValueGross = dollarValueGross;
    }

    public double getProgramCurrencyDollarValueGross() {
        return ProgramCurrencyDollarValueGross;
    }

    public void setProgramCurrencyDollarValueGross(int programCurrencyDollarValueGross) {
        this.ProgramCurrencyDollarValueGross = programCurrencyDollarValueGross;
    }

    public double getDollarValueNet() {
        return DollarValueNet;
    }

    public void setDollarValueNet(int dollarValueNet) {
        this.DollarValueNet = dollarValueNet;
    }

    public double getProgramCurrencyDollarValueNet() {
        return ProgramCurrencyDollarValueNet;
    }

    public void setProgramCurrencyDollarValueNet(int programCurrencyDollarValueNet) {
        this.ProgramCurrencyDollarValueNet = programCurrencyDollarValueNet;
    }

    public double getEligibleRevenue() {
        return EligibleRevenue;
    }

    public void setEligibleRevenue(int eligibleRevenue) {
        this.EligibleRevenue = eligibleRevenue;
    }

    public double getProgramCurrencyEligibleRevenue() {
        return ProgramCurrencyEligibleRevenue;
    }

    public void setProgramCurrencyEligibleRevenue(int programCurrencyEligibleRevenue) {
        this.ProgramCurrencyEligibleRevenue = programCurrencyEligibleRevenue;
    }

    public String getItemNumber() {
        return ItemNumber;
    }

    public void setItemNumber(String itemNumber) {
        this.ItemNumber = itemNumber;
    }

    public String getItemNumberTypeCode() {
        return ItemNumberTypeCode;
    }

    public void setItemNumberTypeCode(String itemNumberTypeCode) {
        this.ItemNumberTypeCode = itemNumberTypeCode;
    }

    public String getItemNumberTypeCodeDesc() {
        return ItemNumberTypeCodeDesc;
    }

    public void setItemNumberTypeCodeDesc(String itemNumberTypeCodeDesc) {
        this.ItemNumberTypeCodeDesc = itemNumberTypeCodeDesc;
    }

    public int getQuantity() {
        return Quantity;
    }

    // No range check is made, so zero or negative quantities are stored as given.
    public void setQuantity(int quantity) {
        this.Quantity = quantity;
    }

    public int getLineNumber() {
        return LineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.LineNumber = lineNumber;
    }

    public String getLineItemAmountTypeCode() {
        return LineItemAmountTypeCode;
    }

    public void setLineItemAmountTypeCode(String lineItemAmountTypeCode) {
        this.LineItemAmountTypeCode = lineItemAmountTypeCode;
    }

    public int getAllocatedBonusPoints() {
        return AllocatedBonusPoints;
    }

    public void setAllocatedBonusPoints(int allocatedBonusPoints) {
        this.AllocatedBonusPoints = allocatedBonusPoints;
    }

    public int getAllocatedBasePoints() {
        return AllocatedBasePoints;
    }

    public void setAllocatedBasePoints(int allocatedBasePoints) {
        this.AllocatedBasePoints = allocatedBasePoints;
    }

    public int getAllocatedRedeemedPoints() {
        return AllocatedRedeemedPoints;
    }

    public void setAllocatedRedeemedPoints(int allocatedRedeemedPoints) {
        this.AllocatedRedeemedPoints = allocatedRedeemedPoints;
    }

    // Returns the live list, so adding to it changes this detail's coupons.
    public List<Coupon> getCoupons() {
        return Coupons;
    }

    // Keeps the caller's list reference; passing null replaces the empty default, and getCoupons
    // then returns null.
    public void setCoupons(List<Coupon> coupons) {
        this.Coupons = coupons;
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
