// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-s3), which is not served:
// upload() PUTs the file to the client's URL for the bucket and key on a worker thread, in 64 KB
// writes with progress after each; the listener hears progress, COMPLETED or the error (then
// FAILED) on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger ids = new AtomicInteger();
    private final AmazonS3Client s3;
    private final Handler main = new Handler(Looper.getMainLooper());

    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        // Ids come from a counter that starts at 1 for each process, not from the stored transfer
        // records the real utility keeps.
        TransferObserver observer = new TransferObserver(ids.incrementAndGet());
        new Thread(() -> {
            try {
                byte[] data = Files.readAllBytes(file.toPath());
                HttpURLConnection c = (HttpURLConnection) s3.getUrl(bucket, key).openConnection();
                c.setRequestMethod("PUT");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = c.getOutputStream()) {
                    for (int off = 0; off < data.length; off += 64 * 1024) {
                        int n = Math.min(64 * 1024, data.length - off);
                        out.write(data, off, n);
                        long sent = off + n;
                        deliver(observer, l -> l.onProgressChanged(observer.id, sent, data.length));
                    }
                }
                if (c.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + c.getResponseCode() + " " + c.getResponseMessage());
                }
                // Only COMPLETED or FAILED is reported; the real utility also sends an IN_PROGRESS
                // state.
                deliver(observer, l -> l.onStateChanged(observer.id, TransferState.COMPLETED));
            } catch (IOException e) {
                deliver(observer, l -> {
                    l.onError(observer.id, e);
                    l.onStateChanged(observer.id, TransferState.FAILED);
                });
            }
        }).start();
        return observer;
    }

    private interface Event {
        void on(TransferListener listener);
    }

    private void deliver(TransferObserver observer, Event event) {
        main.post(() -> {
            if (observer.listener != null) {
                event.on(observer.listener);
            }
        });
    }
}
