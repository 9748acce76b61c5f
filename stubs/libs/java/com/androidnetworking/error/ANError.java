// Stand-in for Fast Android Networking (not served by any registry): the error handed to onError.
// Its message says what went wrong (no answer, an HTTP status other than 2xx, an unparsable
// answer, a bad URL); the app reads nothing more of it.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
