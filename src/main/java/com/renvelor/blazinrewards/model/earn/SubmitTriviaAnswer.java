package com.renvelor.blazinrewards.model.earn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class SubmitTriviaAnswer.
 */
public class SubmitTriviaAnswer implements Serializable
{

    @SerializedName("SurveyId")
    private String					surveyId;

    @SerializedName("ProfileId")
    private String					profileId;

    @SerializedName("SurveyResponses")
    private List<SurveyResponse>	surveyResponses;
    
	/**
	 * Instantiates a new submit trivia answer.
	 * 
	 * @param profileId
	 *            the profile id
	 * @param surveyId
	 *            the survey id
	 * @param questionId
	 *            the question id
	 * @param answerId
	 *            the answer id
	 */
	public SubmitTriviaAnswer(String profileId, String surveyId, String questionId, String answerId)
	{
		super();
        this.profileId = profileId;
        this.surveyId = surveyId;

        // The single-answer form always holds exactly one response.
        surveyResponses = new ArrayList<SurveyResponse>();
        surveyResponses.add(new SurveyResponse(questionId, answerId));
	}

    /**
     * Instantiates a new submit trivia answer.
     * 
     * @param profileId
     *            the profile id
     * @param surveyId
     *            the survey id
     * @param mutuallyExclusiveAnswers
     *            the mutually exclusive answers
     */
    public SubmitTriviaAnswer(String profileId, String surveyId, List<EpsTriviaAnswer> mutuallyExclusiveAnswers)
    {
        super();
        this.profileId = profileId;
        this.surveyId = surveyId;

        surveyResponses = new ArrayList<SurveyResponse>();
        // A null or empty list gives an empty response list, never null. Responses follow the list
        // order.
        if(mutuallyExclusiveAnswers != null && mutuallyExclusiveAnswers.size() > 0)
        {
            for(EpsTriviaAnswer answer : mutuallyExclusiveAnswers)
            {
                // Each answer must already carry its question id, which the SurveyResponse
                // constructor or setQuestionId supplies. Each response stamps its own time, so
                // times within one submission can differ.
                surveyResponses.add(new SurveyResponse(answer.getQuestionId(), answer
                        .getAnswerId()));
            }
        }
    }

    /**
     * Gets the profile id.
     * 
     * @return the profileId
     */
    public String getProfileId()
    {
        return this.profileId;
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
     * Gets the survey responses.
     * 
     * @return the surveyResponses
     */
    public List<SurveyResponse> getSurveyResponses()
    {
        // Returns the held list itself, so changes by the caller alter what is sent.
        return surveyResponses;
    }

}
