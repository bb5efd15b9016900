// Replacement for the AWS SDK's TransferState (the S3 Android SDK is not served): the states the
// upload replacement reports.
package com.amazonaws.mobileconnectors.s3.transferutility;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
