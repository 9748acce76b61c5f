// Stand-in for PRDownloader (com.downloader, not served by any registry): bytes written so far and
// the expected total (-1 when the server sends no length).
package com.downloader;

public class Progress {

    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
