package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Object to support calls to the Process Activity happened service It's
 * implemented as a Java Bean, simply declaring values.
 * 
 */
public class ProcessActivity implements Serializable
{
    // id used for serialization
    private static final long		serialVersionUID	= 3966926291737355482L;
    /**
     * Every constructor leaves this at "A", and no constructor or setter here changes it.
     */
    @SerializedName("Status")
    private String					status				= "A";
    @SerializedName("ProfileId")
    private String					profileId;
    @SerializedName("ActivityType")
    private String					activityType;
    @SerializedName("ActivityInput")
    private ProcessActivityInput	activityInput;
    /**
     * Sent under the key JsonExternalData. Only the filter-value constructor sets it, so it is
     * null for every other constructor.
     */
    @SerializedName("JsonExternalData")
    private ActivityFilter			activityFilter;
    /**
     * Set only by the constructor that takes an external activity id.
     */
    @SerializedName("ExternalActivityId")
    private String					externalActivityId;

    /**
     * Creates an instance of the process activity with a filter
     * 
     * @param profileId
     *            - String containing profile
     * @param activityType
     *            - String containing activity type
     * @param filterValue
     *            - String containing filter value
     */
    public ProcessActivity(String profileId, String activityType, String filterValue)
    {
        super();
        this.profileId = profileId;
        this.activityType = activityType;
        // Wraps the filter string. A null filterValue is passed on to ActivityFilter as is.
        this.activityFilter = new ActivityFilter(filterValue);
    }

    /**
     * Creates an instance of the process activity with an external activity id
     * 
     * @param profileId
     *            - String containing profile
     * @param activityType
     *            - String containing activity type
     * @param externalActivityId
     *            - String containing the external activity id
     * @param activityInput
     *            - ProcessActivityInput containing the activity input
     */
    public ProcessActivity(String profileId, String activityType, String externalActivityId, ProcessActivityInput activityInput)
    {
        super();
        this.profileId = profileId;
        this.activityType = activityType;
        this.externalActivityId = externalActivityId;
        this.activityInput = activityInput;
    }

    /**
     * Creates an instance of the process activity when needed to send an offer
     * 
     * @param profileId
     *            - String containing profile identifier
     * @param activityType
     *            - String containing activity type
     * @param activityInput
     *            - ProcessActivityOffer containing offer information
     */
    public ProcessActivity(String profileId, String activityType, ProcessActivityOffer activityInput)
    {
        // An offer argument picks this overload over the ProcessActivityInput one because it is
        // the more specific type. Both store into the same field. A bare null third argument does
        // not compile, since the String overload is also applicable.
        super();
        this.profileId = profileId;
        this.activityType = activityType;
        this.activityInput = activityInput;
    }

    /**
     * Creates an instance of the process activity with an activity input
     * 
     * @param profileId
     *            - String containing profile
     * @param activityType
     *            - String containing activity type
     * @param activityInput
     *            - ProcessActivityInput containing the activity input
     */
    public ProcessActivity(String profileId, String activityType, ProcessActivityInput activityInput)
    {
        super();
        this.profileId = profileId;
        this.activityType = activityType;
        this.activityInput = activityInput;
    }

    /**
     * Creates an instance of the process activity
     * 
     * @param profileId
     *            - String containing profile
     * @param activityType
     *            - String containing activity type
     */
    public ProcessActivity(String profileId, String activityType)
    {
        // Leaves input, filter and external activity id null.
        super();
        this.profileId = profileId;
        this.activityType = activityType;
    }

}
