/*
 * Shows a fullscreen report of one fax's send state as soon as it is constructed. The constructor
 * stores the fax and calls initViews, which shows the popup, finds its views and calls
 * updateStatus to fill them. updateStatus picks one of three layouts by status code. On success it
 * shows phone, page count and dates, and a button that passes the fax to listener.onShareReport;
 * on failure it shows a message and a button for listener.onResend; otherwise it shows a
 * processing message and a button that closes the popup. The button handlers read listener when
 * clicked, so setListener can be called after construction.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;

import app.listener.FaxBeanListener;
import app.listener.ThrottledClickListener;
import app.fax.util.PopupHelper;

public class FaxStatusDialog {
    public Activity activity;
    public FaxBean fax;
    /**
     * Read at click time; while it is null the share and resend buttons do nothing.
     */
    public FaxBeanListener listener;
    public ImageView statusIcon;
    public TextView titleView, failedMessageView,
            phoneView, pageView,
            startDateView, endDateView,
            buttonView;
    public LinearLayout successMessageLayout;

    public FaxStatusDialog(Activity activity, FaxBean fax) {
        this.activity = activity;
        this.fax = fax;
        initViews();
    }

    @SuppressLint("SetTextI18n")
    public final void updateStatus() {
        // With no fax the views keep their layout defaults.
        if (fax == null) return;
        int status = fax.getStatus();
        // 1: sent, 2: failed, otherwise still sending
        if (status == 1) {
            // Success shows the detail block and hides the message text; the other two cases do
            // the reverse.
            successMessageLayout.setVisibility(View.VISIBLE);
            failedMessageView.setVisibility(View.GONE);
            statusIcon.setImageResource(R.mipmap.large_send_success);
            phoneView.setText(fax.getPhoneTo());
            // The page count is turned into text by concatenation, since setText with a bare int
            // would be taken as a string resource id.
            pageView.setText(fax.getPages() + "");
            startDateView.setText(fax.getStartDate());
            endDateView.setText(fax.getDateNow());
            titleView.setText(activity.getResources().getString(R.string.your_fax_sent_successfully));
            // Colors are resolved through the application context rather than the activity.
            titleView.setTextColor(FaxApplication.getContext().getResources().getColor(R.color.green));
            buttonView.setText(activity.getResources().getString(R.string.share_report));
            // Each call to updateStatus replaces the button's listener, so only the handler for
            // the current status stays.
            buttonView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (listener != null) {
                        listener.onShareReport(fax);
                    }
                }
            });
        } else {
            // Every status other than 1 takes this branch: 2 shows as failed, and any other value,
            // e.g. 0 or 3, shows as still being processed.
            successMessageLayout.setVisibility(View.GONE);
            failedMessageView.setVisibility(View.VISIBLE);
            if (status == 2) {
                statusIcon.setImageResource(R.mipmap.large_send_failed);
                failedMessageView.setText(activity.getResources().getString(R.string.status_failed_msg));
                titleView.setText(activity.getResources().getString(R.string.your_fax_failed));
                buttonView.setText(activity.getResources().getString(R.string.resend));
                titleView.setTextColor(FaxApplication.getContext().getResources().getColor(R.color.red));
                buttonView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        if (listener != null) listener.onResend(fax);
                    }
                });
            } else {
                statusIcon.setImageResource(R.mipmap.large_sending);
                failedMessageView.setText(activity.getResources().getString(R.string.status_sending_msg));
                titleView.setText(activity.getResources().getString(R.string.your_fax_processed));
                titleView.setTextColor(FaxApplication.getContext().getResources().getColor(R.color.color_fa8e0f));
                buttonView.setText(activity.getResources().getString(R.string.ok));
                buttonView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        PopupHelper.dismissFullscreen();
                    }
                });
            }
        }
    }

    /**
     * Runs from the constructor; if showFullscreen returns null, no view is found and updateStatus
     * is not called.
     */
    public final void initViews() {
        PopupWindow popup = PopupHelper.showFullscreen(activity, R.layout.dialog_fax_status, 1);
        if (popup != null) {
            View dialogView = popup.getContentView();
            // The close icon takes a plain listener, while the status button uses
            // ThrottledClickListener.
            dialogView.findViewById(R.id.status_close).setOnClickListener(v -> PopupHelper.dismissFullscreen());
            statusIcon = dialogView.findViewById(R.id.status_status);
            titleView = dialogView.findViewById(R.id.status_title);
            failedMessageView = dialogView.findViewById(R.id.status_failed_msg);
            successMessageLayout = dialogView.findViewById(R.id.status_success_msg);
            phoneView = dialogView.findViewById(R.id.status_phone);
            pageView = dialogView.findViewById(R.id.status_page);
            startDateView = dialogView.findViewById(R.id.status_start_date);
            endDateView = dialogView.findViewById(R.id.status_end_date);
            buttonView = dialogView.findViewById(R.id.status_btn);
            updateStatus();
        }
    }

    public void setListener(FaxBeanListener listener) {
        this.listener = listener;
    }
}
