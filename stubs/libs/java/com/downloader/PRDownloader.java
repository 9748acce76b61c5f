// Stand-in for PRDownloader (com.downloader, not served by any registry): downloads a URL into
// dirPath/fileName with OkHttp 3 on a background thread (see DownloadRequest). Works without
// initialize(). It keeps no state per download and never pauses, so every id is UNKNOWN (never
// PAUSED) and resume() has nothing to do.
package com.downloader;

import android.content.Context;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        // nothing to set up
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        return Status.UNKNOWN;
    }

    public static void resume(int downloadId) {
        // no download is ever paused by this stand-in
    }
}
