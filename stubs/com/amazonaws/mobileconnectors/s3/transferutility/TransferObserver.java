// Replacement for the AWS SDK's TransferObserver (the S3 Android SDK is not served): one upload's
// id and listener. Events are posted to the main thread, which reads the listener when they run,
// so a listener set right after upload() hears them all.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

public class TransferObserver {

    private final int id;
    private volatile TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    public int getId() {
        return id;
    }

    void postState(TransferState state) {
        post(() -> listener.onStateChanged(id, state));
    }

    void postProgress(long bytesCurrent, long bytesTotal) {
        post(() -> listener.onProgressChanged(id, bytesCurrent, bytesTotal));
    }

    void postError(Exception e) {
        post(() -> listener.onError(id, e));
    }

    private void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                event.run();
            }
        });
    }
}
