/*
 * Looks up SplashActivity's two panels and start button in an inflated layout, and clears them
 * again on unbind. The constructor fails if any required view is missing, and it routes
 * start-button clicks through a debouncing listener to onViewClick.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public View startView;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.relOne = Utils.findRequiredViewAsType(source, R.id.splash_view_one, "field 'relOne'", RelativeLayout.class);
        target.llyTwo = Utils.findRequiredViewAsType(source, R.id.splash_view_two, "field 'llyTwo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.splash_start, "method 'onViewClick'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relOne = null;
        target.llyTwo = null;

        // The listener is cleared before the reference is dropped, so the button no longer calls
        // back into the activity.
        startView.setOnClickListener(null);
        startView = null;
    }
}
