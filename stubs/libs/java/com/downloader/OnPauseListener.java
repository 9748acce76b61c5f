// Stand-in for PRDownloader (com.downloader, not served by any registry): kept for callers;
// this stand-in never pauses, so it is never called.
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
