package com.renvelor.blazinrewards.model.earn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Class EpsTriviaQuestion.
 */
public class EpsTriviaQuestion implements Serializable
{

    /** The Constant CHECKBOX. */
    public static final String	CHECKBOX			= "Checkbox";

    /** The Constant MUTUALLY_EXCLUSIVE. */
    public static final String MUTUALLY_EXCLUSIVE = "Drop-down (multi)";

    /** The Constant RADIO_BUTTON. */
    public static final String	RADIO_BUTTON		= "Radio Button";

    /**
     * The list is kept as received and is null when the key is absent.
     */
    @SerializedName("Answers")
    public List<EpsTriviaAnswer>	answers;

    /**
     * These codes are compared against the string constants above. Those constants must match the
     * service text exactly, including case and spaces.
     */
    @SerializedName("DisplayTypeCode")
    public String					displayTypeCode;

    @SerializedName("QuestionDescription")
    public String					questionDescription;

    @SerializedName("QuestionId")
    public String					questionId;

    /**
     * This is 0 when the key is absent.
     */
    @SerializedName("QuestionOrder")
    public int						questionOrder;

    @SerializedName("ResponseTypeCode")
    public String					responseTypeCode;

    @SerializedName("ValidationTypeCode")
    public String					validationTypeCode;

    /**
     * Instantiates a new eps trivia question.
     */
    public EpsTriviaQuestion()
    {
        super();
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
     * Gets the question description.
     * 
     * @return the questionDescription
     */
    public String getQuestionDescription()
    {
        return this.questionDescription;
    }

    /**
     * Gets the question order.
     * 
     * @return the questionOrder
     */
    public int getQuestionOrder()
    {
        return this.questionOrder;
    }

    /**
     * Gets the response type code.
     * 
     * @return the responseTypeCode
     */
    public String getResponseTypeCode()
    {
        return this.responseTypeCode;
    }

    /**
     * Checks if is single response.
     * 
     * @return the boolean
     */
    public Boolean isSingleResponse()
    {
        // Only "Radio Button" is single response, and every other value is false. The response
        // type code must be non-null. The result is a boxed Boolean.
        return getResponseTypeCode().equals(RADIO_BUTTON);
    }

    /**
     * Gets the display type code.
     * 
     * @return the display type code
     */
    public String getDisplayTypeCode()
    {
        return this.displayTypeCode;
    }

    /**
     * Gets the validation type code.
     * 
     * @return the validationTypeCode
     */
    public String getValidationTypeCode()
    {
        return this.validationTypeCode;
    }

    /**
     * Gets the answers.
     * 
     * @return the answers
     */
    public List<EpsTriviaAnswer> getAnswers()
    {
        return answers;
    }

}
