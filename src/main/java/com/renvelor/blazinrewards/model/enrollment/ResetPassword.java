/*
 * Builds the body of a password change request that Gson writes under the keys Username,
 * CurrentPassword, NewPassword and JsonExternalData; values are set only through the constructor.
 */
package com.renvelor.blazinrewards.model.enrollment;

import com.google.gson.annotations.SerializedName;

public class ResetPassword {
    @SerializedName("Username")
    private String userName;
    @SerializedName("CurrentPassword")
    private String currentPassword;
    @SerializedName("NewPassword")
    private String newPassword;
    @SerializedName("JsonExternalData")
    private ResetPasswordJsonExternalData jsonExternalData;

    public ResetPassword(String username, String currentPassword, String newPassword, String clientAccountId) {
        this.userName = username;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
        // Nests the account id so it serializes inside JsonExternalData, not as a top-level key.
        this.jsonExternalData = new ResetPasswordJsonExternalData(clientAccountId);
    }
}
