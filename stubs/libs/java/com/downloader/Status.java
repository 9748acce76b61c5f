// Stand-in for PRDownloader (com.downloader, not served by any registry): state of a download id.
// PAUSED exists because callers compare with it; this stand-in never pauses.
package com.downloader;

public enum Status {
    RUNNING,
    PAUSED,
    COMPLETED,
    FAILED,
    UNKNOWN
}
