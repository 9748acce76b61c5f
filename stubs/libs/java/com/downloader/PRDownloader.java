// Stand-in for PRDownloader (com.downloader, not served by any registry): downloads a URL into
// dirPath/fileName with OkHttp 3 on a background thread (see DownloadRequest). Works without
// initialize(). Pausing is not supported, so no id is ever PAUSED and resume() has nothing to do.
package com.downloader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PRDownloader {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, Status> STATUS = new ConcurrentHashMap<>();

    private PRDownloader() {
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        // nothing to set up
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }

    public static Status getStatus(int downloadId) {
        Status s = STATUS.get(downloadId);
        return s == null ? Status.UNKNOWN : s;
    }

    public static void resume(int downloadId) {
        // no download is ever paused by this stand-in
    }

    static int newId() {
        return NEXT_ID.getAndIncrement();
    }

    static void setStatus(int downloadId, Status status) {
        STATUS.put(downloadId, status);
    }
}
