/*
 * Shows subscription plans with prices, buys or restores a subscription, and stores the confirmed
 * subscription locally. initViews registers the purchase callback and asks for product details.
 * Those details fill the price labels and are kept for the buy buttons. After a purchase succeeds,
 * its token goes to the server's subscribe call, and the reply replaces every stored SubscribeBean
 * row. Restore collects the current subscription purchase tokens and sends the same request.
 * Network callbacks report only through handler codes, so toasts and finish happen on the main
 * thread.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.gson.Gson;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.base.BaseActivity;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.BillBean;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.BillingApi;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.BillingManager;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.SubscribeBean;

import app.network.ApiClient;
import app.network.ApiService;
import app.network.ResultCallback;
import app.fax.util.AppLinks;
import app.fax.util.AppUtils;
import app.fax.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class BillActivity extends BaseActivity {
    @BindView(R.id.app_bar)
    public View appBar;
    @BindView(R.id.bill_week_price)
    public TextView weekPrice;
    @BindView(R.id.bill_mouth_price)
    public TextView monthPrice;
    @BindView(R.id.bill_year_price)
    public TextView yearPrice;
    /**
     * Each stays null until the matching product-details callback delivers a non-null result;
     * launchPurchase shows a failure toast in that case.
     */
    public SkuDetails weekSku;
    public SkuDetails monthSku;
    public SkuDetails yearSku;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3 -> {
                    showToast(getResources().getString(R.string.subscribe_resume_successfully));
                    dismissLoading();
                }
                case 4 -> {
                    showToast(getResources().getString(R.string.subscribe_resume_failed));
                    dismissLoading();
                }
                case 6 -> {
                    showToast(getResources().getString(R.string.subscribe_successfully));
                    BillActivity.this.finish();
                }
                case 32 -> showToast(getResources().getString(R.string.subscribe_acquisition_failed));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    public void initViews() {
        ViewUtils.fitStatusBar(appBar);
        registerBillingCallbacks();
    }

    public final void registerBillingCallbacks() {
        BillingManager.setPayListener(new BillingManager.PayListener() {
            // User cancel, billing error and failed purchase are ignored here, so the screen shows
            // nothing for those outcomes.
            @Override
            public void userCanceled() {
            }

            @Override
            public void error(String message) {
            }

            @Override
            public void failed(Purchase purchase) {
            }

            @Override
            public void success(Purchase purchase) {
                // The server gets the single purchase token and the app's package name; restore
                // sends the same two keys.
                Map<String, Object> params = new HashMap<>();
                params.put("purchaseTokens", purchase.getPurchaseToken());
                params.put("packageName", FaxApplication.getContext().getPackageName());
                Log.e("bill_activity", "success: " + params.toString());
                ApiClient.request(FaxApplication.getContext(), ApiClient.createService(ApiService.class).subscribe(params),
                        new ResultCallback() {
                            @Override
                            public void onStart() {
                                handler.sendEmptyMessage(32);
                            }

                            @Override
                            public void onRelogin() {
                                // Relogin and error both end in the same acquisition-failed toast.
                                handler.sendEmptyMessage(32);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                handler.sendEmptyMessage(32);
                            }

                            @Override
                            public void onSuccess(String data) {
                                Log.e("bill_activity", "onSuccess: " + data);
                                try {
                                    // Old rows are removed first so only the new subscription
                                    // remains. If the delete fails, it is logged and the save is
                                    // still tried.
                                    LitePal.deleteAll(SubscribeBean.class);
                                } catch (Exception throwable) {
                                    Log.e("bill_activity", "onSuccess: ", throwable);
                                }
                                //添加订阅
                                try {
                                    // The reply is parsed directly as a SubscribeBean and copied
                                    // into a new one that is saved. If parsing or saving throws,
                                    // the error is logged and no message is sent, so the screen
                                    // stays open without a toast.
                                    SubscribeBean bean = new Gson().fromJson(data, SubscribeBean.class);
                                    SubscribeBean subscribeBean = new SubscribeBean();
                                    // save() replaces this id with the row id the database assigns.
                                    subscribeBean.setId(System.currentTimeMillis());
                                    subscribeBean.setAutoRenewing(bean.isAutoRenewing());
                                    subscribeBean.setPurchaseToken(bean.getPurchaseToken());
                                    subscribeBean.setStartTimeMillis(bean.getStartTimeMillis());
                                    subscribeBean.setExpiryTimeMillis(bean.getExpiryTimeMillis());
                                    subscribeBean.setSubscriptionId(bean.getSubscriptionId());
                                    subscribeBean.save();
                                    // After 200 ms the membership check runs, and the success
                                    // message and close happen only when it returns true;
                                    // otherwise nothing further is shown.
                                    handler.postDelayed(this::notifySubscribed, 200);
                                } catch (Exception e) {
                                    Log.e("bill_activity", "onSuccess: ", e);
                                }
                            }

                            private void notifySubscribed() {
                                if (AppUtils.isMember()) {
                                    handler.sendEmptyMessage(6);
                                }
                            }
                        });
            }
        });

        BillingManager.querySkuDetails(new BillingManager.SkuDetailsCallback() {
            @Override
            public void year(SkuDetails details) {
                if (details != null) {
                    yearSku = details;
                    // The label is the plan's string resource with the store price appended in
                    // parentheses.
                    yearPrice.setText(getResources().getString(R.string._1_year) + "(" + details.getPrice() + ")");
                }
            }

            @Override
            public void month(SkuDetails details) {
                if (details != null) {
                    monthSku = details;
                    monthPrice.setText(getResources().getString(R.string._1_mouth) + "(" + details.getPrice() + ")");
                    Log.e("bill_activity", "month: " + details.getPrice());
                }
            }

            // Half-year and in-app details are not used on this screen.
            @Override
            public void halfYears(SkuDetails details) {
            }

            @Override
            public void freeYear(SkuDetails details) {
                // The freeYear result is what backs the week button and the week price label.
                if (details != null) {
                    weekSku = details;
                    weekPrice.setText(getResources().getString(R.string._1_week) + "(" + details.getPrice() + ")");
                }
            }

            @Override
            public void inApp(List<SkuDetails> details) {
            }
        });
    }

    public final void launchPurchase(SkuDetails sku) {
        // A null SKU means the price query has not delivered that plan.
        if (sku != null) {
            BillingManager.launch(this, sku);
        } else {
            showToast(getResources().getString(R.string.subscribe_acquisition_failed));
        }
    }

    public final void restorePurchases() {
        // Every branch below ends by sending code 3 or 4, and that is what dismisses this loading
        // indicator.
        showLoading();
        // Only purchases of type "subs" are gathered, and a null result is treated as an empty
        // list.
        List<Purchase> purchases = BillingApi.getInstance().queryPurchases("subs");
        if (purchases == null) {
            purchases = new ArrayList<>();
        }
        Log.e("bill_activity", "showRestore: " + purchases);
        // Tokens are joined with ";", e.g. purchases with tokens a, b and c give "a;b;c". With one
        // purchase there is no separator, and with none the value stays null.
        String purchaseTokens = null;
        for (Purchase purchase : purchases) {
            if (purchaseTokens == null) {
                purchaseTokens = purchase.getPurchaseToken();
            } else {
                purchaseTokens += ";" + purchase.getPurchaseToken();
            }
        }
        if (purchaseTokens != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("packageName", FaxApplication.getContext().getPackageName());
            params.put("purchaseTokens", purchaseTokens);
            ApiClient.request(FaxApplication.getContext(), ApiClient.createService(ApiService.class).subscribe(params),
                    new ResultCallback() {
                        @Override
                        public void onStart() {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onRelogin() {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e("bill_activity", "onFail: ", throwable);
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onSuccess(String data) {
                            // The success toast is sent before the reply is parsed, so it appears
                            // even if storing the subscription fails below.
                            handler.sendEmptyMessage(3);
                            //清除本地订阅缓存信息并添加订阅
                            try {
                                LitePal.deleteAll(SubscribeBean.class);
                            } catch (Exception throwable) {
                                Log.e("bill_activity", "onSuccess: ", throwable);
                            }
                            try {
                                // This reply is parsed as a BillBean, whose start and expiry times
                                // come as strings and are converted with Long.parseLong. A
                                // non-numeric value throws and lands in the catch, so code 6 is
                                // not sent.
                                BillBean bean = new Gson().fromJson(data, BillBean.class);
                                Log.e("bill_activity", "onSuccess: " + bean.toString());
                                SubscribeBean subscribeBean = new SubscribeBean();
                                subscribeBean.setId(System.currentTimeMillis());
                                subscribeBean.setAutoRenewing(bean.getAutoRenewing());
                                subscribeBean.setPurchaseToken(bean.getPurchaseToken());
                                subscribeBean.setStartTimeMillis(Long.parseLong(bean.getStartTimeMillis()));
                                subscribeBean.setExpiryTimeMillis(Long.parseLong(bean.getExpiryTimeMillis()));
                                subscribeBean.setSubscriptionId(bean.getSubscriptionId());
                                subscribeBean.save();
                                // Unlike the purchase path, this sends code 6 at once, without a
                                // delay or a membership check.
                                handler.sendEmptyMessage(6);
                            } catch (Exception e) {
                                Log.e("bill_activity", "onSuccess:catch ", e);
                            }
                        }
                    });
        } else {
            try {
                // With no purchases to restore, failure is reported and local subscription rows
                // are deleted, so a cached subscription is dropped.
                handler.sendEmptyMessage(4);
                LitePal.deleteAll(SubscribeBean.class);
            } catch (Exception e) {
                Log.e("bill_activity", "refresh: ", e);
            }
        }
    }

    @OnClick({R.id.bill_close, R.id.bill_restore, R.id.bill_week_in,
            R.id.bill_mouth_in, R.id.bill_year_in, R.id.bill_term, R.id.bill_privacy})
    public void onBillClick(View view) {
        switch (view.getId()) {
            // Only the purchase and restore buttons involve billing; terms and privacy open fixed
            // links.
            case R.id.bill_close -> finish();
            case R.id.bill_week_in -> launchPurchase(weekSku);
            case R.id.bill_mouth_in -> launchPurchase(monthSku);
            case R.id.bill_year_in -> launchPurchase(yearSku);
            case R.id.bill_privacy -> AppUtils.openUrl(this, AppLinks.privacyPolicyUrl);
            case R.id.bill_term -> AppUtils.openUrl(this, AppLinks.termsUrl);
            case R.id.bill_restore -> restorePurchases();
        }
    }
}
