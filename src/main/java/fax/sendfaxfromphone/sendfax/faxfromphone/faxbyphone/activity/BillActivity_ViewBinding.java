/*
 * Connects BillActivity's annotated fields to its price labels and app bar, and sends clicks from
 * seven buttons to onBillClick. The constructor looks up and wires every view; unbind clears the
 * fields and click listeners and may be called only once.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public BillActivity target;

  /**
   * Each button view is kept so unbind can later remove its listener; the field names follow the
   * layout ids, including "mouth" for the month plan.
   */
  public View closeView;

  public View restoreView;

  public View weekInView;

  public View mouthInView;

  public View yearInView;

  public View termView;

  public View privacyView;

  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method when the layout lacks
    // that id, so a layout without any of these views fails during binding rather than on first
    // use.
    target.appBar = Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.weekPrice = Utils.findRequiredViewAsType(source, R.id.bill_week_price, "field 'weekPrice'", TextView.class);
    target.monthPrice = Utils.findRequiredViewAsType(source, R.id.bill_mouth_price, "field 'monthPrice'", TextView.class);
    // These are the labels the product-details callbacks write prices into.
    target.yearPrice = Utils.findRequiredViewAsType(source, R.id.bill_year_price, "field 'yearPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bill_close, "method 'onBillClick'");
    closeView = view;
    // The debouncing listener ignores clicks that come in quick succession, so one tap starts at
    // most one purchase flow or restore.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick(p0);
      }
    });
    // Every button, restore included, is routed to the same onBillClick, which chooses the action
    // by view id.
    view = Utils.findRequiredView(source, R.id.bill_restore, "method 'onBillClick'");
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_week_in, "method 'onBillClick'");
    weekInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_mouth_in, "method 'onBillClick'");
    mouthInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_year_in, "method 'onBillClick'");
    yearInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_term, "method 'onBillClick'");
    termView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill_privacy, "method 'onBillClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBillClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any product-details callback that still writes a price label would find these
    // fields null.
    target.appBar = null;
    target.weekPrice = null;
    target.monthPrice = null;
    target.yearPrice = null;

    // Clearing each listener drops the button's reference to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
    weekInView.setOnClickListener(null);
    weekInView = null;
    mouthInView.setOnClickListener(null);
    mouthInView = null;
    yearInView.setOnClickListener(null);
    yearInView = null;
    termView.setOnClickListener(null);
    termView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
