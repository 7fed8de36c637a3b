package com.renvelor.blazinrewards.model.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * Class containing store information
 */
public class JsonExternalDatum implements Parcelable
{

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<JsonExternalDatum>	CREATOR	= new Parcelable.Creator<JsonExternalDatum>()
																		{
																			// Rebuilds the object through the protected
																			// constructor, which reads the values in the order
																			// writeToParcel wrote them.
																			@Override
																			public JsonExternalDatum createFromParcel(Parcel source)
																			{
																				return new JsonExternalDatum(source);
																			}

																			@Override
																			public JsonExternalDatum[] newArray(int size)
																			{
																				// Only allocates the array. The elements stay null
																				// until the platform fills them.
																				return new JsonExternalDatum[size];
																			}
																		};
    /**
     * With Gson's default naming, these upper-case field names are the JSON keys, so renaming a
     * field changes or breaks the mapping.
     */
    @Expose
    private String																STORECODE;
    @Expose
    private String																STORENAME;
    @Expose
    private String																ADDRESS;
    @Expose
    private String																CITY;
    @Expose
    private String																STATE;
    @Expose
    private String																POSTALCODE;
    /**
     * Distance is kept as the raw text from the service and is never parsed here.
     */
    @Expose
    private String																MILES;

    /**
     * Gets the store code.
     * 
     * @return the STORECODE
     */
    public String getSTORECODE()
    {
        return this.STORECODE;
    }

    /**
     * Sets the store code.
     * 
     * @param STORECODE
     *            the STORECODE to set
     */
    public void setSTORECODE(String STORECODE)
    {
        this.STORECODE = STORECODE;
    }

    /**
     * Gets the store name.
     * 
     * @return the STORENAME
     */
    public String getSTORENAME()
    {
        return this.STORENAME;
    }

    /**
     * Sets the store name.
     * 
     * @param STORENAME
     *            the STORENAME to set
     */
    public void setSTORENAME(String STORENAME)
    {
        this.STORENAME = STORENAME;
    }

    /**
     * Gets the address.
     * 
     * @return the ADDRESS
     */
    public String getADDRESS()
    {
        return this.ADDRESS;
    }

    /**
     * Sets the address.
     * 
     * @param ADDRESS
     *            the ADDRESS to set
     */
    public void setADDRESS(String ADDRESS)
    {
        this.ADDRESS = ADDRESS;
    }

    /**
     * Gets the city.
     * 
     * @return the CITY
     */
    public String getCITY()
    {
        return this.CITY;
    }

    /**
     * Sets the city.
     * 
     * @param CITY
     *            the CITY to set
     */
    public void setCITY(String CITY)
    {
        this.CITY = CITY;
    }

    /**
     * Gets the state.
     * 
     * @return the STATE
     */
    public String getSTATE()
    {
        return this.STATE;
    }

    /**
     * Sets the state.
     * 
     * @param STATE
     *            the STATE to set
     */
    public void setSTATE(String STATE)
    {
        this.STATE = STATE;
    }

    /**
     * Gets the postal code.
     * 
     * @return the POSTALCODE
     */
    public String getPOSTALCODE()
    {
        return this.POSTALCODE;
    }

    /**
     * Sets the postal code.
     * 
     * @param POSTALCODE
     *            the POSTALCODE to set
     */
    public void setPOSTALCODE(String POSTALCODE)
    {
        this.POSTALCODE = POSTALCODE;
    }

    /**
     * Gets the miles.
     * 
     * @return the MILES
     */
    public String getMILES()
    {
        return this.MILES;
    }

    /**
     * Sets the MILES.
     * 
     * @param MILES
     *            the MILES to set
     */
    public void setMILES(String MILES)
    {
        this.MILES = MILES;
    }

    @Override
    public int describeContents()
    {
        // Holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel values are positional. This order must match the reads in the parcel constructor
        // exactly. Reordering, adding or removing a field on one side only shifts every later
        // value into the wrong field.
        dest.writeString(this.STORECODE);
        dest.writeString(this.STORENAME);
        dest.writeString(this.ADDRESS);
        dest.writeString(this.CITY);
        dest.writeString(this.STATE);
        dest.writeString(this.POSTALCODE);
        dest.writeString(this.MILES);
    }

    /**
     * The constructor.
     * 
     * @param in
     *            the input parcel
     */
    protected JsonExternalDatum(Parcel in)
    {
        // Same order as writeToParcel. Keep both lists in step.
        this.STORECODE = in.readString();
        this.STORENAME = in.readString();
        this.ADDRESS = in.readString();
        this.CITY = in.readString();
        this.STATE = in.readString();
        this.POSTALCODE = in.readString();
        this.MILES = in.readString();
    }

    /**
     * Instantiates a new json external datum.
     */
    public JsonExternalDatum()
    {

    }
}
