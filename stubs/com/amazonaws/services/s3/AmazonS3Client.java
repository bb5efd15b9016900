// Replacement for the AWS SDK's AmazonS3Client (the S3 Android SDK is not served): "uploads" by
// copying to a local folder, <s3.replacement.dir>/<bucket>/<key> (default folder
// java.io.tmpdir/s3-replacement), which the fax server stand-in reads.
package com.amazonaws.services.s3;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AmazonS3Client {

    private final AWSCredentials credentials;
    private final ClientConfiguration configuration;

    public AmazonS3Client(AWSCredentials credentials, ClientConfiguration configuration) {
        this.credentials = credentials;
        this.configuration = configuration;
    }

    /** Stores file as key in bucket; fails without both keys of the credentials or without the file. */
    public void putObject(String bucket, String key, File file) throws IOException {
        if (isEmpty(credentials.getAWSAccessKeyId()) || isEmpty(credentials.getAWSSecretKey())) {
            throw new IllegalStateException("missing AWS access key or secret key");
        }
        if (!file.isFile()) {
            throw new IOException("no such file: " + file);
        }
        File folder = new File(System.getProperty("s3.replacement.dir",
                new File(System.getProperty("java.io.tmpdir"), "s3-replacement").getPath()));
        File target = new File(new File(folder, bucket), key);
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
