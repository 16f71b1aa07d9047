/*
 * Shows the start screen. On creation it loads or shows an interstitial depending on AppConstants
 * flags, makes sure an AppOpenManager exists, and records the screen height. It then wires the
 * start button to StartClickListener, sizes a spacer, requests a native ad into a placeholder when
 * online, and logs an analytics event. Back closes the whole task.
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.ads.StartAdListener;
import app.ads.StartAdLoadedListener;
import app.ads.StartClickListener;
import app.alerts.AppConstants;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.App;

public class StartAct extends AppCompatActivity {

    public RecyclerView moreAppRecycler;
    public FrameLayout moreAppBox;
    public FrameLayout tempBigLayout;
    public Space spacer;
    public LinearLayout startButton;

    public FirebaseAnalytics analytics;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AppOpenManager.isShowingAd = false;

        // The first visit only loads the interstitial. On later visits it is shown only when
        // defaultOn is exactly "no" (matches() tests the whole string), the splash ad has not been
        // shown, and defaultNo is exactly "yes".
        if (!AppConstants.interstitialRequested) {
            InterstitialAdManager.loadInterstitial(this);
        } else if (AppConstants.defaultOn.matches("no") && !AppConstants.splashDone) {
            if (AppConstants.defaultNo.matches("yes"))
                InterstitialAdManager.showInterstitial(this);
        }

        // A new AppOpenManager is made only while its static ad is null. The instance is not kept,
        // so any effect comes from its constructor.
        if (AppOpenManager.appOpenAd == null) {
            AppOpenManager appOpenManager = new AppOpenManager(App.appCopy);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The height goes into RR_SplashActivity's static field, and the spacer below takes a
        // fifth of it: 1920 px gives 384 px.
        RR_SplashActivity.screenHeight = displayMetrics.heightPixels;

        moreAppRecycler = findViewById(R.id.moreApp_recyclerView);
        moreAppRecycler.setNestedScrollingEnabled(false);

        moreAppBox = findViewById(R.id.moreAppBox);
        CardView moreAppLayout = findViewById(R.id.moreAppLayout);


        startButton = findViewById(R.id.btn_start);
        startButton.setOnClickListener(new StartClickListener(this));

        tempBigLayout = findViewById(R.id.lytTempBig);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);

        spacer = findViewById(R.id.space);
        ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
        layoutParams.height = RR_SplashActivity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(layoutParams);

        if (AppConstants.isNetworkAvailable(StartAct.this)) {
            AdLoader.Builder builder = new AdLoader.Builder(StartAct.this, AppConstants.nativeAdUnit);

            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            builder.forNativeAd(new StartAdLoadedListener(this, adPlaceholder));

            AdLoader adLoader = builder.withAdListener(new StartAdListener(this, adPlaceholder)).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("StartAct", bundle);
    }

    @Override
    public void onBackPressed() {
        // Sets AppOpenManager.isShowingAd before finishAffinity(), which finishes this activity
        // and every activity below it in the same task; super.onBackPressed() is not called.
        AppOpenManager.isShowingAd = true;
        finishAffinity();
    }
}
