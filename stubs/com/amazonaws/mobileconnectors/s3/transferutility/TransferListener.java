// Replacement for the AWS SDK's TransferListener (the S3 Android SDK is not served): hears an
// upload's state, progress and error on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
