/*
 * Global settings shared across the app: fixed string labels, the ad unit ids read by the ad
 * classes, and static flags that other classes set and read, plus a network check.
 */
package app.alerts;

import android.content.Context;
import android.net.ConnectivityManager;

public class AppConstants {
    public static String defaultOff = "no";
    public static String defaultOn = "yes";
    public static String defaultNo = "no";
    public static String smallSizeLabel = "1.4 MB";
    public static String largeSizeLabel = "2.1 MB";
    /**
     * Ad unit ids for each ad format; for example, InterstitialAdManager.loadInterstitial reads
     * interstitialAdUnit when building its request.
     */
    public static String openAppAdUnit="YOUR_OPENAPP_AD_UNIT_ID";
    public static String openAppAdUnitBackup="YOUR_OPENAPP_AD_UNIT_ID";
    public static String interstitialAdUnit="YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String nativeAdUnit="YOUR_NATIVE_AD_UNIT_ID";
    public static String nativeAdUnitSecondary="YOUR_NATIVE_AD_UNIT_ID";

    // Static variables
    public static boolean isRated = false;
    public static boolean isPremiumChecked = false;
    public static boolean isPaused = false;
    public static boolean splashDone = false;
    /**
     * Set true on every loadInterstitial call, even when the retry limit skips the request.
     */
    public static boolean interstitialRequested = false;
    public static boolean userInitiated = false;



    /**
     * Returns true only when an active network exists and is both available and connected. A null
     * active network, any exception, or a null ConnectivityManager (which throws here and is
     * caught) all yield false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {

                return true;
            } else {

                return false;
            }
        } catch (Exception e) {
            // The exception is logged, and execution falls through to return false.
            e.printStackTrace();
        }
        return false;
    }
}
