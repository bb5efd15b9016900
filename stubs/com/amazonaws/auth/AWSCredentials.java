// Replacement for the AWS SDK's AWSCredentials (the S3 Android SDK is not served): the access key
// pair the app hands to AmazonS3Client.
package com.amazonaws.auth;

public interface AWSCredentials {
    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
