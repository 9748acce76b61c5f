// Stand-in for PRDownloader (com.downloader, not served by any registry): state of a download id.
// PAUSED exists because callers compare with it; this stand-in never pauses and tracks no
// download, so it answers UNKNOWN.
package com.downloader;

public enum Status {
    /**
     * Unlike this stub, real PRDownloader also has QUEUED, RUNNING, COMPLETED, CANCELLED and
     * FAILED.
     */
    PAUSED,
    UNKNOWN
}
