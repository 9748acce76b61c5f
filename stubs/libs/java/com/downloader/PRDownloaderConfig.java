// Stand-in for PRDownloader (com.downloader, not served by any registry): configuration. The
// database option is accepted and ignored (this stand-in keeps no download state on disk).
package com.downloader;

public class PRDownloaderConfig {

    private final boolean databaseEnabled;

    private PRDownloaderConfig(boolean databaseEnabled) {
        this.databaseEnabled = databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private boolean databaseEnabled;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(databaseEnabled);
        }
    }
}
