/*
 * Connects CropActivity to its layout. The constructor looks up the app bar, crop view and
 * select-all label, stores them in the activity's fields and routes five buttons to onCropClick.
 * unbind undoes the constructor: it clears the fields and detaches the listeners.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view.CropImageView;

public class CropActivity_ViewBinding implements Unbinder {
  public CropActivity target;

  /**
   * view2 to view6 keep the clicked views so that unbind can remove their listeners.
   */
  public View view2;

  public View view3;

  public View view4;

  public View view5;

  public View view6;

  public CropActivity_ViewBinding(final CropActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the description if the layout lacks the id.
    target.appBar = Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.cropImageView = Utils.findRequiredViewAsType(source, R.id.crop_img, "field 'cropImageView'", CropImageView.class);
    // The select-all label is both a bound field and a click target, so it is looked up once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.crop_select_all, "field 'tvSelectAll' and method 'onCropClick'");
    target.tvSelectAll = Utils.castView(view, R.id.crop_select_all, "field 'tvSelectAll'", TextView.class);
    view2 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap on done starts one crop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_back, "method 'onCropClick'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_done, "method 'onCropClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_left, "method 'onCropClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crop_right, "method 'onCropClick'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CropActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.cropImageView = null;
    target.tvSelectAll = null;

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
