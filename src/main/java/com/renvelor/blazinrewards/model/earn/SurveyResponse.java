package com.renvelor.blazinrewards.model.earn;

import com.renvelor.blazinrewards.util.Utilities;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * The Class SurveyResponse.
 */
public class SurveyResponse implements Serializable
{

    @SerializedName("QuestionId")
    private String							questionId;

    @SerializedName("AnswerId")
    private String							answerId;

    @SerializedName("ResponseDate")
    private String							responseDate;

    /**
     * Never set here. It stays null unless deserialization fills it.
     */
    @SerializedName("JsonExternalData")
    private SurveyResponseJsonExternalData	jsonExternalData;

    /**
     * Instantiates a new survey response.
     * 
     * @param questionId
     *            the question id
     * @param answerId
     *            the answer id
     */
    public SurveyResponse(String questionId, String answerId)
    {
        super();
        this.questionId = questionId;
        this.answerId = answerId;

        // The time is taken when the object is built, not when it is sent, using the default time
        // zone of DateTime.now().
        DateTime responseDt = DateTime.now();
        this.responseDate = Utilities.formatDateYYYYMMDDTHHMMSS(responseDt);
    }

    /**
     * Gets the question id.
     * 
     * @return the questionId
     */
    public String getQuestionId()
    {
        return this.questionId;
    }

    /**
     * Gets the answer id.
     * 
     * @return the answerId
     */
    public String getAnswerId()
    {
        return this.answerId;
    }

    /**
     * Gets the json external data.
     * 
     * @return the json external data
     */
    public SurveyResponseJsonExternalData getJsonExternalData()
    {
        return this.jsonExternalData;
    }

}
