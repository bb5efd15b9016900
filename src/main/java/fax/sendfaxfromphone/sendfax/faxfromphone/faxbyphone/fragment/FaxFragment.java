/*
 * Shows the fax history stored locally as FaxBean rows from LitePal, newest id first, in a
 * RecyclerView, with an empty-state panel and a membership banner. The list lives in the beans
 * field. loadHistory, onHiddenChanged and the status-query callback each reload it from the
 * database, pass it to the adapter, and let updateEmptyView switch between the empty panel and the
 * list. Pull-to-refresh collects pending faxes and asks FaxUtil for their status. Tapping an item
 * builds a status dialog whose resend and share actions lead to sendFax or a PDF share. initViews
 * loads the list before setupViews, so the adapter is created with the loaded list.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity.BillActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.adapter.FaxAdapter;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseFragment;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bean.FaxBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.view.RefreshHeadView;

import app.dialog.FaxStatusDialog;
import app.fax.util.AppUtils;
import app.fax.util.FaxUtil;
import app.fax.util.PopupHelper;
import app.listener.FaxBeanListener;
import app.listener.SendListener;
import app.listener.TextListener;
import app.model.FaxRecord;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * The lint suppression covers the switch in onViewClick, whose case labels are R.id values.
 */
@SuppressLint("NonConstantResourceId")
public class FaxFragment extends BaseFragment {

    @BindView(R.id.history_null_data)
    public LinearLayout nullData;
    @BindView(R.id.history_rcl)
    public RecyclerView rcl;
    @BindView(R.id.history_trl)
    public TwinklingRefreshLayout twinklingRefreshLayout;
    @BindView(R.id.fax_vip_lly)
    public LinearLayout vipLly;

