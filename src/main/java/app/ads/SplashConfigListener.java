/*
 * Applies a remote config fetch on the splash screen and starts preloading ads from it. After a
 * successful fetch it activates the values and marks the activity launched. It then copies each
 * non-empty remote string into static settings on AppConstants or RR_SplashActivity; a key with an
 * empty value keeps its current setting. Finally, defaultOff equal to yes builds a fresh
 * SplashOpenAds, and defaultOn equal to no loads an interstitial.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.renverix.unlimitedvpn.ui.App;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.SplashOpenAds;

import app.alerts.AppConstants;

public class SplashConfigListener implements OnCompleteListener<Void> {
    public final RR_SplashActivity activity;
    public SplashConfigListener(RR_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        // Nothing below runs unless the fetch succeeded, so otherwise every static setting keeps its
        // previous value.
        if (task.isSuccessful()) {
            // Move the fetched remote config into the active values
            FirebaseRemoteConfig remoteConfig = activity.remoteConfig;
            remoteConfig.activate();
            activity.launched = true;
            // matches("") is a full-string regex match, so it is true only for an empty value, and
            // an unset key reads as empty, so unset keys leave their setting unchanged.
            if (!activity.remoteConfig.getString("splash_inter_show").matches("")) {
                AppConstants.defaultNo = ("" +
                        activity.remoteConfig.getString("splash_inter_show"));
            }
            if (!activity.remoteConfig.getString("splash_openad_show").matches("")) {
                AppConstants.defaultOn =
                        ("" + activity.remoteConfig.getString("splash_openad_show"));
            }
            if (!activity.remoteConfig.getString("splashopenad_online").matches("")) {
                AppConstants.defaultOff = ("" + activity.remoteConfig.getString("splashopenad_online"));
            }
            if (!activity.remoteConfig.getString("ginter_Click_Count_in_App").matches("")) {
                // A value like "15" parses to 15; text that isn't a whole number makes parseInt
                // throw NumberFormatException, ending the callback before the later keys are
                // applied.
                RR_SplashActivity.configRetryLimit = Integer.parseInt(("" +
                        activity.remoteConfig.getString("ginter_Click_Count_in_App")));
            }
            if (!activity.remoteConfig.getString("ginter_CountDownTimer").matches("")) {
                RR_SplashActivity.configTimeout = Integer.parseInt(("" +
                        activity.remoteConfig.getString("ginter_CountDownTimer")));
            }
            if (!activity.remoteConfig.getString("ginter_max_inter_ads_show").matches("")) {
                RR_SplashActivity.adRetryLimit = Integer.parseInt(("" +
                        activity.remoteConfig.getString("ginter_max_inter_ads_show")));
            }
            if (!activity.remoteConfig.getString("Splash_OPEN_AD").matches("")) {
                AppConstants.openAppAdUnit = ("" + activity.remoteConfig.getString("Splash_OPEN_AD"));
            }
            if (!activity.remoteConfig.getString("APP_OPEN_AD").matches("")) {
                AppConstants.openAppAdUnitBackup = ("" + activity.remoteConfig.getString("APP_OPEN_AD"));
            }
            if (!activity.remoteConfig.getString("GOOGLE_INTERSTITIAL").matches("")) {
                AppConstants.interstitialAdUnit = ("" + activity.remoteConfig.getString("GOOGLE_INTERSTITIAL"));
            }
            if (!activity.remoteConfig.getString("GOOGLE_NATIVE").matches("")) {
                AppConstants.nativeAdUnit = ("" + activity.remoteConfig.getString("GOOGLE_NATIVE"));
            }
            if (!activity.remoteConfig.getString("GOOGLE_NATIVE_BANNER").matches("")) {
                AppConstants.nativeAdUnitSecondary = ("" + activity.remoteConfig.getString(
                        "GOOGLE_NATIVE_BANNER"));
            }

            // matches("yes") needs the exact whole string, so "Yes" or "yes " don't count.
            if (AppConstants.defaultOff.matches("yes")) {
                // Clearing the stored ad and the loading flag first makes the null check below
                // always pass, so a new SplashOpenAds is always built here.
                SplashOpenAds.appOpenAd = null;
                SplashOpenAds.isLoadingAd = false;
                if (SplashOpenAds.appOpenAd == null) {
                    new SplashOpenAds(((App) App.context));
                }
            }
            // When defaultOn is no, the splash screen skips the open ad, so an interstitial is
            // preloaded.
            if (AppConstants.defaultOn.matches("no")) {
                InterstitialAdManager.loadInterstitial(activity);
            }
        }
    }}
