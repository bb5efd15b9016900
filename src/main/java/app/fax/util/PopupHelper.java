/*
 * Shows and dismisses two kinds of popup over an activity's window. Each kind is kept in one
 * static slot, so showing a new one first dismisses the old one. The full-screen kind is focusable
 * and covers the window. The dimmed kind wraps its content, leaves focus with the activity, and
 * fades the window alpha from 1 to 0.3; dismissDimmed fades it back. Both map gravity 0, 1 and 2
 * to top, center and bottom, and any other value to center.
 */
package app.fax.util;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class PopupHelper {

    public static PopupWindow dimmedPopup;
    public static PopupWindow fullscreenPopup;
    /**
     * Holds the inflated content of the current dimmed popup.
     */
    public static View dimmedView;

    /**
     * Shows the popup over the full screen (like a dialog).
     */
    public static PopupWindow showFullscreen(Activity activity, int layoutResId, int gravity) {
        // Returns null without showing anything when the activity is null, destroyed or finishing.
        if (isActivityGone(activity)) {
            return null;
        }

        dismissFullscreen(); // dismiss existing full-screen popup if any
        fullscreenPopup = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root and no attach flag, inflate attaches the layout to the new
        // LinearLayout and returns that LinearLayout, so the popup content is the wrapper.
        View popupView = inflater.inflate(layoutResId, new LinearLayout(activity));

        fullscreenPopup.setContentView(popupView);
        fullscreenPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        fullscreenPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        fullscreenPopup.setFocusable(true);
        // Focusable, so key events such as back go to the popup.
        fullscreenPopup.setOutsideTouchable(false);

        switch (gravity) {
            case 0:
                fullscreenPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.TOP, 0, 0);
                break;
            case 1:
                fullscreenPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
                break;
            case 2:
                fullscreenPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                break;
            default:
                fullscreenPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        }
        return fullscreenPopup;
    }


    /**
     * Animates the window alpha from fromAlpha to toAlpha over 500 ms, writing the params back on
     * every frame. This changes the whole activity window, not the popup.
     */
    public static void animateDim(Activity activity, float fromAlpha, float toAlpha) {
        final Window window = activity.getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (float) valueAnimator.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        animator.start();
    }

    /**
     * Dismiss full-screen popup.
     */
    public static void dismissFullscreen() {
        // The slot is cleared only when the popup was showing; a popup already closed another way
        // stays referenced until the next show replaces it.
        if (fullscreenPopup != null && fullscreenPopup.isShowing()) {
            fullscreenPopup.dismiss();
            fullscreenPopup = null;
        }
    }

    /**
     * Dismiss dimmed popup.
     */
    public static void dismissDimmed(Activity activity) {
        if (dimmedPopup != null && dimmedPopup.isShowing()) {
            // Fades back from 0.3 to full opacity. This runs only when a dimmed popup is showing,
            // so a window dimmed without one is not restored here.
            animateDim(activity, 0.3f, 1f); // reset alpha from dimmed
            dimmedPopup.dismiss();
            dimmedPopup = null;
        }
    }

    /**
     * isDestroyed needs API 17; the annotation silences the lint check for it.
     */
    @SuppressLint("NewApi")
    public static boolean isActivityGone(Activity activity) {
        if (activity == null) return true;
        return activity.isDestroyed() || activity.isFinishing();
    }

    public static View showDimmed(Activity activity, int layoutResId, int gravity) {
        if (isActivityGone(activity)) {
            return null;
        }

        dismissDimmed(activity); // dismiss existing dimmed popup if any

        // Inflate popup view
        dimmedPopup = new PopupWindow();
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // As in showFullscreen, dimmedView is the LinearLayout wrapper, not the layout's own root.
        dimmedView = inflater.inflate(layoutResId, new LinearLayout(activity));
        dimmedPopup.setContentView(dimmedView);

        // Configure and show popup
        dimmedPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        dimmedPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the activity beneath keeps key input while the popup shows.
        dimmedPopup.setFocusable(false);
        dimmedPopup.setOutsideTouchable(false);
        // The fade starts before the popup is shown and runs alongside it.
        animateDim(activity, 1f, 0.3f);
        switch (gravity) {
            case 0:
                dimmedPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.TOP, 0, 0);
                break;
            case 1:
                dimmedPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
                break;
            case 2:
                dimmedPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                break;
            default:
                dimmedPopup.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
        }
        return dimmedView;
    }
}
