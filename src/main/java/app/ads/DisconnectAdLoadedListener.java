/*
 * Puts a native ad into a container on the disconnect screen once the ad loads. The callback
 * destroys any ad the activity still holds and stores the new one in activity.nativeAd. If the
 * container was hidden, it reappears and the temporary placeholder hides. It then inflates
 * google_bigads, binds the asset views, fills them from the ad and makes the result the
 * container's only child.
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
import com.renverix.unlimitedvpn.ui.activities.RR_VpnDisconnectAct;

public class DisconnectAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final RR_VpnDisconnectAct activity;
    public final FrameLayout layout;

    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        // The previous ad is destroyed before the field is overwritten, which releases it, so the
        // field holds only the newest ad.
        NativeAd nativeAd1 = activity.nativeAd;
        if (nativeAd1 != null) {
            nativeAd1.destroy();
        }
        activity.nativeAd = nativeAd;
        // Visibilities are flipped only from GONE, for example after an earlier failed load hid
        // the container.
        if (layout.getVisibility() == View.GONE) {
            layout.setVisibility(View.VISIBLE);
            activity.tempBigLayout.setVisibility(View.GONE);
        }
        NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(
                R.layout.google_bigads,
                null);
        RR_VpnDisconnectAct disconnectAct = activity;
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // The media view is one fifth of the screen height, using integer division, for example
        // 2003 / 5 = 400 px; a width of -1 is MATCH_PARENT.
        params.height = disconnectAct.screenHeight / 5;
        params.width = -1;
        mediaView.setLayoutParams(params);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action uses INVISIBLE, which keeps its space, while a missing
        // icon is removed with GONE.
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
        nativeAdView.setNativeAd(nativeAd);
        // The container is cleared first so repeated loads don't stack ad views.
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }

    public DisconnectAdLoadedListener(RR_VpnDisconnectAct activity, FrameLayout layout) {

        this.activity = activity;
        this.layout = layout;
    }}
