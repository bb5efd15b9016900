/*
 * Binds the settings screen's views to a SettingFragment and sends their clicks to it. The
 * constructor looks up each view by id in the given root and stores three of them in the
 * fragment's fields. It gives five of them a debouncing listener that calls the fragment's
 * onViewClick, and keeps each clicked view in a field of its own so unbind can detach it. unbind
 * is meant to run once, after construction, and clears both the fragment's fields and the
 * listeners.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment target;

  public View vipView;

  public View restoreView;

  public View moreView;

  public View contactView;

  public View shareView;

  /**
   * findRequiredView throws when an id is missing from source, and the description string names
   * the field or method involved, so a layout that lacks any of these ids fails here rather than
   * at the first click.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.setting_code, "field 'code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_vip, "field 'upgrade' and method 'onViewClick'");
    target.upgrade = Utils.castView(view, R.id.setting_vip, "field 'upgrade'", TextView.class);
    vipView = view;
    // The debouncing listener drops a click that comes right after an earlier one; each view
    // passes itself to onViewClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_restore, "field 'llyRestore' and method 'onViewClick'");
    target.llyRestore = Utils.castView(view, R.id.setting_restore, "field 'llyRestore'", LinearLayout.class);
    restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The more, contact and share views only get a click handler; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.setting_more, "method 'onViewClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_contact, "method 'onViewClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_share, "method 'onViewClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.upgrade = null;
    target.llyRestore = null;

    // Detaching the listeners drops the references from these views back to the fragment, whose
    // fields were already cleared above.
    vipView.setOnClickListener(null);
    vipView = null;
    restoreView.setOnClickListener(null);
    restoreView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
