// Stand-in for the AWS Android SDK (com.amazonaws:aws-android-sdk-s3), which is not served:
// an S3 client whose endpoint is set by the app; objects live at <endpoint>/<bucket>/<key>
// (path style, http:// assumed when the endpoint names no scheme).
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;

import java.net.MalformedURLException;
import java.net.URL;

public class AmazonS3Client {
    private String endpoint = "https://s3.amazonaws.com";

    public AmazonS3Client(BasicAWSCredentials credentials) {
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = (endpoint.contains("://") ? endpoint : "http://" + endpoint).replaceAll("/+$", "");
    }

    public URL getUrl(String bucketName, String key) {
        try {
            return new URL(endpoint + "/" + bucketName + "/" + key);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
