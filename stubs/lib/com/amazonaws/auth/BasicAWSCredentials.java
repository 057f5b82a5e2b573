// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-s3), which is not served:
// the key pair the S3 client is made with; the replacement server checks no signatures, so the
// stand-in keeps nothing.
package com.amazonaws.auth;

public class BasicAWSCredentials {
    public BasicAWSCredentials(String accessKey, String secretKey) {
    }
}
