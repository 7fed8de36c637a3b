package com.renvelor.blazinrewards.presenter;

/**
 * A local error code, such as "E0005", with the text shown to the user.
 */
public class ErrorCode {
    private String errorCode;
    private String errorMessage;

    public ErrorCode(String code, String message) {
        this.errorCode = code;
        this.errorMessage = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
