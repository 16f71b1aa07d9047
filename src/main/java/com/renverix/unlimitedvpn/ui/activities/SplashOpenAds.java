/*
 * Shows an app-open ad when the whole app comes to the foreground. The constructor registers this
 * object for activity callbacks, which keep currentActivity on the latest started or resumed
 * activity. It also registers for process lifecycle events, whose ON_START calls showAdIfAvailable
 * with that activity. All ad state is static and shared: the ad, its load time, and the loading
 * and displayed flags. If no fresh ad exists a load is started instead, and after a shown ad is
 * dismissed the app goes to StartAct.
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenLoadCallback;
import app.alerts.AppConstants;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.ui.App;

import java.util.Date;

public class SplashOpenAds implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static App app;
    public static FirebaseAnalytics analytics;
    public static AppOpenAd appOpenAd = null;
    public Activity currentActivity;
    public static boolean isShowingAd = false;
    public static boolean isLoadingAd = false;
    public static boolean isAdDisplayed = false;
    public static long loadTimeMillis = 0;

    public SplashOpenAds(App app) {
        SplashOpenAds.app = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * True only when an ad object exists and loadTimeMillis is under four hours old. With
     * loadTimeMillis still at its initial 0, the difference is the whole epoch time, so the check
     * fails even if appOpenAd is set.
     */
    public static boolean isAdAvailable() {
        long endTimeMills = new Date().getTime();
        long difference = endTimeMills - loadTimeMillis;
        // a loaded ad is kept for four hours
        boolean hoursDiff = difference < 14400000L;
        return appOpenAd != null && hoursDiff;
    }

    public static void showAdIfAvailable(final Activity activity) {

        // isAdDisplayed is set on show and on dismissal and cleared only when showing fails, so
        // after one display every later call returns here.
        if (isAdDisplayed) {
            return;
        }

        if (!isAdAvailable()) {
            // isLoadingAd stops a second load while one is in flight. AppOpenLoadCallback gets
            // the same activity.
            if (!isLoadingAd && !isAdAvailable()) {
                analytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                analytics.logEvent("splashappopen_call", bundle);
                isLoadingAd = true;
                AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                AppOpenAd.load(app, AppConstants.openAppAdUnit, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenLoadCallback(activity));
            }
            return;
        }

        // The callback is attached right before show(), so each display gets listeners bound to
        // the activity passed in.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show drops the ad and clears isAdDisplayed, so later calls are no
                // longer stopped at the first check.
                appOpenAd = null;
                isAdDisplayed  = false;
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // StartAct reads splashDone before deciding whether to show its own interstitial.
                AppConstants.splashDone = true;
                analytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                analytics.logEvent("splashappopen_show", bundle);
                isAdDisplayed  = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                analytics = FirebaseAnalytics.getInstance(activity);
                Bundle bundle = new Bundle();
                analytics.logEvent("splashappopen_dismiss", bundle);
                isAdDisplayed  = true;
                AppOpenManager.isShowingAd = false;

                // After dismissal the app moves to StartAct and closes the activity that showed
                // the ad. The step is delayed 50 ms on a Handler bound to the calling thread's
                // Looper.
                final Runnable r = new Runnable() {
                    public void run() {
                        activity.startActivity(new Intent(activity, StartAct.class));
                        activity.finish();
                    }
                };

                new Handler().postDelayed(r, 50);
            }
        });
        appOpenAd.show(activity);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        showAdIfAvailable(currentActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
