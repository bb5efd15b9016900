/*
 * Wires SendFragment's layout for Butter Knife. The constructor looks up each view by id, stores
 * six of them in the fragment's fields, and attaches debounced click listeners to six views that
 * all forward to onViewClick. unbind undoes this by clearing the fields and listeners, and works
 * only once per binding.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

public class SendFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind, so a second unbind reaches the null
     * check and throws.
     */
    public SendFragment target;

    /**
     * Each clickable view is kept so unbind can remove its listener. send_phone_down, send_album
     * and send_vip are held only here, with no field in the fragment.
     */
    public View viewSendFax;

    public View viewPhoneIcon;

    public View viewPhoneCode;

    public View viewPhoneDown;

    public View viewAlbum;

    public View viewVip;

    public SendFragment_ViewBinding(final SendFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so every listed view
        // must exist. The description string only names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.send_fax, "field 'send' and method 'onViewClick'");
        target.send = Utils.castView(view, R.id.send_fax, "field 'send'", TextView.class);
        viewSendFax = view;
        // Butter Knife's DebouncingOnClickListener suppresses clicks that follow too closely, so a
        // rapid double tap on send does not start two sends.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Bound without a click listener; its text watcher is added later in bindPhoneWatcher.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.send_et_number, "field 'etPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.send_phone_icon, "field 'phoneIcon' and method 'onViewClick'");
        target.phoneIcon = Utils.castView(view, R.id.send_phone_icon, "field 'phoneIcon'", ImageView.class);
        viewPhoneIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_phone_code, "field 'phoneCode' and method 'onViewClick'");
        target.phoneCode = Utils.castView(view, R.id.send_phone_code, "field 'phoneCode'", TextView.class);
        viewPhoneCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rcl = Utils.findRequiredViewAsType(source, R.id.send_rcl, "field 'rcl'", RecyclerView.class);
        target.sendBill = Utils.findRequiredViewAsType(source, R.id.send_bill, "field 'sendBill'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.send_phone_down, "method 'onViewClick'");
        viewPhoneDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_album, "method 'onViewClick'");
        viewAlbum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_vip, "method 'onViewClick'");
        viewVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after the binding's own reference has been
        // dropped.
        SendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.send = null;
        target.etPhoneNumber = null;
        target.phoneIcon = null;
        target.phoneCode = null;
        target.rcl = null;
        target.sendBill = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment along
        // with the views.
        viewSendFax.setOnClickListener(null);
        viewSendFax = null;
        viewPhoneIcon.setOnClickListener(null);
        viewPhoneIcon = null;
        viewPhoneCode.setOnClickListener(null);
        viewPhoneCode = null;
        viewPhoneDown.setOnClickListener(null);
        viewPhoneDown = null;
        viewAlbum.setOnClickListener(null);
        viewAlbum = null;
        viewVip.setOnClickListener(null);
        viewVip = null;
    }
}
