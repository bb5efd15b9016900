/*
 * Runs the settings screen, whose five buttons open feedback, MoreActivity, a purchase restore, a
 * share of the store link, or BillActivity, and it also shows the app version. The upgrade and
 * restore entries are hidden once AppUtils.isMember() returns true. That check runs on resume,
 * when the fragment is shown again, and on each FaxContact event, and nothing here makes the
 * entries visible again.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.BillActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.MoreActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseFragment;

import app.model.FaxContact;
import app.fax.util.AppLinks;
import app.fax.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {
    @BindView(R.id.setting_vip)
    public TextView upgrade;
    @BindView(R.id.setting_restore)
    public LinearLayout llyRestore;
    @BindView(R.id.setting_code)
    public TextView code;

    @OnClick({R.id.setting_vip, R.id.setting_contact, R.id.setting_share, R.id.setting_restore, R.id.setting_more})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.setting_contact:
                AppUtils.sendFeedback(requireActivity(), AppLinks.supportEmail);
                return;
            case R.id.setting_more:
                startActivity(new Intent(requireActivity(), MoreActivity.class));
                return;
            case R.id.setting_restore:
                restorePurchase();
                return;
            case R.id.setting_share:
                AppUtils.shareText(requireActivity(), AppLinks.playStoreUrl);
                return;
            case R.id.setting_vip:
                startActivity(new Intent(requireActivity(), BillActivity.class));
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // FaxContact events on the default bus trigger refresh. The register(this) call here is
        // matched by unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);
        // The version name is shown with a "V " prefix, and the text is set once, when the views
        // are built.
        code.setText("V " + AppUtils.getVersionName(FaxApplication.getInstance()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delegates entirely to FaxApplication.queryPurchases. The entries here change later, when
     * refresh, onResume or onHiddenChanged next finds isMember true.
     */
    public final void restorePurchase() {
        FaxApplication.queryPurchases(true);
    }

    /**
     * Runs on the main thread because it changes view visibility. The FaxContact contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(FaxContact faxContact) {
        if (AppUtils.isMember()) {
            upgrade.setVisibility(View.GONE);
            llyRestore.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats the isMember check when the fragment is shown or hidden, so a purchase made while it
     * was hidden is reflected once it reappears.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (AppUtils.isMember()) {
            upgrade.setVisibility(View.GONE);
            llyRestore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isMember()) {
            upgrade.setVisibility(View.GONE);
            llyRestore.setVisibility(View.GONE);
        }
    }
}
