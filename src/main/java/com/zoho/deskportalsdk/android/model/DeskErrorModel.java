package com.zoho.deskportalsdk.android.model;

/**
 * A failed request: the HTTP status (or NO_NETWORK when the server could not be reached) and the
 * server's message.
 */
public class DeskErrorModel {

    public static final int NO_NETWORK = 101;

    private int errorCode;

    private String errorMsg;

    public DeskErrorModel(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
