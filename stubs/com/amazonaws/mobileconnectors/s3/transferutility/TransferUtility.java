// Replacement for the AWS SDK's TransferUtility (the S3 Android SDK is not served): a working
// local upload. Off the main thread the file goes through AmazonS3Client.putObject to the
// configured bucket; the observer's listener hears IN_PROGRESS, progress and COMPLETED, or onError
// and FAILED.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final AmazonS3Client s3Client;
    private final String bucket;

    private TransferUtility(AmazonS3Client s3Client, String bucket) {
        this.s3Client = s3Client;
        this.bucket = bucket;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Starts the upload of file as key in the configured bucket. */
    public TransferObserver upload(String key, File file) {
        TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        new Thread(() -> {
            observer.postState(TransferState.IN_PROGRESS);
            try {
                s3Client.putObject(bucket, key, file);
                observer.postProgress(file.length(), file.length());
                observer.postState(TransferState.COMPLETED);
            } catch (Exception e) {
                observer.postError(e);
                observer.postState(TransferState.FAILED);
            }
        }, "s3-upload-" + observer.getId()).start();
        return observer;
    }

    public static class Builder {

        private AmazonS3Client s3Client;
        private AWSConfiguration awsConfiguration;

        public Builder context(Context context) {
            return this;
        }

        public Builder s3Client(AmazonS3Client s3Client) {
            this.s3Client = s3Client;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        /** Reads S3TransferUtility.Bucket (and Region, which a local folder does not need). */
        public TransferUtility build() {
            JSONObject section = awsConfiguration.optJsonObject("S3TransferUtility");
            return new TransferUtility(s3Client, section != null ? section.optString("Bucket") : "");
        }
    }
}
