/*
 * Window helpers for an activity whose content draws under a translucent status bar, with the app
 * bar padded down so it starts below the bar.
 */
package app.fax.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window and app bar helpers for drawing under a translucent status bar.
 */
public class ViewUtils {

    /** Makes the status bar translucent, so the content starts at the top of the screen. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Pads the app bar at the top by the status bar's height, so its content sits below it. */
    public static void fitStatusBar(View appBar) {
        int height = 0;
        int resId = appBar.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the dimension was not found, so the padding stays as it was;
        // each call adds the height again.
        if (resId > 0) {
            height = appBar.getResources().getDimensionPixelSize(resId);
        }
        appBar.setPadding(appBar.getPaddingLeft(), appBar.getPaddingTop() + height,
                appBar.getPaddingRight(), appBar.getPaddingBottom());
    }
}