    /**
     * Created in setupViews and null before then, which is why the reload paths check it before
     * calling setFaxes.
     */
    public FaxAdapter adapter;
    /**
     * Rows shown by the adapter, in the same order, so adapter positions index this list directly.
     * After any updateEmptyView call it is never null.
     */
    public List<FaxBean> beans;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fax;
    }

    /**
     * A fresh empty list is in place first, so a failed query in loadHistory still leaves a usable
     * list for the adapter.
     */
    @Override
    public void initViews() {
        beans = new ArrayList<>();
        loadHistory();
        setupViews();
    }

    /**
     * The vip button opens the purchase screen. The send button posts a new, empty FaxRecord on
     * the default EventBus for subscribers to act on.
     */
    @OnClick({R.id.fax_vip, R.id.history_send_fax})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.fax_vip:
                startActivity(new Intent(requireActivity(), BillActivity.class));
                break;
            case R.id.history_send_fax:
                EventBus.getDefault().post(new FaxRecord());
                break;
        }
    }

    /**
     * Acts only when the fragment becomes visible. It refreshes the banner and reloads the
     * history. If the query throws, beans keeps its previous contents.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            if (AppUtils.isMember()) {
                vipLly.setVisibility(View.GONE);
            } else {
                vipLly.setVisibility(View.VISIBLE);
            }
            List<FaxBean> faxBeans = null;
            try {
                faxBeans = LitePal.order("id desc").find(FaxBean.class);
                Log.e("fax_fragment", "onHiddenChanged: " + faxBeans);
            } catch (Exception e) {
                Log.e("fax_fragment", "history_catch ", e);
            }
            if (faxBeans != null) {
                beans = faxBeans;
            }
            updateEmptyView();
            if (adapter != null) {
                adapter.setFaxes(beans);
            }
        }
    }

    /**
     * Updates only the membership banner. The list itself is reloaded in onHiddenChanged,
     * loadHistory or after a status query.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isMember()) {
            vipLly.setVisibility(View.GONE);
        } else {
            vipLly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call from initViews the adapter does not exist yet, so only the empty view is
     * updated. If the query throws, beans keeps whatever it held before.
     */
    public final void loadHistory() {
        try {
            beans = LitePal.order("id desc").find(FaxBean.class);
        } catch (Exception e) {
            Log.e("fax_fragment", "history_catch ", e);
        }
        updateEmptyView();

        if (adapter != null) {
            adapter.setFaxes(beans);
        }
    }

    /**
     * Needs the bound views. Load-more is off, and the listener's onRefresh() runs syncPendingStatus.
     */
    public final void setupViews() {
        twinklingRefreshLayout.setHeaderView(new RefreshHeadView(requireActivity()));
        twinklingRefreshLayout.setEnableLoadmore(false);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                syncPendingStatus();
            }
        });

        rcl.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new FaxAdapter(requireActivity(), beans);
        adapter.setOnFaxActionListener(new FaxAdapter.OnFaxActionListener() {
            @Override
            public void onDeleteClick(int position) {
                // The database row is removed by its id before the list entry, so the position
                // must still refer to the same bean in beans.
                LitePal.delete(FaxBean.class, beans.get(position).getId());
                beans.remove(position);
                adapter.setFaxes(beans);
                updateEmptyView();
            }

            @Override
            public void onItemClick(int position) {
                showFaxStatus(position);
            }
        });
        rcl.setAdapter(adapter);
    }

    /**
     * Joins the unique values of items with status 3 into one comma-separated string; for items
     * "a1" and "b2" it sends "a1,b2". Every path, including an empty list or nothing pending,
     * calls finishRefreshing() on the refresh layout.
     */
    public void syncPendingStatus() {
        if (beans != null && beans.size() > 0) {
            // Stays null until the first pending bean is found, which lets the loop add a comma
            // only between values.
            String uniques = null;
            for (FaxBean bean : beans) {
                // Status 3 marks faxes that were sent and still await a result.
                if (bean.getStatus() == 3) {
                    if (uniques != null) {
                        uniques += ("," + bean.getUnique());
                    } else {
                        uniques = bean.getUnique();
                    }
                }
            }
            // No pending faxes means no query, and the refresh animation is ended directly.
            if (uniques != null && uniques.length() > 0) {
                FaxUtil.queryFaxStatus(requireActivity(), uniques, beans, new SendListener() {
                    @Override
                    public void onSendStart() {
                        // Ends the pull animation as soon as the query starts. onSent later
                        // reloads the list from the database to pick up changed statuses.
                        twinklingRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onSent(FaxBean faxBean) {
                        List<FaxBean> faxBeans = null;
                        try {
                            faxBeans = LitePal.order("id desc").find(FaxBean.class);
                            Log.e("fax_fragment", "onHiddenChanged: " + faxBeans);
                        } catch (Exception e) {
                            Log.e("fax_fragment", "history_catch ", e);
                        }
                        if (faxBeans != null) {
                            beans = faxBeans;
                        }
                        updateEmptyView();
                        if (adapter != null) {
                            adapter.setFaxes(beans);
                        }
                        twinklingRefreshLayout.finishRefreshing();
                    }
                });
            } else {
                twinklingRefreshLayout.finishRefreshing();
            }
        } else {
            twinklingRefreshLayout.finishRefreshing();
        }
    }

    /**
     * Builds the dialog for beans[position]. The same position is captured for a resend, so it
     * must still be valid when the callback fires.
     */
    public final void showFaxStatus(int position) {
        FaxBean faxBean = beans.get(position);
        FaxStatusDialog dialog = new FaxStatusDialog(requireActivity(), faxBean);
        dialog.setListener(new FaxBeanListener() {
            @Override
            public void onResend(FaxBean faxBean) {
                PopupHelper.dismissFullscreen();
                sendFax(faxBean, position);
            }

            @Override
            public void onShareReport(FaxBean faxBean) {
                PopupHelper.dismissFullscreen();
                AppUtils.sharePdf(requireActivity(), faxBean.getPdfPath());
            }
        });
    }

    /**
     * A send needs both a non-empty purchase token and membership. A token with no membership, or
     * no token at all, opens BillActivity instead.
     */
    public final void sendFax(FaxBean faxBean, int position) {
        String token = AppUtils.getPurchaseToken2();
        if (token != null && !token.isEmpty()) {
            if (AppUtils.isMember()) {
                try {
                    SendFragment.showLoading(requireActivity());
                    FaxUtil.uploadFile(faxBean.getPdfPath(), faxBean.getPhoneTo(), AppUtils.getPurchaseToken2(), true, new TextListener() {
                        @Override
                        public void onCancel() {
                            showToast(getResources().getString(R.string.send_fax_failed));
                            PopupHelper.dismissFullscreen();
                        }

                        @Override
                        public void onInput(String text) {
                            // The returned text becomes the fax's unique value, and status 3 marks
                            // it as pending. The next pull-to-refresh therefore includes it in the
                            // status query.
                            faxBean.setStatus(3);
                            faxBean.setUnique(text);
                            faxBean.saveOrUpdate("id = ?", "" + faxBean.getId());
                            // Moves the re-sent bean from its old position to the end of the list.
                            // The database row is updated in place by id.
                            beans.remove(position);
                            beans.add(faxBean);
                            adapter.setFaxes(beans);
                            PopupHelper.dismissFullscreen();
                            showToastResId(R.string.send_success);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("fax_fragment", "showSend: ", e);
                    showToast(getResources().getString(R.string.send_fax_failed));
                    PopupHelper.dismissFullscreen();
                }
            } else {
                startActivity(new Intent(requireActivity(), BillActivity.class));
            }
        } else {
            startActivity(new Intent(requireActivity(), BillActivity.class));
        }
    }

    /**
     * A null list is replaced with an empty one, so later size and get calls are safe. For
     * example, 0 beans shows the empty panel and hides the refresh layout, while 2 beans does the
     * reverse.
     */
    public final void updateEmptyView() {
        if (beans == null || beans.size() <= 0) {
            beans = new ArrayList<>();
            nullData.setVisibility(View.VISIBLE);
            twinklingRefreshLayout.setVisibility(View.GONE);
        } else {
            nullData.setVisibility(View.GONE);
            twinklingRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
}
