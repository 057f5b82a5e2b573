// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-s3), which is not served:
// the states an upload reports.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    COMPLETED,
    FAILED
}
