package app.ads;

import androidx.annotation.NonNull;

import c.c.b.b.e.a.kd1;
import c.c.b.b.g.d_2;
import c.c.b.b.g.i_2;

import com.renverix.unlimitedvpn.ui.App;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.SplashOpenAds;

import app.alerts.AppConstants;

/**
 * Completion callback for the remote config fetch. It copies remote values into the static ad
 * settings that the splash and ad classes read.
 */
public class SplashConfigListener implements d_2<Void> {
    public final RR_SplashActivity activity;
    public SplashConfigListener(RR_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull i_2<Void> task) {
        // Nothing below runs unless task.l() holds, so otherwise every static setting keeps its
        // previous value.
        if (task.l()) {
            // Move the newer remote config into the active cache when it differs
            c.c.e.q.d_2 remoteConfig = activity.remoteConfig;
            c.c.e.q.n.f_2 newConfig = remoteConfig.c.c();
            if (newConfig != null) {
                c.c.e.q.n.f_2 currentConfig = remoteConfig.d.c();
                if (currentConfig == null || !newConfig.d.equals(currentConfig.d)) {
                    c.c.e.q.n.e_2 currentCache = remoteConfig.d;
                    synchronized (currentCache) {
                        currentCache.e = kd1.d(newConfig);
                    }
                    currentCache.e(newConfig, false).d(remoteConfig.b, new c.c.e.q.a_2(remoteConfig));
                }
            }
            // This is set before any parsing, so it stays true even if a numeric value below fails
            // to parse.
            activity.launched = true;
            // String.matches tests the whole string as a regex, so matches("") is true only for an
            // empty value. An empty remote value therefore leaves the existing default in place.
            if (!activity.remoteConfig.a("splash_inter_show").matches("")) {
                AppConstants.defaultNo = ("" +
                        activity.remoteConfig.a("splash_inter_show"));
            }
            if (!activity.remoteConfig.a("splash_openad_show").matches("")) {
                AppConstants.defaultOn =
                        ("" + activity.remoteConfig.a("splash_openad_show"));
            }
            if (!activity.remoteConfig.a("splashopenad_online").matches("")) {
                AppConstants.defaultOff = ("" + activity.remoteConfig.a("splashopenad_online"));
            }
            if (!activity.remoteConfig.a("ginter_Click_Count_in_App").matches("")) {
                // Integer.parseInt throws NumberFormatException on text such as "3.5" or "abc".
                // That ends the callback and skips every key after this one.
                RR_SplashActivity.configRetryLimit = Integer.parseInt(("" +
                        activity.remoteConfig.a("ginter_Click_Count_in_App")));
            }
            if (!activity.remoteConfig.a("ginter_CountDownTimer").matches("")) {
                RR_SplashActivity.configTimeout = Integer.parseInt(("" +
                        activity.remoteConfig.a("ginter_CountDownTimer")));
            }
            if (!activity.remoteConfig.a("ginter_max_inter_ads_show").matches("")) {
                RR_SplashActivity.adRetryLimit = Integer.parseInt(("" +
                        activity.remoteConfig.a("ginter_max_inter_ads_show")));
            }
            if (!activity.remoteConfig.a("Splash_OPEN_AD").matches("")) {
                AppConstants.openAppAdUnit = ("" + activity.remoteConfig.a("Splash_OPEN_AD"));
            }
            if (!activity.remoteConfig.a("APP_OPEN_AD").matches("")) {
                AppConstants.openAppAdUnitBackup = ("" + activity.remoteConfig.a("APP_OPEN_AD"));
            }
            if (!activity.remoteConfig.a("GOOGLE_INTERSTITIAL").matches("")) {
                AppConstants.interstitialAdUnit = ("" + activity.remoteConfig.a("GOOGLE_INTERSTITIAL"));
            }
            if (!activity.remoteConfig.a("GOOGLE_NATIVE").matches("")) {
                AppConstants.nativeAdUnit = ("" + activity.remoteConfig.a("GOOGLE_NATIVE"));
            }
            if (!activity.remoteConfig.a("GOOGLE_NATIVE_BANNER").matches("")) {
                AppConstants.nativeAdUnitSecondary = ("" + activity.remoteConfig.a(
                        "GOOGLE_NATIVE_BANNER"));
            }

            int configRetryLimit = RR_SplashActivity.configRetryLimit;
            int configTimeout = RR_SplashActivity.configTimeout;
            int adRetryLimit = RR_SplashActivity.adRetryLimit;
            // matches("yes") needs the exact text, so "Yes" or " yes" do not count. Ad state is
            // cleared before a new SplashOpenAds is built.
            if (AppConstants.defaultOff.matches("yes")) {
                SplashOpenAds.appOpenAd = null;
                SplashOpenAds.isLoadingAd = false;
                if (SplashOpenAds.appOpenAd == null) {
                    new SplashOpenAds(((App) App.appContext));
                }
            }
            // Only the exact value "no" loads an interstitial here, while SplashNextRunnable shows
            // the open ad only on "yes".
            if (AppConstants.defaultOn.matches("no")) {
                InterstitialAdManager.loadInterstitial(activity);
            }
        }
    }}
