/*
 * Connects ImageEditActivity to its layout. The constructor looks up the app bar, the ViewPager
 * and the counter label, and routes the back, crop, adjust and save buttons to onViewClick. unbind
 * clears those fields and listeners.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class ImageEditActivity_ViewBinding implements Unbinder {
  public ImageEditActivity target;

  /**
   * view2 to view5 keep the four clicked views so that unbind can remove their listeners.
   */
  public View view2;

  public View view3;

  public View view4;

  public View view5;

  public ImageEditActivity_ViewBinding(final ImageEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the description when the id is missing from
    // the layout.
    target.appBar = Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.page_view_pager, "field 'viewPager'", ViewPager.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.page_select, "field 'tvSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.page_back, "method 'onViewClick'");
    view2 = view;
    // The debouncing listener ignores a click that follows too closely, so a double tap on crop
    // does not open two crop screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page_crop, "method 'onViewClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page_adjust, "method 'onViewClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.page_save, "method 'onViewClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageEditActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.viewPager = null;
    target.tvSelect = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
  }
}
