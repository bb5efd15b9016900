/*
 * Shows a screen of links. Back closes it, the terms and privacy entries open the addresses held
 * in AppLinks, and cancel subscription opens the store's subscription management page, all through
 * AppUtils.openUrl.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseActivity;

import app.fax.util.AppLinks;
import app.fax.util.AppUtils;

@SuppressLint("NonConstantResourceId")
public class MoreActivity extends BaseActivity {

    @BindView(R.id.app_bar)
    public View appBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more;
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.more_back, R.id.setting_term, R.id.setting_privacy, R.id.setting_cancel_subscription})
    public void onViewClick(View view) {
        // Only the four bound ids reach here; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.more_back:
                finish();
                break;
            case R.id.setting_term:
                AppUtils.openUrl(this, AppLinks.termsUrl);
                break;
            case R.id.setting_privacy:
                AppUtils.openUrl(this, AppLinks.privacyPolicyUrl);
                break;
            case R.id.setting_cancel_subscription:
                AppUtils.openUrl(this, "https://play.google.com/store/account/subscriptions");
                break;
        }
    }

}
