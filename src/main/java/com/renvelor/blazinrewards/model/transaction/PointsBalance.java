/*
 * Holds one point type's balance from transaction data: base, bonus and total amounts and a list
 * of PointsInfo entries. Gson reads and writes the @Expose fields directly, and the accessors only
 * pass values through, so no total is computed or checked here.
 */
package com.renvelor.blazinrewards.model.transaction;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class PointsBalance implements Serializable {

    @Expose
    private String PointType;
    @Expose
    private Integer BasePointsAmount;
    @Expose
    private Integer BonusPointsAmount;
    @Expose
    private Integer PointsAmountBalance;
    @Expose
    private List<PointsInfo> PointsInfo = new ArrayList<>();

    public String getPointType() {
        return PointType;
    }

    public void setPointType(String pointType) {
        this.PointType = pointType;
    }

    public Integer getBasePointsAmount() {
        return BasePointsAmount;
    }

    public void setBasePointsAmount(Integer basePointsAmount) {
        this.BasePointsAmount = basePointsAmount;
    }

    public Integer getBonusPointsAmount() {
        return BonusPointsAmount;
    }

    public void setBonusPointsAmount(Integer bonusPointsAmount) {
        this.BonusPointsAmount = bonusPointsAmount;
    }

    public Integer getPointsAmountBalance() {
        return PointsAmountBalance;
    }

    public void setPointsAmountBalance(Integer pointsAmountBalance) {
        this.PointsAmountBalance = pointsAmountBalance;
    }

    public List<PointsInfo> getPointsInfo() {
        return PointsInfo;
    }

    public void setPointsInfo(List<PointsInfo> pointsInfo) {
        this.PointsInfo = pointsInfo;
    }
}
