/*
 * Launch screen that animates the logo, prepares the splash app-open ad, fetches remote config
 * when online and, after a delay, hands over to SplashNextRunnable. Setting
 * AppOpenManager.isShowingAd to true keeps AppOpenManager.onStart from showing its own ad over the
 * splash. The runnable is posted for 6 s; onPause cancels it and onResume posts it again.
 * openStartActivity moves on to StartAct, and back presses do nothing.
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.alerts.AppConstants;
import app.ads.BaseAlertActivity;
import app.ads.SplashConfigListener;
import app.ads.SplashNextRunnable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.App;

public final class RR_SplashActivity extends BaseAlertActivity {
    public FirebaseRemoteConfig remoteConfig;

    public FirebaseAnalytics analytics;
    public Handler handler;
    public Runnable delayedTask;

    public boolean launched = false;

    public static int screenHeight;
    public static int configTimeout = 30000;
    public static int adRetryLimit = 3;
    public static int configRetryLimit = 3;
    public static int loadCount = 0;
    public static int showCount = 0;
    /**
     * Static, so the paused flag outlives this activity instance.
     */
    public static boolean wasPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);

        AppOpenManager.isShowingAd = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        // SplashOpenAds' static ad state is cleared before a new instance is built on the
        // Application; the instance itself is not kept.
        SplashOpenAds.isAdDisplayed = false;
        SplashOpenAds.appOpenAd = null;
        new SplashOpenAds((App) App.context);

        if (AppConstants.isNetworkAvailable(this)) {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            remoteConfig = config;
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // A 0 s minimum interval lets every launch fetch from the server instead of reusing
            // cached values.
            settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
            FirebaseRemoteConfigSettings settings = settingsBuilder.build();
            config.setConfigSettingsAsync(settings);
            // Fetch with the 0 s minimum interval set above
            remoteConfig.fetch().addOnCompleteListener(this, new SplashConfigListener(this));
        } else {
            // Offline, only this toast appears; the delayed runnable below is still posted, so the
            // flow goes on without remote config.
            Toast.makeText(this, "Please check your internet connection..", Toast.LENGTH_SHORT).show();
        }

        ImageView imageView = (ImageView) findViewById(R.id.logo);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        imageView.startAnimation(loadAnimation);
        this.handler = new Handler();
        SplashNextRunnable nextRunnable = new SplashNextRunnable(this);
        this.delayedTask = nextRunnable;
        this.handler.postDelayed(nextRunnable, 6000L);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("RR_SplashActivity", bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Runnable runnable;
        Handler handler2 = this.handler;
        // Only a pending runnable set in onCreate is cancelled; wasPaused records it for onResume.
        if (handler2 != null && (runnable = this.delayedTask) != null) {
            wasPaused = true;
            handler2.removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler handler2 = this.handler;
        if (wasPaused && handler2 != null && this.delayedTask != null) {
            // The reposted delay restarts at 5 s: paused 4 s into the 6 s wait, the task now runs
            // 5 s after resuming, not 2 s.
            handler2.postDelayed(this.delayedTask, 5000L);
            wasPaused = false;
        }
    }

    public final void openStartActivity() {
        startActivity(new Intent(this, StartAct.class));
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    public void onBackPressed() {
    }
}
