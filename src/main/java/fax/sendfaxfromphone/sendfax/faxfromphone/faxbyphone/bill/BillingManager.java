/*
 * Wraps a BillingApi singleton in static helpers. init hands it a purchase-update listener and a
 * connection listener, and routes purchase outcomes to one shared PayListener. isMember asks for
 * owned purchases and counts the user as a member once any purchase passes handlePurchase. The
 * query methods fetch subscription details by id into the shared BillingModel and a
 * SkuDetailsCallback. All state is static, so one listener and one model serve the whole process,
 * and isMember answers false whenever BillingApi's isContented flag is off.
 */
package fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;

import java.util.List;

public class BillingManager {

    private static final String TAG = "BillingManager";
    /**
     * The single receiver for purchase outcomes from the update listener that init registers.
     * setPayListener replaces it, and while it is null those outcomes are only logged.
     */
    private static PayListener mPayListener;

    /**
     * Built once with three SkuBeans. The query callbacks attach fetched SkuDetails to these
     * beans, so code reading getModel sees details only after the matching query callback has run.
     */
    private static BillingModel mModel = new BillingModel(
            new BillingModel.SkuBean(
                    "sku_month", "Month"),
            new BillingModel.SkuBean(
                    "sku_year", "Year"),
            new BillingModel.SkuBean(
                    "sku_member", "One-Time Purchase")
    );


    /**
     * Starts at -1 and is then written as 1 or 0 by isMember and the purchase listener in init.
     * isMember works out its answer afresh on each call rather than returning this value.
     */
    private static int memberStatus = -1;


    public static BillingModel getModel() {
        return mModel;
    }

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * Returns false at once while BillingApi reports no connection. Otherwise it queries all owned
     * purchases and returns true on the first one that handlePurchase accepts, recording 1. A null
     * list, or a list with no accepted purchase, records 0 and returns false.
     */
    public static boolean isMember() {
        Log.d(TAG, "memberStatus = " + memberStatus);

        if (memberStatus != -1) {
            Log.d(TAG, "local member states has invalid");
        }

        if (!BillingApi.getInstance().isContented) {
            Log.d(TAG, "discontented, so isMember is false");
            return false;
        }

        List<Purchase> purchaseList = BillingApi.getInstance().queryAllPurchases();
        if (purchaseList != null) {
            Log.e(TAG, "isMember:List<Purchase>.szie =  " + purchaseList.size());
            for (Purchase p : purchaseList) {
                Log.e(TAG, "isMember:purchase =  " + p.toString());
                if (BillingApi.getInstance().handlePurchase(p)) {
                    memberStatus = 1;
                    return true;
                }
            }
        } else {
            Log.e(TAG, "isMember::List<Purchase>.null  ");
        }
        memberStatus = 0;
        return false;
    }

    /**
     * Returns the client's response code, so OK means the purchase screen was launched, not that
     * anything was bought. The purchase itself is reported later to the update listener set up in
     * init.
     */
    public static int launch(Activity activity, SkuDetails details) {
        BillingResult result = BillingApi.getInstance().launchBillingFlow(activity, details);
        if (result.getResponseCode() != BillingResponseCode.OK) {
            return result.getResponseCode();
        }

        return BillingResponseCode.OK;
    }

