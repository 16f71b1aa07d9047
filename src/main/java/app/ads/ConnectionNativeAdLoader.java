/*
 * Displays an AdMob native ad in a given frame of the connection activity, and serves as the
 * fallback renderer used by ConnectionFbAdListener. Each loaded ad replaces the one in
 * activity.nativeAd, and the tempAdContainer placeholder is hidden the first time the frame is
 * shown.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ConnectionNativeAdLoader implements NativeAd.OnNativeAdLoadedListener {
    public final RR_ConnectionActivity activity;
    public final FrameLayout adContainer;

    public ConnectionNativeAdLoader(RR_ConnectionActivity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The old ad is destroyed before the field is overwritten, so the activity holds a single
        // AdMob native ad in this field.
        if (activity.nativeAd != null) activity.nativeAd.destroy();
        activity.nativeAd = nativeAd;

        if (adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
            activity.tempAdContainer.setVisibility(View.GONE);
        }
        NativeAdView adview = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_bigads, null);
        RR_ConnectionActivity.populateNativeAdView(activity, nativeAd, adview);
        // The frame is emptied before adding, so each load leaves exactly one ad view in it.
        adContainer.removeAllViews();
        adContainer.addView(adview);
    }
}
