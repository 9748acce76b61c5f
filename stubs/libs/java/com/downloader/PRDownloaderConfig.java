// Stand-in for PRDownloader (com.downloader, not served by any registry): configuration. The
// database option is accepted and dropped (this stand-in keeps no download state on disk).
package com.downloader;

public class PRDownloaderConfig {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig();
        }
    }
}
