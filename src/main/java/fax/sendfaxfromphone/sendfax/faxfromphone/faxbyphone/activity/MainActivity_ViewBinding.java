/*
 * Connects MainActivity to its layout by looking up the app bar, the RadioGroup and its three
 * buttons. No click listeners are bound here; tab changes go through the listener set in
 * initViews. unbind clears the fields and throws if called a second time.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing id fails with an error naming the field description.
    target.appBar = Utils.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.group = Utils.findRequiredViewAsType(source, R.id.main_group, "field 'group'", RadioGroup.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.main_send, "field 'send'", RadioButton.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.main_history, "field 'history'", RadioButton.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.main_setting, "field 'setting'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBar = null;
    target.group = null;
    target.send = null;
    target.history = null;
    target.setting = null;
  }
}
