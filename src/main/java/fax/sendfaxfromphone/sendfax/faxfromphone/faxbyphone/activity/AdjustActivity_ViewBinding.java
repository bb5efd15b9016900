/*
 * Connects AdjustActivity's annotated fields to views in its inflated layout, and sends clicks on
 * the back, cancel, set and reset buttons to onViewClick. The constructor does all the binding;
 * unbind clears the fields and listeners and may be called only once.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class AdjustActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public AdjustActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  public View backView;

  public View cancelView;

  public View setView;

  public View resetView;

  public AdjustActivity_ViewBinding(final AdjustActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field or method when the layout lacks
    // the id, so a missing view fails here, during binding.
    target.appBar = Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.seekContrast = Utils.findRequiredViewAsType(source, R.id.adjust_seek_contrast, "field 'seekContrast'", SeekBar.class);
    target.seekBrightness = Utils.findRequiredViewAsType(source, R.id.adjust_seek_brightness, "field 'seekBrightness'", SeekBar.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.adjust_group, "field 'group'", RadioGroup.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.adjust_image, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.adjust_back, "method 'onViewClick'");
    backView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust_cancel, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust_set, "method 'onViewClick'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adjust_reset, "method 'onViewClick'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdjustActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.seekContrast = null;
    target.seekBrightness = null;
    target.group = null;
    target.img = null;

    // Clearing the listeners drops the views' references to the activity.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    setView.setOnClickListener(null);
    setView = null;
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
