/*
 * Records the outcome of an app-open ad load in static fields on SplashOpenAds, where other code
 * can check whether an ad is ready. On success it stores the ad, clears the loading and showing
 * flags and stamps the load time. On failure it clears the loading flag, sets isShowingAd to true
 * and shows a short toast. Both paths log a Firebase Analytics event with an empty bundle.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.ui.activities.SplashOpenAds;

import java.util.Date;

public class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final Context context;

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        SplashOpenAds.appOpenAd = appOpenAd;
        SplashOpenAds.isLoadingAd = false;
        SplashOpenAds.isShowingAd = false;
        // Wall-clock milliseconds when this ad arrived, kept in the shared state next to the ad
        // itself.
        SplashOpenAds.loadTimeMillis = new Date().getTime();
        SplashOpenAds.analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        SplashOpenAds.analytics.logEvent("splashappopen_loaded", bundle);
    }

    public AppOpenLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        SplashOpenAds.analytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        SplashOpenAds.analytics.logEvent("splashappopen_failed", bundle);
        SplashOpenAds.isLoadingAd = false;
        SplashOpenAds.isShowingAd = true;
        Toast.makeText(context, "onAdFailedToLoad", Toast.LENGTH_SHORT).show();
    }

}
