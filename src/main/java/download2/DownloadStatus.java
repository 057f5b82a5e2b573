package download2;

/**
 * DownloadSubscriber stops progress callbacks while status is PAUSE or STOP.
 */
public enum DownloadStatus {
    START,      //开始下载
    DOWN,       //下载中
    PAUSE,      //下载暂停（不再回调进度条）
    STOP,       //下载停止（销毁）
    ERROR,      //下载失败
    FINISH      //下载完成
}
