package com.renvelor.blazinrewards.model.earn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Class EpsTriviaQuestions.
 */
public class EpsTriviaQuestions implements Serializable
{

    @SerializedName("SurveyId")
    public String			surveyId;

    @SerializedName("SurveyDescription")
    public String			surveyDescription;

    @SerializedName("SurveyTypeId")
    public String			surveyTypeId;

    @SerializedName("CategoryId")
    public String			categoryId;

    /**
     * Primitive flags read as false when the key is absent.
     */
    @SerializedName("StoreAsPreferenceInd")
    public boolean			storeAsPreferenceInd;

    @SerializedName("ProgramCode")
    public String			programCode;

    @SerializedName("ReleaseFlag")
    public String			releaseFlag;

    @SerializedName("IsDefaultSurvey")
    public boolean			isDefaultSurvey;

    /**
     * The list is null when the key is absent. No empty list is substituted.
     */
    @SerializedName("Questions")
    public List<EpsTriviaQuestion>	questions;

    @SerializedName("Status")
    public String			status;

    @SerializedName("CreateUser")
    public String			createUser;

    /**
     * All dates here are kept as the service's text and are never parsed.
     */
    @SerializedName("CreateDate")
    public String			createDate;

    @SerializedName("UpdateUser")
    public String			updateUser;

    @SerializedName("UpdateDate")
    public String			updateDate;
    
    /**
     * startDate and endDate have no SerializedName, so Gson uses the field names as keys. Unlike
     * the other fields, they can also be set after construction.
     */
    public String startDate;
    
    public String endDate;

    /**
     * Instantiates a new eps trivia questions.
     */
    public EpsTriviaQuestions()
    {
        super();
    }

    /**
     * Gets the survey id.
     * 
     * @return the surveyId
     */
    public String getSurveyId()
    {
        return this.surveyId;
    }

    /**
     * Gets the surveyDescription.
     * 
     * @return the surveyDescription
     */
    public String getSurveyDescription()
    {
        return this.surveyDescription;
    }

    /**
     * Gets the surveyTypeId.
     * 
     * @return the surveyTypeId
     */
    public String getSurveyTypeId()
    {
        return this.surveyTypeId;
    }

    /**
     * Gets the categoryId.
     * 
     * @return the categoryId
     */
    public String getCategoryId()
    {
        return this.categoryId;
    }

    /**
     * Checks if is storeAsPreferenceInd.
     * 
     * @return the storeAsPreferenceInd
     */
    public boolean isStoreAsPreferenceInd()
    {
        return this.storeAsPreferenceInd;
    }

    /**
     * Gets the programCode.
     * 
     * @return the programCode
     */
    public String getProgramCode()
    {
        return this.programCode;
    }

    /**
     * Gets the releaseFlag.
     * 
     * @return the releaseFlag
     */
    public String getReleaseFlag()
    {
        return this.releaseFlag;
    }

    /**
     * Checks if is default survey.
     * 
     * @return the isDefaultSurvey
     */
    public boolean isDefaultSurvey()
    {
        // Field and getter share the name. The JSON key is "IsDefaultSurvey".
        return this.isDefaultSurvey;
    }

    /**
     * Gets the questions.
     * 
     * @return the questions
     */
    public List<EpsTriviaQuestion> getQuestions()
    {
        return this.questions;
    }

    /**
     * Gets the status.
     * 
     * @return the status
     */
    public String getStatus()
    {
        return this.status;
    }

    /**
     * Gets the createUser.
     * 
     * @return the createUser
     */
    public String getCreateUser()
    {
        return this.createUser;
    }

    /**
     * Gets the createDate.
     * 
     * @return the createDate
     */
    public String getCreateDate()
    {
        return this.createDate;
    }

    /**
     * Gets the updateUser.
     * 
     * @return the updateUser
     */
    public String getUpdateUser()
    {
        return this.updateUser;
    }

    /**
     * Gets the updateDate.
     * 
     * @return the updateDate
     */
    public String getUpdateDate()
    {
        return this.updateDate;
    }
    
    public void setStartDate(String startDate)
    {
    	this.startDate = startDate;
    }
    
	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public String getEndDate()
	{
		return endDate;
	}
    

}
