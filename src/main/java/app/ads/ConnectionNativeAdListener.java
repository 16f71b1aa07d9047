/*
 * Displays an AdMob native ad in a given frame of the connection activity. Each loaded ad replaces
 * the one held in activity.pendingNativeAd and is rendered through the shared populateNativeAdView
 * helper into a freshly inflated google_bigads view.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ConnectionNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final RR_ConnectionActivity activity;
    public final FrameLayout adContainer;

    public ConnectionNativeAdListener(RR_ConnectionActivity activity, FrameLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // The previous pending ad is destroyed before the new one replaces it, so only one ad is
        // held in this field at a time.
        if (activity.pendingNativeAd != null) activity.pendingNativeAd.destroy();
        activity.pendingNativeAd = nativeAd;

        // The frame is shown, and tempAdFrame hidden, only when the frame is still GONE; on later
        // loads the visibility is left unchanged.
        if (adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
            activity.tempAdFrame.setVisibility(View.GONE);
        }
        NativeAdView adview = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.google_bigads, null);
        RR_ConnectionActivity.populateNativeAdView(activity, nativeAd, adview);
        adContainer.removeAllViews();
        adContainer.addView(adview);
    }
}
