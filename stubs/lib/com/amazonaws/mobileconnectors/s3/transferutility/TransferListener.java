// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-s3), which is not served:
// what one upload reports, on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
