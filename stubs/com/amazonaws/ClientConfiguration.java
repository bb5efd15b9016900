// Replacement for the AWS SDK's ClientConfiguration (the S3 Android SDK is not served): holds the
// timeouts the app sets; the local upload replacement has no network to apply them to.
package com.amazonaws;

public class ClientConfiguration {

    private int connectionTimeout;
    private int socketTimeout;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }
}
