/*
 * Builds a fullscreen loading dialog with an animated LoadingView and a message line that
 * setMessage can change, and outside touches do not dismiss it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

/**
 * Only the last dialog built by build is kept in the static fields; each call replaces them.
 */
public class LoadingDialog extends Dialog {
    public static LoadingDialog instance;
    public static TextView messageView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds the dialog but does not show it; the caller must call show on the returned instance.
     */
    public static LoadingDialog build(Context context) {
        instance = new LoadingDialog(context, R.style.Dialog_Loading);
        // The window is sized to match the parent and centered before the content view is set.
        WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        instance.getWindow().setAttributes(lp);
        instance.setContentView(R.layout.dialog_loading);
        instance.setCanceledOnTouchOutside(false);
        messageView = instance.findViewById(R.id.text);
        LoadingView loadingView = instance.findViewById(R.id.view_loading_load);
        // The animation starts at build time rather than when the dialog is shown.
        loadingView.startAnim(80, 20);
        return instance;
    }

    /**
     * Needs build to have run first; before that messageView is null.
     */
    public static void setMessage(String message) {
        messageView.setText(message);
    }
}
