/*
 * Full-screen callback for interstitials. Each displayed ad is counted and the next one is
 * preloaded as soon as it appears. On dismissal it starts a cooldown of configTimeout
 * milliseconds, during which showInterstitial shows nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;

public class InterstitialCallback extends FullScreenContentCallback {
    public final InterstitialAdManager.LoadCallback parent;

    public InterstitialCallback(InterstitialAdManager.LoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // From here on, showInterstitial applies its count and cooldown limits.
        InterstitialAdManager.adsEnabled = true;
        RR_SplashActivity.loadCount++;
        AppOpenManager.isShowingAd = true;
        // The preload starts while this ad is still on screen; its result replaces the static ad
        // field.
        InterstitialAdManager.loadInterstitial(parent.context);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.isShowingAd = false;
        InterstitialAdManager.cooldownActive = true;
        // The CooldownTimer clears cooldownActive when the timer finishes; its one-second ticks do
        // nothing.
        new CooldownTimer(RR_SplashActivity.configTimeout, 1000).start();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError e) {
        InterstitialAdManager.interstitialAd = null;
        // Drops the ad and marks the failure, so the next show call may request a new one.
        InterstitialAdManager.adLoading = true;
    }
}
