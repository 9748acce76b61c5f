// Stand-in for PRDownloader (com.downloader, not served by any registry): told on the main
// thread when the download starts.
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
