/*
 * Callbacks that a download reports to; onError and onCancel default to doing nothing, so
 * subclasses may skip them.
 */
package download2;

public abstract class DownloadListener<T> {
    public abstract void onNext(T t);
    public abstract void onStart();
    public abstract void onProgress(long progress, long max);
    public abstract void onComplete();
    public void onError(Throwable t) {};
    public void onCancel(){}
}
