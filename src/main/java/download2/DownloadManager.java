/*
 * Starts and stops downloads through one lazily created shared instance. startDownload pairs a
 * task with a DownloadSubscriber stored under the task's URL and requests the file. In
 * writeResponseToFile it appends the body to the task's file on an IO thread, then delivers the
 * task to the subscriber on the Android main thread. stopDownload looks up that same URL key to
 * unsubscribe, so it reaches only downloads started here. With resume on, the request asks for
 * bytes from the current file length, and the append-mode write continues that file.
 */
package download2;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;

import com.dratevex.apebase.api.RetrofitFactory;

public class DownloadManager {
    private static volatile DownloadManager instance;
    
    private DownloadManager() {}

    /**
     * Double-checked locking; the volatile field makes a thread that sees a non-null instance also
     * see it fully built.
     */
    public static DownloadManager getInstance(){
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private boolean             supportsResume = true;  //是否支持断点续传
    private Set<DownloadTask> startedTasks = new HashSet<>();
    // 记录subscriber
    private HashMap<String, DownloadSubscriber> subscribers = new HashMap<>();
    
    public void startDownload(final DownloadTask task) {
        if (task == null) {
            return;
        }
        final DownloadSubscriber subscriber = new DownloadSubscriber<>(task);
        // A second start for the same URL replaces the stored subscriber, so stopDownload then
        // reaches only the newest one.
        subscribers.put(task.getUrl(), subscriber);
        DownloadApi api;
        if (this.startedTasks.contains(task)) {
            api = task.getApi();
        } else {
            // The factory is given this call's subscriber as well; the task keeps the resulting
            // API for reuse when it is already in startedTasks.
            api = RetrofitFactory.ClientFactory.createApiRetrofit(subscriber).create(DownloadApi.class);
            task.setApi(api);
        }
        if (supportsResume) {
            File file = new File(task.getFilePath());
            // Example: a 1024-byte partial file yields the header value bytes=1024-, and a missing
            // file yields bytes=0-, the whole resource.
            long downloadedBytes = file.exists()? file.length() : 0;
            api.downloadFromOffset("bytes=" + downloadedBytes + "-", task.getUrl())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryFunction())
                    .map(new rx.functions.Func1<ResponseBody, DownloadTask>() {
                        @Override
                        public DownloadTask call(ResponseBody responseBody) {
                            File file = new File(task.getFilePath());
                            writeResponseToFile(responseBody, file, task);
                            return task;
                        }
                    }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            api.download(task.getUrl())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .retryWhen(new RetryFunction())
                    .map(new rx.functions.Func1<ResponseBody, DownloadTask>() {
                        @Override
                        public DownloadTask call(ResponseBody responseBody) {
                            File file = new File(task.getFilePath());
                            writeResponseToFile(responseBody, file, task);
                            return task;
                        }
                    }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public void stopDownload(DownloadTask task){
        if (task == null) {
            return;
        }
        // STOP is set before unsubscribing, so a progress update already posted to the main thread
        // is dropped by the subscriber's STOP check. DownloadSubscriber.onError also calls this,
        // so a failure reports onCancel before onError.
        task.setStatus(DownloadStatus.STOP);
        task.getListener().onCancel();
        if (subscribers.containsKey(task.getUrl())) {
            DownloadSubscriber subscriber = subscribers.get(task.getUrl());
            subscriber.unsubscribe();
            subscribers.remove(task.getUrl());
        }
    }

    public void writeResponseToFile(ResponseBody responseBody, File file, DownloadTask task) {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = responseBody.byteStream();
            // Append mode puts the new bytes after what earlier runs wrote, matching the byte
            // offset sent in the range header.
            fileOutputStream = new FileOutputStream(file, true);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Accepts null for a stream that was never opened and only logs close failures, so a close
     * error never replaces the exception from the copy.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
