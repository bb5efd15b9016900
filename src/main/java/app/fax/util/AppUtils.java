/*
 * Static helpers for the UI layer: unit and screen metrics, package and version lookups,
 * subscription checks, phone-number validation, and launchers for browser, store, email and share
 * intents. Metrics, subscription checks and file sharing read the first stored SubscribeBean row
 * or the application context from FaxApplication.getContext(), so they need that context to be
 * live. openStore builds a URL-encoded referrer with buildReferrer and asks getAppEnabledState
 * whether com.android.vending is installed. It then routes to openMarket or openUrl, and
 * openMarket itself falls back to openUrl when its intent cannot be started.
 */
package app.fax.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.bill.SubscribeBean;

import java.io.File;
import java.net.URLEncoder;

import org.litepal.LitePal;

public class AppUtils {

    /**
     * Adding 0.5 before the int cast rounds a positive product to the nearest pixel: 3dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, so 5, where plain truncation would give 4.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    /**
     * Builds utm_source from the lowercased app_name string, prefixed with "theme_" and with
     * spaces turned into underscores, and utm_medium from source. For an app name "Fax Pro" and
     * source "menu" this gives utm_source=theme_fax_pro&utm_medium=menu. The whole pair is then
     * URL-encoded so '=' and '&' become %3D and %26 and it travels as one referrer parameter
     * value. Any failure returns the empty string, which openStore treats as no referrer.
     */
    public static String buildReferrer(Context context, String source) {
        String referrer = "";
        try {
            String medium = "";
            String appName = context.getResources().getString(R.string.app_name).toLowerCase();
            String[] appNameArr = appName.split(" ");
            if (appNameArr != null) {
                StringBuffer appNameBuffer = new StringBuffer();
                appNameBuffer.append("theme");
                appNameBuffer.append("_");
                for (int i = 0; i < appNameArr.length; i++) {
                    appNameBuffer.append(appNameArr[i]);
                    if (i < appNameArr.length - 1) {
                        appNameBuffer.append("_");
                    }
                }
                medium = appNameBuffer.toString();
            }

            if (!TextUtils.isEmpty(medium)) {
                String orderStr = "utm_source=" + medium + "&utm_medium=" + source;
                Log.d("refer", "click referrer = " + orderStr);
                referrer = URLEncoder.encode(orderStr, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return referrer;
    }

    /**
     * Returns -1 for a null context or an uninstalled package, because the swallowed
     * NameNotFoundException leaves packageInfo null. Otherwise it returns PackageManager's enabled
     * setting, which is zero or positive, so callers can test < 0 for absence.
     */
    public static int getAppEnabledState(Context context, String packageName) {
        if (context == null) {
            return -1;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo != null) {
            return packageManager.getApplicationEnabledSetting(packageName);
        }
        return -1;
    }

    /**
     * Falls back to "1" when the app's own package cannot be resolved.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "1";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static float getDensity() {
        return FaxApplication.getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Both screen-size methods read the default display's size in pixels through the application
     * context, not through any particular Activity.
     */
    public static int getScreenHeight() {
        return ((WindowManager) FaxApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static int getScreenWidth() {
        return ((WindowManager) FaxApplication.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }


    public static String getPackageName() {
        return FaxApplication.getContext().getPackageName();
    }

    /**
     * Reads the purchase token from the first stored SubscribeBean; any exception during the
     * lookup or the getter is logged and null is returned.
     */
    public static String getPurchaseToken2() {
        try {
            SubscribeBean subscribeBean = LitePal.findFirst(SubscribeBean.class);
            return subscribeBean.getPurchaseToken();
        } catch (Exception e) {
            Log.e("TAG", "getPurchase: ", e);
        }
        return null;
    }

    public static void openStore(Context context, String appId) {
        if (TextUtils.isEmpty(appId)) return;
        String refer = buildReferrer(context, "");
        if (getAppEnabledState(context, "com.android.vending") < 0) {
            String uri = "https://play.google.com/store/apps/details?id=" + appId;
            if (!TextUtils.isEmpty(refer)) {
                uri = uri + "&referrer=" + refer;
            }
            openUrl(context, uri);
            return;
        }
        String uri = "market://details?id=" + appId;
        if (!TextUtils.isEmpty(refer)) {
            uri = uri + "&referrer=" + refer;
        }
        openMarket(context, uri);
    }

    /**
     * A null activity counts as destroyed, so callers can use this as a single guard before
     * touching UI.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Checks the in-memory flag first; if it is false, it reads the first stored SubscribeBean and
     * treats the user as a member only while the current time is before its expiry millis. A
     * positive result is cached in FaxApplication.isMember, and this method never clears it, so
     * later calls skip the expiry check. Any exception counts as not a member.
     */
    public static boolean isMember() {
        try {
            if (FaxApplication.isMember) {
                return true;
            }
            SubscribeBean subscribeBean = LitePal.findFirst(SubscribeBean.class);
            if (subscribeBean != null && System.currentTimeMillis() < subscribeBean.getExpiryTimeMillis()) {
                FaxApplication.isMember = true;
                return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("TAG", "isMember: ", e);
        }
        return false;
    }

    /**
     * countryCode is passed to libphonenumber's parse as the default region, which is used only
     * when phoneNumber has no leading '+'. A number that cannot be parsed is logged and reported
     * invalid rather than thrown.
     */
    public static boolean isPhoneNumberValid(String phoneNumber, String countryCode) {
        Log.i("XXX", "isPhoneNumberValid: " + phoneNumber + "/" + countryCode);

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            return phoneUtil.isValidNumber(phoneUtil.parse(phoneNumber, countryCode));
        } catch (NumberParseException e) {
            Log.i("XXX", "isPhoneNumberValid NumberParseException was thrown: " + e.toString());
        }
        return false;
    }

    //*********************************************************
    //thirdy app

    public static void openUrl(final Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the viewer. A null context silently does nothing, and failures such as no app
        // being able to view the URI are caught and printed.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pins the intent to com.android.vending so the URI opens in that app; if starting it throws,
     * the same URI is retried without a package restriction through openUrl.
     */
    public static void openMarket(final Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.android.vending");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            if (context != null) {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            openUrl(context, url);
        }
    }

    public static void sendFeedback(Context context, String emailAddress) {
        // The body carries brand, model, Android release and version name so the report identifies
        // the device; no CC address is passed.
        String device = Build.BRAND + " - " + Build.MODEL + " - android " + Build.VERSION.RELEASE + " - app version: " + AppUtils.getVersionName(FaxApplication.getContext());
        String content = "android info: " + device + " \nFor better assistance, we will provide the above information to our developers, please do not delete.\n";
        sendEmail(context, emailAddress, null, "\u231cFAX \u231f\u00a0feedback", content);
    }

    /**
     * A mailto: URI with ACTION_SENDTO limits the chooser to apps that handle mail links. The
     * chooser is started without FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void sendEmail(Context context, String emailAddress, String ccEmailAddress, String subject, String content) {
        Uri uri = Uri.parse("mailto:" + emailAddress);
        final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, emailAddress);
        if (ccEmailAddress != null) {
            intent.putExtra(Intent.EXTRA_CC, ccEmailAddress);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, "Select mailbox"));
    }

    /**
     * Offers plain text to any app accepting ACTION_SEND, with the app name as the chooser title;
     * a null activity means nothing is shown.
     */
    public static void shareText(Activity activity, String content) {
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        textIntent.putExtra(Intent.EXTRA_TEXT, content);
        if (activity != null) {
            activity.startActivity(Intent.createChooser(textIntent, activity.getString(R.string.app_name)));
        }
    }

    public static void sharePdf(Activity activity, String filePath) {
        Intent pdfIntent = new Intent(Intent.ACTION_SEND);
        // The stream URI is built with the application context, and the file at filePath must be
        // readable by the receiving app.
        pdfIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(FaxApplication.getContext(), new File(filePath)));
        // setFlags replaces all flags with the read grant, which lets the receiver open the
        // content URI that getFileUri returns on Android 7.0 and later.
        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pdfIntent.setType("application/pdf");
        if (activity != null) {
            activity.startActivity(Intent.createChooser(pdfIntent, "share.."));
        }
    }

    public static Uri getFileUri(Context context, File file) {
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(context, "fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }
}
