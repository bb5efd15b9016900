/*
 * Hosts the three main tabs, which are sending, history and settings. A FragmentSwitcher shows one
 * tab at a time by index, and the RadioGroup chooses which. The checked button's label is coloured
 * with the app colour and the others grey. The activity registers with the default EventBus in
 * initViews and unregisters in onDestroy. In between, a FaxRecord event jumps back to the send
 * tab, and each restart posts a new FaxSetting event for other subscribers.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseActivity;

import app.fax.util.ViewUtils;
import app.model.FaxRecord;
import app.model.FaxSetting;
import app.pager.FragmentSwitcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
main page
 */

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_group)
    public RadioGroup group;
    @BindView(R.id.main_send)
    public RadioButton send;
    @BindView(R.id.main_history)
    public RadioButton history;
    @BindView(R.id.main_setting)
    public RadioButton setting;
    @BindView(R.id.app_bar)
    public View appBar;

    public FragmentSwitcher tabSwitcher;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        // Registration must come before any FaxRecord event is posted, or showSendTab misses it.
        EventBus.getDefault().register(this);
        ViewUtils.fitStatusBar(appBar);
        tabSwitcher = new FragmentSwitcher(getSupportFragmentManager(), this);
        tabSwitcher.showFragment(0);
        group.setOnCheckedChangeListener((v, position) -> {
            onTabChecked(v, position);
        });
    }

    /**
     * The checked id picks the index: main_send 0, main_history 1, main_setting 2; any other id
     * changes nothing.
     */
    private void onTabChecked(RadioGroup v, int position) {
        switch (position) {
            case R.id.main_send:
                send.setTextColor(getResources().getColor(R.color.app_color));
                history.setTextColor(getResources().getColor(R.color.select_grey));
                setting.setTextColor(getResources().getColor(R.color.select_grey));
                if (tabSwitcher != null)
                    tabSwitcher.showFragment(0);
                break;
            case R.id.main_history:
                send.setTextColor(getResources().getColor(R.color.select_grey));
                history.setTextColor(getResources().getColor(R.color.app_color));
                setting.setTextColor(getResources().getColor(R.color.select_grey));
                if (tabSwitcher != null)
                    tabSwitcher.showFragment(1);
                break;
            case R.id.main_setting:
                send.setTextColor(getResources().getColor(R.color.select_grey));
                history.setTextColor(getResources().getColor(R.color.select_grey));
                setting.setTextColor(getResources().getColor(R.color.app_color));
                if (tabSwitcher != null)
                    tabSwitcher.showFragment(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        FaxSetting faxSetting = new FaxSetting();
        // This class subscribes only to FaxRecord, so the FaxSetting goes to other registered
        // subscribers.
        EventBus.getDefault().post(faxSetting);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSendTab(FaxRecord faxRecord) {

        if (tabSwitcher != null) {

            tabSwitcher.showFragment(0);
            // check triggers the checked-change listener only when the selection changes, which
            // recolours the labels; the direct showFragment(0) covers the case where send was
            // already checked.
            group.check(R.id.main_send);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
