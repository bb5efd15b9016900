/*
 * Holds static links and a contact address for the app; the store link is built once, when the
 * class loads, from the package name.
 */
package app.fax.util;

public class AppLinks {

    public static String privacyPolicyUrl = "https://fax-app.example/privacy-policy";
    public static String termsUrl = "https://fax-app.example/terms";
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageName();
    public static String supportEmail = "support@fax-app.example";
}
