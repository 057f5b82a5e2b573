// Stand-in for the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk), which is not served:
// an object was read.
package com.alibaba.sdk.android.oss.model;

public class GetObjectResult {
}
