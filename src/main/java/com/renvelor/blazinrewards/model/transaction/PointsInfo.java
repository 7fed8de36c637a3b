/*
 * Describes one points movement inside a PointsBalance: the moment or activity that produced it,
 * its point type, amount and status, all held as strings except the amount. Instances are plain
 * Gson-mapped holders, and the accessors only read and write fields.
 */
package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class PointsInfo implements Serializable {

    @Expose
    private String MomentDescription;
    @Expose
    private String MomentId;
    @Expose
    private String PointActivityType;
    @Expose
    private String PointType;
    @Expose
    private Integer PointsAmount;
    @Expose
    private String PointsStatus;

    public String getPointType() {
        return PointType;
    }

    public void setPointType(String pointType) {
        this.PointType = pointType;
    }

    public String getPointActivityType() {
        return PointActivityType;
    }

    public void setPointActivityType(String pointActivityType) {
        this.PointActivityType = pointActivityType;
    }

    public Integer getPointsAmount() {
        return PointsAmount;
    }

    public void setPointsAmount(Integer pointsAmount) {
        this.PointsAmount = pointsAmount;
    }

    public String getPointsStatus() {
        return PointsStatus;
    }

    public void setPointsStatus(String pointsStatus) {
        this.PointsStatus = pointsStatus;
    }

    public String getMomentId() {
        return MomentId;
    }

    public void setMomentId(String momentId) {
        this.MomentId = momentId;
    }

    public String getMomentDescription() {
        return MomentDescription;
    }

    public void setMomentDescription(String momentDescription) {
        this.MomentDescription = momentDescription;
    }

}
