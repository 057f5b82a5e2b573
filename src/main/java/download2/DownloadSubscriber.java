/*
 * Receives both the Rx download result and byte-level progress for one task, forwards each to the
 * task's listener, and moves the task's status through START, DOWN, FINISH or ERROR. The listener
 * is held weakly, so every callback checks it for null first and silently skips a listener that
 * has been collected.
 */
package download2;

import java.lang.ref.WeakReference;

import rx.Observable;
import rx.Subscriber;

import progress.ProgressListener;

public class DownloadSubscriber<T> extends Subscriber<T> implements ProgressListener {

    // 弱引用结果回调
    private WeakReference<DownloadListener> listenerRef;
    private DownloadTask task;

    public DownloadSubscriber(DownloadTask task) {
        this.listenerRef = new WeakReference<>(task.getListener());
        this.task = task;
    }

    @Override
    public void update(long totalBytesRead, long contentLength, boolean done) {
        // 判断是否需要补齐已下载数据
        if (task.getTotalBytes() > contentLength) { // 续传数据
            totalBytesRead += task.getTotalBytes() - contentLength;
        } else {
            task.setTotalBytes(contentLength);
        }
        // Completion only marks the task FINISH here; the written task reaches the listener through
        // onNext. With no listener, the call falls through and only records bytes.
        if (done && listenerRef.get() != null) { //下载完成
            task.setStatus(DownloadStatus.FINISH);
            return;
        }
        task.setDownloadedBytes(totalBytesRead);
        long finalTotalBytesRead = totalBytesRead;
        if (listenerRef.get() != null) {            //下载进度回调
            // update runs on the reading thread, so progress is posted to the main thread; status
            // is checked at delivery, so a pause or stop made in between suppresses the callback.
            Observable.just(finalTotalBytesRead)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<Long>() {
                        @Override
                        public void call(Long progress) {
                            DownloadListener listener = listenerRef.get();
                            if (listener != null && task.getStatus() != DownloadStatus.PAUSE &&
                                    task.getStatus() != DownloadStatus.STOP) {
                                task.setStatus(DownloadStatus.DOWN);
                                listener.onProgress(progress, task.getTotalBytes());
                            }
                        }
                    });
        }
    }

    @Override
    public void onCompleted() {
        if (listenerRef.get() != null) {
            listenerRef.get().onComplete();
        }
        task.setStatus(DownloadStatus.FINISH);
    }

    @Override
    public void onError(Throwable e) {
        // stopDownload sets STOP and calls onCancel; ERROR is set last, so it is the status that
        // remains.
        DownloadManager.getInstance().stopDownload(task);
        if (listenerRef.get() != null) {
            listenerRef.get().onError(e);
        }
        task.setStatus(DownloadStatus.ERROR);
    }

    @Override
    public void onNext(T t) {
        if (listenerRef.get() != null) {
            listenerRef.get().onNext(t);
        }
    }

    @Override
    public void onStart() {
        if (listenerRef.get() != null) {
            listenerRef.get().onStart();
        }
        task.setStatus(DownloadStatus.START);
    }

}
