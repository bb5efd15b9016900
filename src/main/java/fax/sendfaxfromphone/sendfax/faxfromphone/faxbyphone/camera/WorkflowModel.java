/*
 * View model for the capture screen. It exposes LiveData for the state, the latest DetectionResult
 * and the confirmed frame, and handleDetection moves the state machine. Steadiness compares each
 * frame's corners with the previous frame's, kept in lastCorners, while steadyCount tracks how
 * many steady frames followed. setLiveValue lets frame-processing code write LiveData from any
 * thread.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera;

import android.app.Application;
import android.graphics.Point;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection.CameraFrame;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection.DetectionResult;

/**
 * State of the page detection. A found page goes DETECTING -> DETECTED -> CONFIRMING while it
 * holds steady, and after STEADY_FRAMES steady frames CONFIRMED, which posts that frame to
 * getPreviewFrame(). A frame without a page goes back to DETECTING; one that moved starts the
 * count again.
 */
public class WorkflowModel extends AndroidViewModel {

    public enum State { NOT_STARTED, DETECTING, DETECTED, CONFIRMING, CONFIRMED, SEARCHING, SEARCHED }

    /**
     * Steady frames after the first detection needed to confirm a page.
     */
    public static final int STEADY_FRAMES = 5;
    /**
     * Largest corner move between frames, as a share of the frame's longer side, that still
     * counts as steady.
     */
    private static final float STEADY_TOLERANCE = 0.02f;

    private final MutableLiveData<State> state = new MutableLiveData<>();
    private final MutableLiveData<DetectionResult> detectionResult = new MutableLiveData<>();
    private final MutableLiveData<CameraFrame> previewFrame = new MutableLiveData<>();
    private boolean ready;
    private int steadyCount;
    private Point[] lastCorners;

    public WorkflowModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<State> getState() {
        return state;
    }

    public MutableLiveData<DetectionResult> getDetectionResult() {
        return detectionResult;
    }

    public MutableLiveData<CameraFrame> getPreviewFrame() {
        return previewFrame;
    }

    /**
     * setValue on the main thread, postValue from any other.
     */
    public static <T> void setLiveValue(MutableLiveData<T> data, T value) {
        // setValue notifies observers at once but is allowed only on the main thread. postValue
        // delivers later on the main thread, and several posts made before then keep only the last
        // value.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    public void setState(State newState) {
        setLiveValue(state, newState);
    }

    /**
     * True once prepare() was called, until stop().
     */
    public boolean isReady() {
        return ready;
    }

    public void prepare() {
        ready = true;
    }

    public void stop() {
        ready = false;
        resetSteady();
    }

    public void restart() {
        resetSteady();
        setState(State.DETECTING);
    }

    public void handleDetection(DetectionResult result) {
        State current = state.getValue();
        // Frames are ignored while the state is unset or NOT_STARTED, after CONFIRMED, and in the
        // search states, so a confirmed page stays until restart().
        if (result == null || (current != State.DETECTING && current != State.DETECTED
                && current != State.CONFIRMING)) {
            return;
        }
        if (!result.isPageFound()) {
            resetSteady();
            if (current != State.DETECTING) {
                setState(State.DETECTING);
            }
            return;
        }
        Point[] corners = result.getCorners();
        CameraFrame frame = result.getFrame();
        // The first page after DETECTING, or one that moved, becomes the new reference with a
        // count of 0.
        if (current == State.DETECTING || !isSteady(corners, frame)) {
            steadyCount = 0;
            lastCorners = corners;
            setState(State.DETECTED);
            return;
        }
        lastCorners = corners;
        steadyCount++;
        // Counting from that reference, steady frames 1 to 4 give CONFIRMING and the fifth gives
        // CONFIRMED: six frames in all, one detection plus five steady ones.
        if (steadyCount < STEADY_FRAMES) {
            setState(State.CONFIRMING);
        } else {
            resetSteady();
            setState(State.CONFIRMED);
            setLiveValue(previewFrame, frame);
        }
    }

    private boolean isSteady(Point[] corners, CameraFrame frame) {
        if (lastCorners == null) {
            return false;
        }
        // For a 720×1280 frame the limit is 0.02 × 1280 = 25.6 px, checked on each axis for each
        // corner.
        float limit = STEADY_TOLERANCE * Math.max(frame.getWidth(), frame.getHeight());
        // Four corners are guaranteed here, since only results that pass isPageFound reach this
        // check.
        for (int i = 0; i < 4; i++) {
            if (Math.abs(corners[i].x - lastCorners[i].x) > limit
                    || Math.abs(corners[i].y - lastCorners[i].y) > limit) {
                return false;
            }
        }
        return true;
    }

    private void resetSteady() {
        steadyCount = 0;
        lastCorners = null;
    }
}
