package com.renvelor.blazinrewards.model.activity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Helper class for Process Activity calls It's implemented as a Java Bean,
 * simply declaring values.
 * 
 */
public class ProcessActivityInput implements Serializable
{
    private static final long	serialVersionUID	= 5181254202304116930L;

    /** Cancel reward code. */
    public static final int		CANCEL_REWARD		= 0;

    /** Store code. */
    public static final int		STORE_CODE		= 1;

    /**
     * Coordinates are primitives, so every constructor except the location one leaves them at 0.0.
     * Gson writes them anyway, because it omits only null values.
     */
    @SerializedName("Latitude")
    private double				latitude;
    @SerializedName("Longitude")
    private double				longitude;
    @SerializedName("CertificateNumber")
    private String				certificateNumber;
    @SerializedName("StoreCode")
    private String				storeCode;
    @SerializedName("GroupCode")
    private String				groupCode;
    /**
     * Unlike the other fields, these three are public. Only the four-string constructor sets them.
     */
    @SerializedName("TransactionNumber")
    public String				transactionNumber;
    @SerializedName("TransactionDateTime")
    public String				transactionDateTime;
    @SerializedName("TransactionEligible")
    public String				transactionEligible;

    /**
     * Creates an instance of ProcessActivityInput when used for any reward
     * 
     * @param code
     *            - int containing code indicator for certificateNumber or
     *            storeCode
     * @param certificate
     *            - String containing certificate or store code value
     */
    public ProcessActivityInput(int code, String certificate)
    {
        super();
        // Only CANCEL_REWARD selects the certificate number. Any other code, not just STORE_CODE,
        // stores the value as the store code.
        if(code == CANCEL_REWARD)
        {
            this.certificateNumber = certificate;
        }
        else
        {
            this.storeCode = certificate;
        }
    }

    /**
     * Creates an instance of ProcessActivityInput with store and group codes
     * 
     * @param storeCode
     *            - String containing store code preference
     * @param groupCode
     *            - String containing group code preference
     */
    public ProcessActivityInput(String storeCode, String groupCode)
    {
        super();
        this.storeCode = storeCode;
        this.groupCode = groupCode;
    }

    /**
     * Creates an instance of ProcessActivityInput to send transaction
     * information
     * 
     * @param storeCode
     *            - String containing store code value
     * @param transactionNumber
     *            - String containing the transaction number
     * @param transactionDateTime
     *            - String containing the transaction date/time
     * @param transactionEligible
     *            - String indicating if the transaction is eligible
     */
    public ProcessActivityInput(String storeCode, String transactionNumber, String transactionDateTime, String transactionEligible)
    {
        super();

        // The transaction constructor also sets the store code. Group code and certificate number
        // stay null.
        this.storeCode = storeCode;
        this.transactionNumber = transactionNumber;
        this.transactionDateTime = transactionDateTime;
        this.transactionEligible = transactionEligible;
    }

    /**
     * Creates an instance of ProcessActivityInput to send location information
     * 
     * @param latitude
     *            - double containing latitude
     * @param longitude
     *            - double containing longitude
     */
    public ProcessActivityInput(double latitude, double longitude)
    {
        // For location reports. All string fields stay null.
        super();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Creates an empty instance of ProcessActivityInput
     */
    public ProcessActivityInput()
    {
        // Empty input: every string is null and both coordinates are 0.0.
        super();
    }

}
