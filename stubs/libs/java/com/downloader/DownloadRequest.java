// Stand-in for PRDownloader (com.downloader, not served by any registry): one download. start()
// fetches the URL with OkHttp 3 on a background thread, writes dirPath/fileName (through a
// ".part" file) and reports start, progress and completion or error on the Android main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file on a background thread and reports start, progress and the outcome
 * on the main thread. Each start() returns the next number of one counter shared by every request,
 * so starting the same URL, folder and file twice gives two ids, unlike PRDownloader, which
 * derives the id from the URL, folder and file name.
 */
public class DownloadRequest {

    private static final long PROGRESS_STEP = 64 * 1024;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private static OkHttpClient client;
    private static ExecutorService executor;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    private DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    /** Accepted and dropped: this stand-in never pauses. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** Accepted and dropped: this stand-in never cancels. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download and returns a new id. */
    public int start(final OnDownloadListener listener) {
        onMain(() -> {
            if (onStartOrResumeListener != null) {
                onStartOrResumeListener.onStartOrResume();
            }
        });
        executor().execute(() -> {
            Error error = run();
            onMain(() -> {
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            });
        });
        return NEXT_ID.getAndIncrement();
    }

    /** Runs on the background thread; returns null on success. */
    private Error run() {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        try {
            Request request = new Request.Builder().url(url).get().build();
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    return new Error(true, response.code(),
                            new IOException("HTTP " + response.code() + " " + response.message()));
                }
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return new Error(false, response.code(), new IOException("Cannot create " + dir));
                }
                ResponseBody body = response.body();
                long total = body == null ? -1 : body.contentLength();
                long current = 0;
                long reported = 0;
                if (body != null) {
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (current - reported >= PROGRESS_STEP) {
                                reported = current;
                                progress(current, total);
                            }
                        }
                    }
                } else {
                    new FileOutputStream(part).close();
                }
                progress(current, total);
                if (target.exists() && !target.delete()) {
                    return new Error(false, response.code(), new IOException("Cannot replace " + target));
                }
                if (!part.renameTo(target)) {
                    return new Error(false, response.code(), new IOException("Cannot write " + target));
                }
                return null;
            }
        } catch (IOException | RuntimeException e) {
            part.delete();
            return new Error(false, 0, e);
        }
    }

    private void progress(long current, long total) {
        final Progress p = new Progress(current, total);
        onMain(() -> {
            if (onProgressListener != null) {
                onProgressListener.onProgress(p);
            }
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "PRDownloader-standin");
                t.setDaemon(true);
                return t;
            });
        }
        return executor;
    }

    /** What PRDownloader.download(url, dirPath, fileName) returns; build() makes the request. */
    public static class Builder {

        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, dirPath, fileName);
        }
    }
}
