// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which is not served.
// The endpoint stands for the bucket's own domain: an object is PUT to and read from
// <endpoint>/<objectKey> over plain HTTP (http:// is assumed when the endpoint names no scheme),
// signed by the app's signer. Uploads send the file in parts of the request's part size and report
// progress after each part; callbacks arrive on the main thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.LongConsumer;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCustomSignerCredentialProvider signer;
    private final ClientConfiguration conf;
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public OSSClient(Context context, String endpoint, OSSCustomSignerCredentialProvider signer, ClientConfiguration conf) {
        this.endpoint = (endpoint.contains("://") ? endpoint : "http://" + endpoint).replaceAll("/+$", "");
        this.signer = signer;
        this.conf = conf;
        executor = Executors.newFixedThreadPool(Math.max(1, conf.maxConcurrentRequest));
    }

    @Override
    public OSSAsyncTask<GetObjectResult> asyncGetObject(GetObjectRequest request,
            OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return run(request, callback, () -> {
            HttpURLConnection c = open("GET", request.objectKey);
            if (request.range != null) {
                c.setRequestProperty("Range", "bytes=" + request.range.start + "-" + request.range.end);
            }
            check(c);
            try (InputStream in = c.getInputStream()) {
                // The body is read and thrown away and the result is empty, whereas the real
                // GetObjectResult hands the object's content to the caller.
                in.readAllBytes();
            }
            return new GetObjectResult();
        });
    }

    @Override
    public OSSAsyncTask<ResumableUploadResult> asyncResumableUpload(ResumableUploadRequest request,
            OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> callback) {
        return run(request, callback, () -> {
            byte[] data = Files.readAllBytes(new File(request.uploadFilePath).toPath());
            // The whole file goes in one PUT, written in partSize slices; the real SDK uploads
            // each part as its own multipart request and keeps a record so it can resume, and
            // neither happens here.
            put(request.objectKey, data, request.partSize, done -> {
                if (request.progressCallback != null) {
                    main.post(() -> request.progressCallback.onProgress(request, done, data.length));
                }
            });
            return new ResumableUploadResult(request.objectKey);
        });
    }

    @Override
    public void putObject(PutObjectRequest request) throws ClientException, ServiceException {
        try {
            put(request.objectKey, request.data, request.data.length, null);
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }

    private interface Call<R> {
        R call() throws IOException, ServiceException;
    }

    private <Q, R> OSSAsyncTask<R> run(Q request, OSSCompletedCallback<Q, R> callback, Call<R> call) {
        OSSAsyncTask<R> task = new OSSAsyncTask<>();
        task.future = executor.submit(() -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    R result = call.call();
                    main.post(() -> callback.onSuccess(request, result));
                    return;
                } catch (ServiceException e) {
                    main.post(() -> callback.onFailure(request, null, e));
                    return;
                } catch (IOException e) {
                    if (attempt >= conf.maxErrorRetry || task.isCanceled()) {
                        main.post(() -> callback.onFailure(request, new ClientException(e), null));
                        return;
                    }
                }
            }
        });
        return task;
    }

    private HttpURLConnection open(String method, String objectKey) throws IOException {
        // The bucket name takes no part in the URL or the signature; the real client addresses the
        // bucket in the host and signs a string that also carries the date and content headers.
        HttpURLConnection c = (HttpURLConnection) new URL(endpoint + "/" + objectKey).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(conf.connectionTimeout);
        c.setReadTimeout(conf.socketTimeout);
        c.setRequestProperty("Authorization", signer.signContent(method + "\n/" + objectKey));
        return c;
    }

    private void put(String objectKey, byte[] data, long partSize, LongConsumer progress) throws IOException, ServiceException {
        HttpURLConnection c = open("PUT", objectKey);
        c.setDoOutput(true);
        c.setFixedLengthStreamingMode(data.length);
        try (OutputStream out = c.getOutputStream()) {
            for (int off = 0; off < data.length; off += partSize) {
                int n = (int) Math.min(partSize, data.length - off);
                out.write(data, off, n);
                if (progress != null) {
                    progress.accept(off + n);
                }
            }
        }
        check(c);
    }

    private static void check(HttpURLConnection c) throws IOException, ServiceException {
        int code = c.getResponseCode();
        if (code / 100 != 2) {
            throw new ServiceException(code, c.getResponseMessage(), "", c.getURL().getHost());
        }
    }
}
