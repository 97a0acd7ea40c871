package com.galvafen.sdk.common.socket.response;

/**
 * A frame that could not be sent, and why.
 */
public class ErrorResponse {

    private String requestData;
    private String cause;

    public ErrorResponse(String requestData, String cause) {
        this.requestData = requestData;
        this.cause = cause;
    }

    /**
     * Drops the frame once the listener has read it.
     */
    public void release() {
        // Afterwards toString prints null for both fields.
        requestData = null;
        cause = null;
    }

    @Override
    public String toString() {
        return "ErrorResponse{cause=" + cause + ", requestData=" + requestData + "}";
    }
}
