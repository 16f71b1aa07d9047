/*
 * Loads an app-open ad and shows it each time the whole app comes back to the foreground. The
 * constructor registers this object for activity callbacks and for process lifecycle events. The
 * activity callbacks keep currentActivity pointing at the last started or resumed activity, and
 * the process events reach onStart. onStart shows the cached ad when one is fresh and none is
 * showing; otherwise it calls fetchAd, whose load callback stores the ad and its load time for
 * isAdAvailable to check.
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.alerts.AppConstants;
import app.ads.AppOpenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.renverix.unlimitedvpn.ui.App;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so the ad loaded by one instance is the one every instance checks and shows.
     */
    public static AppOpenAd appOpenAd = null;
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    public App application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Load time in epoch milliseconds; it stays 0 until the first ad loads.
     */
    public long loadTime = 0;

    public AppOpenManager(App app) {
        this.application = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.appOpenAd = ad;
                AppOpenManager.this.loadTime = new Date().getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }
        };

        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(
            this.application, AppConstants.openAppAdUnitBackup, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    // A loaded ad counts as usable for four hours
    public boolean isAdAvailable() {
        // 4 * 3600000 is 14,400,000 ms; an ad loaded at time T passes this check until T +
        // 14,399,999 ms.
        boolean dateDifference = (new Date().getTime() - this.loadTime) < (4 * 3600000);
        return appOpenAd != null && dateDifference;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            AppOpenAdCallback fullScreenCallback = new AppOpenAdCallback(this);
            appOpenAd.show(this.currentActivity);
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);
        }else {
            // Also reached while an ad is showing; fetchAd then returns at once if the cached ad
            // is still fresh.
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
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
        // Cleared when any activity is destroyed, not only the one stored.
        this.currentActivity = null;
    }
}
