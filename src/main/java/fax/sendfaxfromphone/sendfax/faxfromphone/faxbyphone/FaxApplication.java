/*
 * The application's onCreate publishes it as the static instance, clears the member flag and
 * starts LitePal and BillingManager; static helpers across the app reach the context through it.
 * queryPurchases reads the store's subscription purchases, sends their tokens to the server and
 * replaces the stored SubscribeBean with the server's answer. Each path ends in finishQuery, which
 * posts a FaxContact event on EventBus and optionally shows a toast.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.BillingApi;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.BillingManager;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.SubscribeBean;

import app.model.FaxContact;
import app.network.ApiClient;
import app.network.ApiService;
import app.network.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * The application: sets up the database and billing, and restores subscriptions from the server.
 */
public class FaxApplication extends Application {
    /**
     * Set in onCreate and null until then, so static callers must not run before the application
     * is created.
     */
    public static FaxApplication instance;
    /** Cached member flag; AppUtils.isMember() sets it once a live subscription is found. */
    public static boolean isMember;

    public static FaxApplication getInstance() {
        return instance;
    }

    /**
     * Throws a NullPointerException if called before onCreate has set instance.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static void setMember(boolean member) {
        isMember = member;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // A new app starts as no member until its stored subscription says otherwise.
        isMember = false;
        LitePal.initialize(this);
        BillingManager.init(this);
    }

    /**
     * Sends the tokens of the store's "subs" purchases to the server and stores the subscription it
     * answers with. A FaxContact event follows every outcome; showResult adds a toast.
     */
    public static void queryPurchases(final boolean showResult) {
        List<Purchase> purchases = BillingApi.getInstance().queryPurchases("subs");
        String purchaseTokens = null;
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Tokens are joined with semicolons, so purchases with tokens a and b give a;b.
                purchaseTokens = purchaseTokens == null ? purchase.getPurchaseToken()
                        : purchaseTokens + ";" + purchase.getPurchaseToken();
            }
        }
        // No purchase means no request: the query ends at once as a failure.
        if (purchaseTokens == null) {
            finishQuery(showResult, false);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", getContext().getPackageName());
        params.put("purchaseTokens", purchaseTokens);
        // Every callback, onStart included, calls finishQuery, so listeners get a FaxContact event
        // on each path.
        ApiClient.request(getContext(), ApiClient.createService(ApiService.class).subscribe(params),
                new ResultCallback() {
                    @Override
                    public void onStart() {
                        finishQuery(showResult, false);
                    }

                    @Override
                    public void onRelogin() {
                        finishQuery(showResult, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("fax_application", "queryPurchases: ", e);
                        finishQuery(showResult, false);
                    }

                    @Override
                    public void onSuccess(String data) {
                        boolean saved = false;
                        try {
                            // All earlier rows are deleted first, so at most one SubscribeBean is
                            // stored at a time.
                            LitePal.deleteAll(SubscribeBean.class);
                            // The answer's fields are the row's; only the id is the app's own.
                            SubscribeBean subscribeBean = new Gson().fromJson(data, SubscribeBean.class);
                            subscribeBean.setId(System.currentTimeMillis());
                            // saved stays false when parsing or saving throws; the exception is
                            // only logged.
                            saved = subscribeBean.save();
                        } catch (Exception e) {
                            Log.e("fax_application", "queryPurchases: ", e);
                        }
                        finishQuery(showResult, saved);
                    }
                });
    }

    private static void finishQuery(boolean showResult, boolean success) {
        // The event carries no outcome; only the toast tells success from failure.
        EventBus.getDefault().post(new FaxContact());
        if (showResult) {
            Toast.makeText(getContext(), success ? R.string.subscribe_resume_successfully
                    : R.string.subscribe_resume_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
