// Stand-in for PRDownloader (com.downloader, not served by any registry): why a download failed.
// getConnectionException() is never null: a server answer other than 2xx is reported as an
// IOException naming the HTTP status. The exception is transient so that Gson can print the error.
package com.downloader;

public class Error {

    private final boolean serverError;
    private final int responseCode;
    private final String message;
    private final transient Exception connectionException;

    Error(boolean serverError, int responseCode, Exception connectionException) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.connectionException = connectionException;
        this.message = String.valueOf(connectionException.getMessage());
    }

    public Exception getConnectionException() {
        return connectionException;
    }
}
