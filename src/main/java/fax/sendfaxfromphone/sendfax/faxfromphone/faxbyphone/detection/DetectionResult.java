/*
 * Pairs the corners SmartCropper found with the frame they came from, so later steps can check the
 * page and also use that exact frame.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection;

import android.graphics.Point;

/**
 * The page found in one frame: its corners (top-left, top-right, bottom-right, bottom-left, in
 * frame pixels), or null corners when the frame holds no page.
 */
public class DetectionResult {
    private final Point[] corners;
    private final CameraFrame frame;

    public DetectionResult(Point[] corners, CameraFrame frame) {
        this.corners = corners;
        this.frame = frame;
    }

    public Point[] getCorners() {
        return corners;
    }

    public CameraFrame getFrame() {
        return frame;
    }

    /**
     * True when all four corners are there.
     */
    public boolean isPageFound() {
        // Only the first four entries are checked; a longer array still counts as found.
        if (corners == null || corners.length < 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (corners[i] == null) {
                return false;
            }
        }
        return true;
    }
}
