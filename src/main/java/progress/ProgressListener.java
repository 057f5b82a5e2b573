/*
 * Receives download progress: bytes read so far, total length and a completion flag.
 */
package progress;

/**
 * 下载进度回调
 */
public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
