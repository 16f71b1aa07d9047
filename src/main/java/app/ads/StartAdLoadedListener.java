/*
 * Shows a newly loaded native ad in the start screen's container. It destroys the ad the activity
 * held before and keeps the new one, and reveals the container while hiding tempBigLayout if the
 * container had been GONE. It then inflates google_bigads, wires up each asset view, fills them
 * from the ad and replaces the container's children with that view.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.StartAct;

public class StartAdLoadedListener implements NativeAd.OnNativeAdLoadedListener{
    public final StartAct activity;
    public final FrameLayout layout;
    public StartAdLoadedListener(StartAct activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        NativeAd nativeAd1 = activity.nativeAd;
        if (nativeAd1 != null) {
            nativeAd1.destroy();
        }
        activity.nativeAd = nativeAd;
        // Visibilities change only from GONE; a container that already shows an earlier ad stays
        // visible and the placeholder is left alone.
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
            activity.tempBigLayout.setVisibility(View.GONE);
        }
        NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(
                R.layout.google_bigads,
                null);
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // The media view takes one fifth of the height stored statically on RR_SplashActivity, for
        // example 1920 / 5 = 384 px, and a width of -1 (MATCH_PARENT) fills the ad's width.
        params.height = RR_SplashActivity.screenHeight / 5;
        params.width = -1;
        mediaView.setLayoutParams(params);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        // A missing icon is collapsed with GONE; a missing body or call to action turns INVISIBLE
        // and keeps its space.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The ad is attached after every asset view is set, then the container is cleared so only
        // this view remains.
        nativeAdView.setNativeAd(nativeAd);
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }
}
