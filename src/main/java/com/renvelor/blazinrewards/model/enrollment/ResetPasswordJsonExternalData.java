package com.renvelor.blazinrewards.model.enrollment;

import com.google.gson.annotations.SerializedName;

/**
 * Extra data of a change-password request: the profile it is for.
 */
public class ResetPasswordJsonExternalData {

    @SerializedName("ClientAccountId")
    private String clientAccountId;

    public ResetPasswordJsonExternalData(String clientAccountId) {
        this.clientAccountId = clientAccountId;
    }
}
