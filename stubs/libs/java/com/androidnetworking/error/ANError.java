// Stand-in for Fast Android Networking (not served by any registry): the error handed to onError.
// errorCode is the HTTP status (0 when no answer arrived), errorBody the answer text if any,
// errorDetail one of "connectionError", "responseFromServerError", "parseError", "requestError".
package com.androidnetworking.error;

public class ANError extends Exception {

    public static final String CONNECTION_ERROR = "connectionError";
    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String PARSE_ERROR = "parseError";
    public static final String REQUEST_ERROR = "requestError";

    private final int errorCode;
    private final String errorBody;
    private final String errorDetail;

    public ANError(String message, int errorCode, String errorBody, String errorDetail, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorBody = errorBody;
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
