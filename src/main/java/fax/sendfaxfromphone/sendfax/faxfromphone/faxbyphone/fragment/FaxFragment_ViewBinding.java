/*
 * Connects FaxFragment's view fields and click handler to the inflated layout, and undoes this in
 * unbind. The constructor fills four fields with findRequiredViewAsType, which throws if an id is
 * missing or has the wrong type. It keeps the two clickable views so unbind can detach their
 * listeners. unbind nulls the target's fields and its own references. A second call throws,
 * because the target has already been cleared.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class FaxFragment_ViewBinding implements Unbinder {
    public FaxFragment target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    public View sendFaxView;

    public View vipView;

    public FaxFragment_ViewBinding(final FaxFragment target, View source) {
        this.target = target;

        View view;
        target.nullData = Utils.findRequiredViewAsType(source, R.id.history_null_data, "field 'nullData'", LinearLayout.class);
        target.rcl = Utils.findRequiredViewAsType(source, R.id.history_rcl, "field 'rcl'", RecyclerView.class);
        target.twinklingRefreshLayout = Utils.findRequiredViewAsType(source, R.id.history_trl, "field 'twinklingRefreshLayout'", TwinklingRefreshLayout.class);
        target.vipLly = Utils.findRequiredViewAsType(source, R.id.fax_vip_lly, "field 'vipLly'", LinearLayout.class);
        // Both buttons route to onViewClick, which switches on the view id. The debouncing listener
        // drops repeated taps in quick succession.
        view = Utils.findRequiredView(source, R.id.history_send_fax, "method 'onViewClick'");
        sendFaxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fax_vip, "method 'onViewClick'");
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FaxFragment target = this.target;
        // target being null means unbind has already run, so a repeated call fails instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nullData = null;
        target.rcl = null;
        target.twinklingRefreshLayout = null;
        target.vipLly = null;

        sendFaxView.setOnClickListener(null);
        sendFaxView = null;
        vipView.setOnClickListener(null);
        vipView = null;
    }
}
