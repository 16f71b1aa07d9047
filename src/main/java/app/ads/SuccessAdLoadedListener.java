/*
 * Shows a loaded native ad on the success screen, the counterpart of the failure listener that
 * reveals bigAdContainer. The callback destroys the activity's previous ad and replaces it with
 * the new one. If the container was GONE, it brings the container back and hides bigAdContainer.
 * It then inflates google_bigads, binds its asset views, fills each from the ad and installs the
 * result as the container's only child.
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
import com.renverix.unlimitedvpn.ui.activities.RR_SuccessfulAct;

public class SuccessAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final RR_SuccessfulAct activity;
    public final FrameLayout layout;
    public SuccessAdLoadedListener(RR_SuccessfulAct activity, FrameLayout layout) {

        this.activity = activity;
        this.layout = layout;
    }
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // The activity keeps one native ad; the older one is destroyed before the field is
        // overwritten, which releases it.
        NativeAd nativeAd1 = this.activity.nativeAd;
        if (nativeAd1 != null) {
            nativeAd1.destroy();
        }
        this.activity.nativeAd = nativeAd;
        // Reverses the failure listener's swap: the ad container returns and bigAdContainer hides.
        if (this.layout.getVisibility() == View.GONE) {
            this.layout.setVisibility(View.VISIBLE);
            this.activity.bigAdContainer.setVisibility(View.GONE);
        }
        NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(
                R.layout.google_bigads,
                null);
        RR_SuccessfulAct successfulAct = this.activity;
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // The height is screenHeight / 5 using integer division, for example 2400 / 5 = 480 px; a
        // width of -1 stands for MATCH_PARENT.
        params.height = successfulAct.screenHeight / 5;
        params.width = -1;
        mediaView.setLayoutParams(params);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        // A missing icon is hidden with GONE, while a missing body or call to action leaves an
        // INVISIBLE slot so the layout keeps its shape.
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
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
        // setNativeAd comes after the asset views are assigned; the container is then emptied so
        // repeated loads don't stack ad views.
        nativeAdView.setNativeAd(nativeAd);
        this.layout.removeAllViews();
        this.layout.addView(nativeAdView);
    }}
