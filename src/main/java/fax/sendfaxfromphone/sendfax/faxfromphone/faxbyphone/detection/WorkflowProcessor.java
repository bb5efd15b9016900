/*
 * The per-frame step between CameraSource and WorkflowModel. It scans the bitmap for page corners,
 * updates or clears the overlay, and posts the result to the model's LiveData.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.detection;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera.GraphicOverlay;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.camera.WorkflowModel;
import me.pqpo.smartcropperlib.SmartCropper;

/**
 * Looks for a page in each frame with SmartCropper, outlines it on the overlay and hands the
 * result to the model.
 */
public class WorkflowProcessor {
    private final GraphicOverlay graphicOverlay;
    private final WorkflowModel workflowModel;

    /**
     * The third argument is a listener slot the caller leaves null; it is not used.
     */
    public WorkflowProcessor(GraphicOverlay graphicOverlay, WorkflowModel workflowModel, Object listener) {
        this.graphicOverlay = graphicOverlay;
        this.workflowModel = workflowModel;
    }

    public void process(CameraFrame frame) {
        DetectionResult result = new DetectionResult(SmartCropper.scan(frame.getBitmap()), frame);
        if (graphicOverlay != null) {
            // Corners are in bitmap pixels, and passing the bitmap's size lets the overlay scale
            // them to its own size; a frame with no page clears the outline.
            graphicOverlay.setPage(result.isPageFound() ? result.getCorners() : null,
                    frame.getWidth(), frame.getHeight());
        }
        // setLiveValue picks setValue or postValue, since frames may arrive off the main thread.
        WorkflowModel.setLiveValue(workflowModel.getDetectionResult(), result);
    }
}
