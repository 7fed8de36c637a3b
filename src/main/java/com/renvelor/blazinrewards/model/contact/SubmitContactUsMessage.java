package com.renvelor.blazinrewards.model.contact;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The message object containing the contact us information
 */
public class SubmitContactUsMessage implements Serializable
{
	/**
	 * There is no setter, so every instance sends this fixed activity type.
	 */
	@SerializedName("ActivityType")
	private String							activityType		= "SENDCONTACTUSEMAIL";
	@SerializedName("ProfileId")
	private String							profileId;
	@SerializedName("JsonExternalData")
	private SubmitContactUsJsonExternalData	jsonExternalData;

	/**
	 * Creates the object
	 * 
	 * @param profileId
	 * @param firstName
	 * @param lastName
	 * @param email
	 * @param phone
	 * @param subject
	 * @param message
	 */
	public SubmitContactUsMessage(String profileId, String firstName, String lastName, String email, String phone, String subject, String message)
	{
		super();
		this.profileId = profileId;
		// The profile id is also passed into the external data object, alongside the message
		// fields.
		jsonExternalData = new SubmitContactUsJsonExternalData(profileId, firstName, lastName, email, phone, subject, message);
	}
}
