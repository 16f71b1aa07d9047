/*
 * Shows the screen after a VPN disconnect, all set up in onCreate. It resets AppOpenManager's
 * showing flag, calls for an interstitial, and fills the server name, IP and flag from
 * DataManager's current country. It then sizes a spacer from the screen height, requests a native
 * ad into a placeholder when online, may offer a rating dialog, and logs an analytics event. The
 * back arrow and the system back button both end in finish().
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.DisconnectAdListener;
import app.ads.DisconnectAdLoadedListener;
import app.ads.InterstitialAdManager;
import app.ads.RatingDialog;
import app.alerts.AppConstants;
import app.alerts.RatingHandler;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.ui.App;
import com.renverix.unlimitedvpn.ui.moreapp.Preferences;

import java.util.Random;

public class RR_VpnDisconnectAct extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public FrameLayout tempBigLayout;
    public NativeAd nativeAd;

    public ImageView countryIcon, backButton;
    public Space spacer;
    public int screenHeight;
    public TextView ipAddressText, serverNameText, upText, downText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vpn_disconnect);
        // Resets AppOpenManager's static isShowingAd each time this screen is created.
        AppOpenManager.isShowingAd = false;
        InterstitialAdManager.showInterstitial(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        serverNameText = findViewById(R.id.tv_servername);
        ipAddressText = findViewById(R.id.tv_ipaddress);
        countryIcon = findViewById(R.id.img_countryicon);
        downText = findViewById(R.id.tv_down);
        upText = findViewById(R.id.tv_upload);

        // When no country is set, the name, IP and flag views keep their layout defaults.
        Country country = DataManager.INSTANCE.getCountry();
        DataManager datamanager = DataManager.INSTANCE;

        if (country != null && datamanager != null) {
            String ipAddress = datamanager.getIp();
            String flagUrl = country.getLogo();
            String severName = country.getName();

            serverNameText.setText(severName);
            ipAddressText.setText(ipAddress);
            Glide.with(this).load(flagUrl).into(countryIcon);
        }

        // The down and up labels come from static AppConstants fields, not from DataManager or the
        // country.
        downText.setText(AppConstants.largeSizeLabel);
        upText.setText(AppConstants.smallSizeLabel);

        tempBigLayout = findViewById(R.id.lytTempBig);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);

        spacer = findViewById(R.id.space);
        ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
        // Integer division gives a fifth of the screen height: a 2400 px display gives 480 px, and
        // 2340 px gives 468.
        layoutParams.height = screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        spacer.setLayoutParams(layoutParams);


        // Without a connection no native ad is requested. Both listeners get the same placeholder,
        // one as the native-ad handler and one as the AdListener.
        if (AppConstants.isNetworkAvailable(RR_VpnDisconnectAct.this)) {
            AdLoader.Builder builder = new AdLoader.Builder(RR_VpnDisconnectAct.this, AppConstants.nativeAdUnit);

            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            builder.forNativeAd(new DisconnectAdLoadedListener(this, adPlaceholder));

            AdLoader adLoader = builder.withAdListener(new DisconnectAdListener(this, adPlaceholder)).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

        Random obj = new Random();
        // nextInt(2) yields 0 or 1 evenly, so the rating dialog comes on about half the visits
        // that pass the other checks. App.isReady must be false, and IS_RATE in the PDF_READER
        // preferences must be false, which is also what getBoolean returns when it was never
        // stored.
        int rand_num = obj.nextInt(2);

        if (!App.isReady) {
            if (rand_num == 1) {
                if (!Preferences.getBoolean(this, "PDF_READER", "IS_RATE")) {
                    // The dialog gets a Message whose target is a RatingHandler for this activity.
                    RatingDialog ratingDialog = new RatingDialog(this, Message.obtain(new RatingHandler(this)));
                    ratingDialog.show();
                }
            }
        }

        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        analytics.logEvent("RR_VpnDisconnectAct", bundle);
    }

    @Override
    public void onBackPressed() {
        // finish() runs first; the default back handling that follows also finishes the activity
        // when no callback consumes the press.
        finish();
        super.onBackPressed();
    }
}
