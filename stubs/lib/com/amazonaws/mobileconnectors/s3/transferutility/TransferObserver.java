// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-s3), which is not served:
// one upload, to which the app hangs its listener.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    final int id;
    volatile TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }
}
