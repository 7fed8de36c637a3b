package com.renvelor.blazinrewards.model.earn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

/**
 * The Class EpsTriviaAnswer.
 */
public class EpsTriviaAnswer implements Serializable
{

    /** Comparator ordering answers by description, mutually exclusive answers apart. */
    public static Comparator<EpsTriviaAnswer> AnswerReverseOrder = new Comparator<EpsTriviaAnswer>()
                                                                 {
                                                                     // Mutually exclusive answers sort before all others
                                                                     // and compare equal among themselves, so a stable
                                                                     // sort keeps their received order. Other answers
                                                                     // sort by description. For example, B, A and X
                                                                     // (exclusive) become X, A, B.
                                                                     @Override
                                                                     public int compare(EpsTriviaAnswer lhs, EpsTriviaAnswer rhs)
                                                                     {
                                                                         if(lhs.isMutuallyExclusive() || rhs.isMutuallyExclusive())
                                                                         {
                                                                             return sortMutuallyExclusive(lhs, rhs);
                                                                         }
                                                                         else
                                                                         {
                                                                             // Both descriptions must be non-null here. Answers
                                                                             // built from a SurveyResponse have no description.
                                                                             return lhs.getAnswerDescription().compareTo(rhs.getAnswerDescription());
                                                                         }
                                                                     }
                                                                 };

    @SerializedName("AnswerDescription")
    public String												answerDescription;

    @SerializedName("AnswerId")
    public String												answerId;

    @SerializedName("AnswerOrder")
    public int													answerOrder;

    @SerializedName("AnswerType")
    public String												answerType;
    /**
     * There is no SerializedName, so Gson uses the key "questionId". The value comes from the
     * SurveyResponse or the setter.
     */
    public String												questionId;

    @SerializedName("JsonExternalData")
    public EpsTriviaAnswerJsonExternalData						epsTriviaAnswerJsonExternalData;

    /**
     * Instantiates a new eps trivia answer.
     * 
     * @param surveyResponse
     *            the survey response
     */
    public EpsTriviaAnswer(SurveyResponse surveyResponse)
    {
        // Only the ids are copied. Description, type and external data stay null, order is 0, and
        // isMutuallyExclusive() is false.
        super();
        this.answerId = surveyResponse.getAnswerId();
        this.questionId = surveyResponse.getQuestionId();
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
     * Gets the answer description.
     * 
     * @return the answer description
     */
    public String getAnswerDescription()
    {
        return this.answerDescription;
    }

    /**
     * Gets the answer order.
     * 
     * @return the answer order
     */
    public int getAnswerOrder()
    {
        return this.answerOrder;
    }

    /**
     * Gets the answer type.
     * 
     * @return the answer type
     */
    public String getAnswerType()
    {
        return this.answerType;
    }

    /**
     * Gets the question id.
     * 
     * @return the question id
     */
    public String getQuestionId()
    {
        return this.questionId;
    }

    /**
     * Sets the question id.
     * 
     * @param questionId
     *            the new question id
     */
    public void setQuestionId(String questionId)
    {
        this.questionId = questionId;
    }

    /**
     * Get the epsTriviaAnswerJsonExternalData.
     * 
     * @return the epsTriviaAnswerJsonExternalData
     */
    public EpsTriviaAnswerJsonExternalData getEpsTriviaAnswerJsonExternalData()
    {
        return epsTriviaAnswerJsonExternalData;
    }

    /**
     * Checks if is mutually exclusive.
     * 
     * @return true, if is mutually exclusive
     */
    public boolean isMutuallyExclusive()
    {
        boolean mutuallyExclusive = false;

        // Missing external data counts as not mutually exclusive.
        if(epsTriviaAnswerJsonExternalData != null)
            mutuallyExclusive = epsTriviaAnswerJsonExternalData.isMutuallyExclusive();

        return mutuallyExclusive;
    }

    /**
     * Equality uses only answerId and questionId. Description, order and type are ignored.
     */
    @Override
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;

        EpsTriviaAnswer answer = (EpsTriviaAnswer)o;

        // The receiver's answerId is dereferenced, so it must be set before equals is called.
        if(!answerId.equals(answer.answerId))
            return false;

        // Two null question ids count as equal.
        return questionId != null ? questionId.equals(answer.questionId) : answer.questionId == null;

    }

    /**
     * Hash code uses the same fields as equals: answerId and questionId.
     */
    @Override
    public int hashCode()
    {
        int result = answerId != null ? answerId.hashCode() : 0;
        result = 31 * result + (questionId != null ? questionId.hashCode() : 0);
        return result;
    }

    /**
     * Called only when at least one side is exclusive. The exclusive side returns as smaller, and
     * two exclusive answers return 0.
     */
    private static int sortMutuallyExclusive(EpsTriviaAnswer answerLeft, EpsTriviaAnswer answerRight)
    {
        if(!answerRight.isMutuallyExclusive())
            return -1;

        if(answerLeft.isMutuallyExclusive() && answerRight.isMutuallyExclusive())
            return 0;

        return 1;
    }

}
