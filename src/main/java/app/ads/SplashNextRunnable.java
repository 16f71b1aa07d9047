/*
 * Decides where the splash screen goes next: when defaultOn is exactly yes, no open ad is on
 * screen and one is loaded, it shows that ad and returns; in every other case it goes straight to
 * openStartActivity.
 */
package app.ads;

import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.SplashOpenAds;

import app.alerts.AppConstants;

public class SplashNextRunnable implements Runnable {
    public final RR_SplashActivity activity;
    public SplashNextRunnable(RR_SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (AppConstants.defaultOn.matches(
                "yes") && !SplashOpenAds.isShowingAd) {
            if (SplashOpenAds.isAdAvailable()) {
                SplashOpenAds.showAdIfAvailable(activity);
                return;
            }
        }
        activity.openStartActivity();
    }}
