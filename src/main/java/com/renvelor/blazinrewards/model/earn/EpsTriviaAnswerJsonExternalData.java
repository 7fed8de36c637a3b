package com.renvelor.blazinrewards.model.earn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Class EpsTriviaAnswerJsonExternalData.
 */
public class EpsTriviaAnswerJsonExternalData implements Serializable
{

    @SerializedName("MutuallyExclusive")
    private String	mutuallyExclusive;

    /**
     * Instantiates a new eps trivia answer json external data.
     */
    public EpsTriviaAnswerJsonExternalData()
    {
        super();
    }

    public boolean isMutuallyExclusive()
    {

        // Only the exact text "Yes" counts. "yes", "Y", an empty string and null are all false.
        return mutuallyExclusive != null && mutuallyExclusive.equals("Yes");

    }
}
