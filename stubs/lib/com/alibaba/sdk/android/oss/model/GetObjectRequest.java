// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which is not served:
// read an object, or a byte range of it.
package com.alibaba.sdk.android.oss.model;

public class GetObjectRequest {
    public final String bucketName;
    public final String objectKey;
    public Range range;

    public GetObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public void setRange(Range range) {
        this.range = range;
    }
}
