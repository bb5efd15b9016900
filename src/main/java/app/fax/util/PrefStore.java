/*
 * Keeps small app settings in several private SharedPreferences files: first-use flags, the chosen
 * country icon and dialling code, the keys used by FaxUtil, the phone id and a count. Each getter
 * opens its file and supplies a default. Each setter writes with apply, which updates memory at
 * once and saves to disk in the background.
 */
package app.fax.util;

import android.content.Context;
import android.content.SharedPreferences;

import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.FaxApplication;
import fax.sendfaxfromphone.sendfax.faxfromphone.faxbyphone.R;

/**
 * 运行时参数 存储类
 */
public class PrefStore {

    /**
     * File names end in PrefsName, and entry keys end in Key or Name. The value under each key
     * must keep one type, because each is read with a fixed typed getter.
     */
    public static String countryPrefsName = "country_name";
    public static String countryIconKey = "country_icon";
    public static String countryCodeKey = "country_code";


    public static String coverPrefsName = "cover_open";
    public static String coverAddKey = "cover_add";

    /**
     * The S3 key, access key and secret key share one file; FaxUtil reads all three into static
     * fields when it loads.
     */
    public static String appKeyPrefsName = "app_key";
    public static String s3KeyName = "app_s3_key";
    public static String accessKeyName = "app_access_key";
    public static String secretKeyName = "app_secret_key";

    public static String phoneIdPrefsName = "phone_id";
    public static String phoneIdKey = "phone_id_number";


    /**
     * The first-add-file flag lives in the same file as the count.
     */
    public static String commendPrefsName = "commend";
    public static String commendCountKey = "commend_number";
    public static String firstAddFileKey = "first_add_file";

    /**
     * 是否添加文件一次
     */

    public static boolean isFirstAddFile() {
        // Defaults to true, so it reads true until setFirstAddFile(false) is stored.
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(commendPrefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(firstAddFileKey, true);
    }

    public static void setFirstAddFile(boolean add) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(commendPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(firstAddFileKey, add);
        edit.apply();
    }

    /**
     * 是否添加封面一次
     */

    public static boolean isCoverAdded() {
        // Also defaults to true until a value is stored.
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(coverPrefsName, Context.MODE_PRIVATE);
        return sp.getBoolean(coverAddKey, true);
    }

    public static void setCoverAdded(boolean add) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(coverPrefsName, Context.MODE_PRIVATE).edit();
        edit.putBoolean(coverAddKey, add);
        edit.apply();
    }

    /**
     * 国家的 code
     */

    public static int getCountryIcon() {
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(countryPrefsName, Context.MODE_PRIVATE);
        // Stores a drawable resource id and defaults to the united_states mipmap.
        return sp.getInt(countryIconKey, R.mipmap.united_states);
    }

    public static void setCountryIcon(int iconId) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(countryPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(countryIconKey, iconId);
        edit.apply();
    }

    public static String getCountryCode() {
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(countryPrefsName, Context.MODE_PRIVATE);
        // Defaults to "+1" when no code has been chosen.
        return sp.getString(countryCodeKey, "+1");
    }

    public static void setCountryCode(String code) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(countryPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(countryCodeKey, code);
        edit.apply();
    }

    /**
     * AWS 参数
     */


    public static String getAccessKey() {
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(appKeyPrefsName, Context.MODE_PRIVATE);
        // Null until fetchKeys stores a value.
        return sp.getString(accessKeyName, null);
    }

    public static void setAccessKey(String accessKey) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(appKeyPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(accessKeyName, accessKey);
        edit.apply();
    }

    public static String getS3Key() {
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(appKeyPrefsName, Context.MODE_PRIVATE);
        // Null until fetchAppKey stores a value; FaxUtil encrypts requests with whatever this
        // returns.
        return sp.getString(s3KeyName, null);
    }

    public static void setS3Key(String s3Key) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(appKeyPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(s3KeyName, s3Key);
        edit.apply();
    }

    public static String getSecretKey() {
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(appKeyPrefsName, Context.MODE_PRIVATE);
        // Null until fetchKeys stores a value.
        return sp.getString(secretKeyName, null);
    }

    public static void setSecretKey(String secretKey) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(appKeyPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(secretKeyName, secretKey);
        edit.apply();
    }

    /**
     * 手机 ID
     */
    public static String getPhoneId() {
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(phoneIdPrefsName, Context.MODE_PRIVATE);
        // Null until FaxUtil.getPhoneId creates and stores an id.
        return sp.getString(phoneIdKey, null);
    }

    public static void setPhoneId(String phoneId) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(phoneIdPrefsName, Context.MODE_PRIVATE).edit();
        edit.putString(phoneIdKey, phoneId);
        edit.apply();
    }

    /**
     * commend count
     */
    public static int getCommendCount() {
        SharedPreferences sp = FaxApplication.getContext().getSharedPreferences(commendPrefsName, Context.MODE_PRIVATE);
        // Starts at 0; setCommendCount overwrites the stored value, so counting up is left to the
        // caller.
        return sp.getInt(commendCountKey, 0);
    }

    public static void setCommendCount(int count) {
        SharedPreferences.Editor edit = FaxApplication.getContext().getSharedPreferences(commendPrefsName, Context.MODE_PRIVATE).edit();
        edit.putInt(commendCountKey, count);
        edit.apply();
    }

}
