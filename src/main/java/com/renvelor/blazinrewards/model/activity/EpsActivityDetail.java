/*
 * Carries one activity history entry between JSON and the screens, and is serializable so it can
 * be passed between them. The constructor builds an entry that uses the given points as both total
 * and amount, and the create date as both dates. setMoments later replaces the amount with the
 * first moment's award, so the two points fields can differ only after it runs.
 * getPointsTotalAsInt turns the text total into a number.
 */
package com.renvelor.blazinrewards.model.activity;

import com.renvelor.blazinrewards.model.transaction.Moment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the activity history. ActivityType is ADJUSTMENT, BONUS, BASE or REWARD; other
 * types are shown by their description. Dates are UTC ISO text and PointsTotal a signed integer.
 */
public class EpsActivityDetail implements Serializable {

    private static final long serialVersionUID = 8327101465012235568L;

    @SerializedName("ActivityType")
    private String activityType;

    @SerializedName("ActivityTypeDescription")
    private String activityTypeDescription;

    @SerializedName("BonusDescription")
    private String bonusDescription;

    @SerializedName("StoreLocation")
    private String storeLocation;

    @SerializedName("TransactionId")
    private String transactionId;

    @SerializedName("TransactionDateTime")
    private String transactionDateTime;

    @SerializedName("CreateDate")
    private String createDate;

    @SerializedName("PointsTotal")
    public String pointsTotal;

    @SerializedName("PointsAmount")
    private String pointsAmount;

    @SerializedName("GroupMembers")
    private List<GroupMember> groupMembers;

    @SerializedName("Moments")
    private List<Moment> moments;

    @SerializedName("Certificates")
    private List<Certificate> certificates;

    /**
     * Takes the points as an int and stores them as text, because both JSON points fields are
     * text. Moments stay unset until setMoments is called.
     */
    public EpsActivityDetail(String activityType, String activityTypeDescription, String bonusDescription, String storeLocation,
                             String transactionId, int points, String createDate, List<GroupMember> groupMembers,
                             List<Certificate> certificates) {
        this.activityType = activityType;
        this.activityTypeDescription = activityTypeDescription;
        this.bonusDescription = bonusDescription;
        this.storeLocation = storeLocation;
        this.transactionId = transactionId;
        this.pointsTotal = Integer.toString(points);
        // The amount starts equal to the total: for example, 25 gives "25" in both until
        // setMoments overrides the amount.
        this.pointsAmount = this.pointsTotal;
        this.createDate = createDate;
        // The transaction time is copied from the create date, so both getters return the same
        // text for an entry built here.
        this.transactionDateTime = createDate;
        this.groupMembers = groupMembers;
        this.certificates = certificates;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getActivityTypeDescription() {
        return activityTypeDescription;
    }

    public String getBonusDescription() {
        return bonusDescription;
    }

    public String getStoreLocation() {
        return storeLocation;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPointsAmount() {
        return pointsAmount;
    }

    /**
     * PointsTotal as a number; text that is not an integer counts as 0.
     */
    public int getPointsTotalAsInt() {
        // A null total also lands in the catch, because Integer.parseInt throws
        // NumberFormatException for null. For example, "-15" gives -15, while "12.5" or "" gives
        // 0.
        try {
            return Integer.parseInt(pointsTotal);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public List<Moment> getMoments() {
        return moments;
    }

    /**
     * The points awards of a check, base earn first: PointsAmount is the base earn, while
     * PointsTotal stays the sum given to the constructor.
     */
    public void setMoments(List<Moment> moments) {
        this.moments = moments;
        // Reads index 0 without a check, so the list must hold at least one moment. With a first
        // award of 10 and a constructed total of 25, the amount becomes "10" and the total stays
        // "25".
        this.pointsAmount = moments.get(0).getPointAmount().toString();
    }

    public List<Certificate> getCertificates() {
        return certificates;
    }
}
