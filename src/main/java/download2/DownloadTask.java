/*
 * Holds the mutable state of one download that DownloadManager and DownloadSubscriber read and
 * update during a run: addresses, target path, byte counts, status, listener and API instance.
 * Only the three-argument constructor sets filePath, which DownloadManager turns into a File.
 */
package download2;

public class DownloadTask {

    private String url;              //下载地址
    private String baseUrl;
    private String filePath;            //下载到本地地址
    /**
     * Length of the whole file; DownloadSubscriber keeps it from the first full response so that a
     * shorter resumed response can be offset against it.
     */
    private long totalBytes;            //总大小
    private DownloadStatus status;      //下载状态
    private long downloadedBytes;
    private DownloadListener listener;  //回调接口
    private DownloadApi api;
    private int maxRetries = 6;

    public DownloadTask(String url, DownloadListener listener){
        setUrl(url);
        setBaseUrl(extractBaseUrl(url));
        setListener(listener);
    }

    protected String extractBaseUrl(String url) {
        String baseurl = "";
        int index = url.indexOf("://");
        if (index != -1) {
            baseurl = url.substring(0, index + 3); // "http://" or "https://"
            url = url.substring(index + 3);
        }

        index = url.indexOf("/");
        if (index != -1) {
            url = url.substring(0, index + 1);
        }
        baseurl += url;
        return baseurl;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public String getFilePath() {
        return filePath;
    }

    public DownloadApi getApi() {
        return api;
    }

    public DownloadStatus getStatus(){
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setApi(DownloadApi api) {
        this.api = api;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DownloadTask(String path, String url, DownloadListener listener) {
        this(url, listener);
        this.filePath = path;
    }

}
