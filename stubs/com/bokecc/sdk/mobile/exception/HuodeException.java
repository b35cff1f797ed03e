/* Stand-in for the CC video SDK's HuodeException: an error code (102 processing, 104 not
 * authorised, 106 network, 109 deleted) and its detail. */
package com.bokecc.sdk.mobile.exception;

public class HuodeException extends Exception {
    private final int errorCode;

    public HuodeException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public int getIntErrorCode() {
        return errorCode;
    }

    public String getDetailMessage() {
        return getMessage();
    }
}
