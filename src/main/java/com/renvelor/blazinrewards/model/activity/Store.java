/*
 * Holds one store's code, name, address, city, state, postal code, distance and check-in
 * eligibility as Gson-exposed strings. The values come from an EpsStore, from a code and name, or
 * from the setters one field at a time.
 */
package com.renvelor.blazinrewards.model.activity;

import com.renvelor.blazinrewards.model.transaction.EpsStore;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Class for JSON web service referencing
 */
public class Store implements Serializable
{

	private static final long serialVersionUID = -5519753702512712282L;

	@Expose
	private String ADDRESS;

	@Expose
	private String CHECKINELIGIBILITY;

	@Expose
	private String STORECODE;

	@Expose
	private String STORENAME;

	/**
	 * Copies the code, name, first address line, city, state code and postal code from the
	 * EpsStore. MILES and CHECKINELIGIBILITY stay null, and a null store throws a
	 * NullPointerException at the first getter call.
	 */
	public Store(EpsStore store)
	{
		this.STORECODE = store.getStoreCode();
		this.STORENAME = store.getStoreName();
		this.ADDRESS = store.getAddressLine1();
		this.CITY = store.getCity();
		this.STATE = store.getStateCode();
		this.POSTALCODE = store.getPostalCode();
	}

    /**
     * Sets only the code and name; every other field stays null until a setter fills it.
     */
    public Store(String storeCode, String storeName)
    {
        this.STORECODE = storeCode;
        this.STORENAME = storeName;
    }
	
	/**
	 * CITY, STATE, POSTALCODE and MILES are declared after the constructors and have no
	 * initializers, so the constructors' assignments are the values they keep.
	 */
	@Expose
	private String CITY;

	public String getMiles()
	{
		return this.MILES;
	}

	public void setMiles(String MILES)
	{
		this.MILES = MILES;
	}

	@Expose
	private String STATE;

	@Expose
	private String POSTALCODE;

	@Expose
	private String MILES;

	public String getStoreCode()
	{
		return this.STORECODE;
	}

	public void setStoreCode(String STORECODE)
	{
		this.STORECODE = STORECODE;
	}

	public String getStoreName()
	{
		return this.STORENAME;
	}

	public void setStoreName(String STORENAME)
	{
		this.STORENAME = STORENAME;
	}

	public String getAddress()
	{
		return this.ADDRESS;
	}

	public void setAddress(String ADDRESS)
	{
		this.ADDRESS = ADDRESS;
	}

	public String getCity()
	{
		return this.CITY;
	}

	public void setCity(String CITY)
	{
		this.CITY = CITY;
	}

	public String getState()
	{
		return this.STATE;
	}

	public void setState(String STATE)
	{
		this.STATE = STATE;
	}

	public String getPostalCode()
	{
		return this.POSTALCODE;
	}

	public void setPostalCode(String POSTALCODE)
	{
		this.POSTALCODE = POSTALCODE;
	}

	/**
	 * No constructor sets CHECKINELIGIBILITY, so this returns null unless a setter or
	 * deserialization filled it.
	 */
	public String getCheckinEligibility()
	{
		return CHECKINELIGIBILITY;
	}

	public void setCheckinEligibility(String checkinEligibility)
	{
		CHECKINELIGIBILITY = checkinEligibility;
	}

}
