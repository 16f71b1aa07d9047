/*
 * Displays the country stored in DataManager, with its name, logo and the stored IP address, above
 * a native ad and a spacer sized against the screen height. Opening and closing the screen each
 * show an interstitial. Opening also clears AppOpenManager.isShowingAd, so the foreground app-open
 * ad can show again. The native ad is requested only when a network is available.
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.alerts.AppConstants;
import app.ads.InterstitialAdManager;
import app.ads.SuccessAdListener;
import app.ads.SuccessAdLoadedListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Country;

public class RR_SuccessfulAct extends AppCompatActivity {
    public int screenHeight;
    public TextView serverNameView;
    public TextView ipAddressView;
    public ImageView countryIconView;
    public FrameLayout bigAdContainer;

    public Space spacer;

    public FirebaseAnalytics analytics;

    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_successful);
        AppOpenManager.isShowingAd = false;
        InterstitialAdManager.showInterstitial(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height in pixels, read once here to size the spacer below.
        screenHeight = displayMetrics.heightPixels;

        this.serverNameView = (TextView) findViewById(R.id.tv_servername);
        this.ipAddressView = (TextView) findViewById(R.id.tv_ipaddress);
        this.countryIconView = (ImageView) findViewById(R.id.img_countryicon);
        Country country = DataManager.INSTANCE.getCountry();
        DataManager manager = DataManager.INSTANCE;
        // Without a stored country the name, IP and icon views keep their layout defaults.
        if (country != null && manager != null) {
            String ip = manager.getIp();
            String str = country.getLogo();
            String str2 = country.getName();
            this.serverNameView.setText(str2);
            this.ipAddressView.setText(ip);
            // Glide loads the logo asynchronously into the icon view, tied to this activity's
            // lifecycle.
            Glide.with(this).load(str).into(this.countryIconView);
        }

        this.bigAdContainer = (FrameLayout) findViewById(R.id.lytTempBig);
        NativeAdLayout nativeAdLayout =  findViewById(R.id.native_ad_container);
        this.spacer = (Space) findViewById(R.id.space);
        ViewGroup.LayoutParams spaceParams = spacer.getLayoutParams();
        // The spacer takes a fifth of the screen height, e.g. 480 px on a 2400 px display; a width
        // of -1 is MATCH_PARENT.
        spaceParams.height = screenHeight/5 ;
        spaceParams.width = -1;
        spacer.setLayoutParams(spaceParams);

        if (AppConstants.isNetworkAvailable(this)) {
            // This screen uses the primary native unit, while the countries screen requests the
            // secondary one.
            AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.nativeAdUnit);
            FrameLayout spaceView = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            // Both listeners are handed the same placeholder frame.
            builder.forNativeAd(new SuccessAdLoadedListener(this, spaceView));
            builder.withAdListener(new SuccessAdListener(this, spaceView)).build().loadAd(new AdRequest.Builder().build());
        }

        ImageView imageView = (ImageView) findViewById(R.id.img_back);
        // The back arrow goes through onBackPressed so it shows the same interstitial as the
        // system back.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("RR_SuccessfulAct", bundle);
    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.showInterstitial(this);
        finish();
        super.onBackPressed();

    }

}
