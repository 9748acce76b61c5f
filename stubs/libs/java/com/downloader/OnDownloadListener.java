// Stand-in for PRDownloader (com.downloader, not served by any registry): told on the main thread
// when the file is complete or the download failed.
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
