/*
 * Connects MoreActivity to its layout. The constructor stores the app bar in the activity and
 * keeps each button in its own field, so that unbind can later clear every listener and throw if
 * the bindings were already cleared.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

/**
 * Connects MoreActivity's app bar and routes its four buttons to onViewClick.
 */
public class MoreActivity_ViewBinding implements Unbinder {
  public MoreActivity target;

  /**
   * view2 is back, view3 privacy, view4 terms and view5 cancel subscription; the order only
   * decides which field holds which view.
   */
  public View view2;

  public View view3;

  public View view4;

  public View view5;

  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the description when the layout lacks the id.
    target.appBar = Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    view = Utils.findRequiredView(source, R.id.more_back, "method 'onViewClick'");
    view2 = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy, "method 'onViewClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_term, "method 'onViewClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cancel_subscription, "method 'onViewClick'");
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
    MoreActivity target = this.target;
    // target is cleared on the first call, which makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;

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
