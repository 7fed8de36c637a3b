package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Points entry attached to a transaction and mapped by Gson like EpsTransaction. Its dates are
 * plain strings, so no Gson date format applies and nothing here parses them.
 */
public class Moment implements Serializable
{

    /**
     * Gson binds each JSON key to the field of the same name, so these names must match the keys
     * exactly, capitals included.
     */
    @Expose
    private String PointId;
    @Expose
    private String ProfileId;
    @Expose
    private String TransactionId;
    /**
     * Boxed so a missing amount stays null instead of 0. Unboxing it into an int throws a
     * NullPointerException.
     */
    @Expose
    private Integer PointAmount;
    @Expose
    private String PointType;
    @Expose
    private String PointActivityType;
    @Expose
    private String MomentId;
    @Expose
    private String MomentDescription;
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
     * 
     * @return
     *     The pointId
     */
    public String getPointId() {
        return PointId;
    }

    /**
     * 
     * @param pointId
     *     The PointId
     */
    public void setPointId(String pointId) {
        this.PointId = pointId;
    }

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
     *     The pointAmount
     */
    public Integer getPointAmount() {
        // May return null when the JSON had no amount, so check before doing arithmetic.
        return PointAmount;
    }

    /**
     * 
     * @param pointAmount
     *     The PointAmount
     */
    public void setPointAmount(Integer pointAmount) {
        this.PointAmount = pointAmount;
    }

    /**
     * 
     * @return
     *     The pointType
     */
    public String getPointType() {
        return PointType;
    }

    /**
     * 
     * @param pointType
     *     The PointType
     */
    public void setPointType(String pointType) {
        this.PointType = pointType;
    }

    /**
     * 
     * @return
     *     The pointActivityType
     */
    public String getPointActivityType() {
        return PointActivityType;
    }

    /**
     * 
     * @param pointActivityType
     *     The PointActivityType
     */
    public void setPointActivityType(String pointActivityType) {
        this.PointActivityType = pointActivityType;
    }

    /**
     * 
     * @return
     *     The momentId
     */
    public String getMomentId() {
        return MomentId;
    }

    /**
     * 
     * @param momentId
     *     The MomentId
     */
    public void setMomentId(String momentId) {
        this.MomentId = momentId;
    }

    /**
     * 
     * @return
     *     The momentDescription
     */
    public String getMomentDescription() {
        return MomentDescription;
    }

    /**
     * 
     * @param momentDescription
     *     The MomentDescription
     */
    public void setMomentDescription(String momentDescription) {
        this.MomentDescription = momentDescription;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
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
    public String getCreateDate() {
        return CreateDate;
    }

    /**
     * 
     * @param createDate
     *     The CreateDate
     */
    public void setCreateDate(String createDate) {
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
    public String getUpdateDate() {
        return UpdateDate;
    }

    /**
     * 
     * @param updateDate
     *     The UpdateDate
     */
    public void setUpdateDate(String updateDate) {
        this.UpdateDate = updateDate;
    }

}