    /**
     * Starts three independent asynchronous subscription queries, one id each, so their callbacks
     * can arrive in any order and each can fail on its own. Each handler keeps only the first
     * SkuDetails, stores it in a model bean and passes it to the callback. A failed query passes
     * null, while an OK answer with an empty list calls nothing.
     */
    public static void querySkuDetails(SkuDetailsCallback callback) {
        // Query sku details
        BillingApi.getInstance().querySkuDetailsAsync(BillingClient.SkuType.SUBS, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                Log.d(TAG, "Month skuDetailsList size = " + skuDetailsList.size());
                if (skuDetailsList.size() != 0) {
                    mModel.getMonth().setSkuDetails(skuDetailsList.get(0));
                    callback.month(skuDetailsList.get(0));
                }
            } else {
                Log.e(TAG, "querySkuDetails : code = " + billingResult.getResponseCode()
                        + ", msg = " + billingResult.getDebugMessage());
                callback.month(null);
            }
        }, "month_price_18.99");

        BillingApi.getInstance().querySkuDetailsAsync(BillingClient.SkuType.SUBS, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                Log.d(TAG, "year skuDetailsList size = " + skuDetailsList.size());
                if (skuDetailsList.size() != 0) {
                    mModel.getYear().setSkuDetails(skuDetailsList.get(0));
                    callback.year(skuDetailsList.get(0));
                }
            } else {
                Log.e(TAG, "querySkuDetails : code = " + billingResult.getResponseCode()
                        + ", msg = " + billingResult.getDebugMessage());
                callback.year(null);
            }
        }, "year_price_87.99");



        BillingApi.getInstance().querySkuDetailsAsync(BillingClient.SkuType.SUBS, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                Log.d(TAG, "week skuDetailsList size = " + skuDetailsList.size());
                if (skuDetailsList.size() != 0) {
                    mModel.getMember().setSkuDetails(skuDetailsList.get(0));
                    callback.freeYear(skuDetailsList.get(0));
                }
            } else {
                Log.e(TAG, "querySkuDetails : code = " + billingResult.getResponseCode()
                        + ", msg = " + billingResult.getDebugMessage());
                callback.freeYear(null);
            }
        }, "week_price_5.99");
    }


    /**
     * Follows the same pattern with two queries. The first fills the year bean and answers
     * halfYears, and the second fills the member bean and answers year. The two answers come
     * separately and in any order.
     */
    public static void queryYearSkuDetails(SkuDetailsCallback callback) {
        // Query sku details
        BillingApi.getInstance().querySkuDetailsAsync(BillingClient.SkuType.SUBS, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                Log.d(TAG, "Year skuDetailsList size = " + skuDetailsList.size());
                if (skuDetailsList.size() != 0) {
                    mModel.getYear().setSkuDetails(skuDetailsList.get(0));
                    callback.halfYears(skuDetailsList.get(0));
                }
            } else {
                Log.e(TAG, "querySkuDetails : code = " + billingResult.getResponseCode()
                        + ", msg = " + billingResult.getDebugMessage());
                callback.halfYears(null);
            }
        }, "scanner_sub_half_year_9.9");

        BillingApi.getInstance().querySkuDetailsAsync(BillingClient.SkuType.SUBS, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK && skuDetailsList != null) {
                Log.d(TAG, "Member skuDetailsList size = " + skuDetailsList.size());
                if (skuDetailsList.size() != 0) {
                    mModel.getMember().setSkuDetails(skuDetailsList.get(0));
                    callback.year(skuDetailsList.get(0));
                }
            } else {
                Log.e(TAG, "querySkuDetails : code = " + billingResult.getResponseCode()
                        + ", msg = " + billingResult.getDebugMessage());
                callback.year(null);
            }
        }, "scanner_sub_year_19.9");
    }

    /**
     * Each method receives one SkuDetails per query, or null when that query failed. Nothing in
     * this class calls inApp.
     */
    public interface SkuDetailsCallback {
        void month(SkuDetails details);
        void year(SkuDetails details);
        void halfYears(SkuDetails details);
        void freeYear(SkuDetails details);
        void inApp(List<SkuDetails> details);
    }


    /**
     * Nothing in this class reports true; it is called with false only when the connection reports
     * discontented.
     */
    public interface MemberListener{
        void isMember(boolean isMember);
    }

    /**
     * An OK update calls success or failed once per purchase. USER_CANCELED calls userCanceled,
     * and any other code calls error with the result's text.
     */
    public interface PayListener {
        void success(Purchase purchase);
        void failed(Purchase purchase);
        void userCanceled();
        void error(String msg);
    }

    public static void setPayListener(PayListener payListener) {
        mPayListener = payListener;
    }


    /**
     * For an OK update with a list, each purchase goes through handlePurchase and is reported as
     * success or failed, so one update can produce several calls. A USER_CANCELED code, and every
     * other code, each produce one call. Each PayListener call is skipped while no listener is
     * set.
     */
    public static void init(Context context, MemberListener listener) {
        BillingApi.getInstance().init(context, (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingResponseCode.OK && list != null) {
                for (Purchase p : list) {
                    if (BillingApi.getInstance().handlePurchase(p)) {
                        if (mPayListener != null) {
                            mPayListener.success(p);
                            memberStatus = 1;
                        }
                        Log.e(TAG, "init: success");
                    } else {
                        if (mPayListener != null) {
                            mPayListener.failed(p);
                        }
                        Log.e(TAG, "init:fail " + p);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                Log.d(TAG, "onPurchasesUpdated : user canceled");
                if (mPayListener != null) {
                    mPayListener.userCanceled();
                }
            } else {
                // Handle any other error codes.
                Log.e(TAG, "onPurchasesUpdated : code = " + billingResult.getResponseCode()
                        + ", msg = " + billingResult.getDebugMessage());
                if (mPayListener != null) {
                    mPayListener.error(billingResult.toString());
                }
            }
        }, new BillingApi.ConnectListener() {
            @Override
            public void contented() {
                Log.e(TAG, "contented: ");
                // Each successful connection sets the app-wide member flag to false.
                FaxApplication.setMember(false);
            }

            @Override
            public void discontented() {
                Log.e(TAG, "discontented: ");
                // listener is the optional argument of init. The one-argument init passes null, so
                // a disconnection is then only logged.
                if (listener != null) {
                    listener.isMember(false);
                }
            }
        });
    }
}
