package com.renvelor.blazinrewards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed loyalty call. Presenters compare ErrorCode or ErrorNumber and show Message.
 */
public class ServerError {

    @SerializedName("ErrorCode")
    private String errorCode;

    @SerializedName("ErrorNumber")
    private String errorNumber;

    @SerializedName("Message")
    private String message;

    public ServerError(String errorCode, String errorNumber, String message) {
        this.errorCode = errorCode;
        this.errorNumber = errorNumber;
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorNumber() {
        return errorNumber;
    }

    public String getMessage() {
        return message;
    }
}
