/*
 * Static holder for a single interstitial ad and the flags that gate it. showInterstitial shows a
 * loaded ad or requests a new one; loadInterstitial asks the ads SDK, and LoadCallback either
 * stores the result or sets adLoading after a failure, which lets a later show call retry.
 * InterstitialCallback and CooldownTimer update the same static fields, and counters in
 * RR_SplashActivity limit how often ads are shown and loaded.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;

import app.alerts.AppConstants;

public class InterstitialAdManager {
    public static InterstitialAd interstitialAd = null;
    /**
     * True after a failed load or a failed show and false once an ad loads; showInterstitial
     * requests a new ad only while it is true.
     */
    public static boolean adLoading = false;
    public static boolean cooldownActive = false;
    /**
     * Turns true once an interstitial has been shown; from then on showInterstitial applies the
     * count and cooldown limits.
     */
    public static boolean adsEnabled = false;

    public static void showInterstitial(Activity activity) {
        // Until the first ad has been shown, a loaded ad is displayed at once, with no limits
        // applied.
        if (!adsEnabled) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                return;
            }
            if (!isConnected(activity) || !adLoading) {
                return;
            }
        } else {
            // Every call is counted. For example, with configRetryLimit 2, the third call since
            // the last show raises the count to 3, which exceeds 2, so the ad may show and the
            // count resets to 0.
            RR_SplashActivity.showCount++;
            if (interstitialAd != null) {
                // A show also needs no cooldown running and loadCount not yet equal to
                // adRetryLimit.
                if (!cooldownActive && RR_SplashActivity.showCount > RR_SplashActivity.configRetryLimit && RR_SplashActivity.loadCount != RR_SplashActivity.adRetryLimit) {
                    RR_SplashActivity.showCount = 0;
                    interstitialAd.show(activity);
                }
                // A loaded ad that is blocked here is kept for a later call instead of being
                // reloaded.
                return;
            }
            if (!isConnected(activity) || !adLoading) {
                return;
            }
        }
        // Reached only when no ad is held, the device is online and the last load or show attempt
        // failed.
        loadInterstitial(activity);
    }

    public static boolean isConnected(Activity activity) {
        NetworkInfo activeNetwork = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A null active network counts as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void loadInterstitial(final Context context) {
        // This flag is set even when the request below is skipped.
        AppConstants.interstitialRequested = true;
        // Once loadCount reaches adRetryLimit, no further ads are requested.
        if (RR_SplashActivity.loadCount == RR_SplashActivity.adRetryLimit) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                context,
                AppConstants.interstitialAdUnit,
                adRequest,
                new LoadCallback(context)
        );
    }

    // Load callback that keeps the context used to request the next ad
    public static class LoadCallback extends InterstitialAdLoadCallback {
        public final Context context;

        public LoadCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            adLoading = false;
            interstitialAd = ad;
            // The full-screen callback keeps this LoadCallback so it can reuse the stored context
            // to preload the next ad.
            interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            InterstitialAdManager.interstitialAd = null;
            // Marks the failure, so the next showInterstitial while online retries the load.
            adLoading = true;
        }
    }
}
