/*
 * Shows a Facebook native ad inside the connection activity's exit dialog, and switches to an
 * AdMob native ad when the Facebook load fails. On success it hides the placeholder, inflates the
 * fb_bigads layout into the activity's NativeAdLayout and fills the text views from the ad. It
 * then registers the title and call-to-action button as click targets. All views are found through
 * activity.exitLayoutDialog, so that dialog's layout must already be inflated before either
 * callback runs. The activity's nativeAdContainer and fbAdView fields are overwritten on each
 * successful load.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

import java.util.ArrayList;

import app.alerts.AppConstants;

public class ConnectionFbAdListener implements NativeAdListener {
    public final RR_ConnectionActivity activity;
    public final NativeAd nativeAd;

    public ConnectionFbAdListener(RR_ConnectionActivity activity, NativeAd nativeAd) {
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Fall back to an AdMob native ad when the Facebook ad fails
        AdLoader.Builder builder = new AdLoader.Builder(activity, AppConstants.nativeAdUnit);
        FrameLayout adContainer;
        // The fallback reuses the exit dialog's fl_adplaceholder frame: ConnectionNativeAdLoader
        // fills it when the AdMob ad arrives, and ConnectionAdListener gets the load events for
        // the same frame.
        adContainer = (FrameLayout) activity.exitLayoutDialog.findViewById(R.id.fl_adplaceholder);
        builder.forNativeAd(new ConnectionNativeAdLoader(activity, adContainer));
        builder.withAdListener(new ConnectionAdListener(activity, adContainer)).build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores the callback when no Facebook ad was given, or when the loaded ad is a different
        // instance from the one this listener was built for.
        if (nativeAd == null || nativeAd != ad) return;

        activity.tempAdContainer.setVisibility(View.GONE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);

        // Clears any earlier view registration on this ad before new views are inflated and
        // registered again at the end of the method.
        nativeAd.unregisterView();
        // The container is looked up again and stored back on the activity. The inflate uses
        // attachToRoot false, so the ad view is attached only by the explicit addView that
        // follows.
        activity.nativeAdContainer = (NativeAdLayout) activity.exitLayoutDialog.findViewById(R.id.native_ad_container);
        activity.fbAdView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_bigads, activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.fbAdView);

        LinearLayout adChoicesContainer = (LinearLayout) activity.exitLayoutDialog.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, activity.nativeAdContainer);
        // Emptying the ad-choices container first keeps repeated loads from stacking several
        // AdOptionsViews.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView iconView = (MediaView) activity.fbAdView.findViewById(R.id.native_ad_icon);
        TextView titleView = (TextView) activity.fbAdView.findViewById(R.id.native_ad_title);
        MediaView mediaView = (MediaView) activity.fbAdView.findViewById(R.id.native_ad_media);
        // Media view takes a fifth of the stored height and the full width
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // With a stored screenHeight of 2000 px, the media view is 400 px tall.
        layoutParams.height = activity.screenHeight / 5;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mediaView.setLayoutParams(layoutParams);
        TextView socialContextView = (TextView) activity.fbAdView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = (TextView) activity.fbAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) activity.fbAdView.findViewById(R.id.native_ad_sponsored_label);
        Button callToAction = (Button) activity.fbAdView.findViewById(R.id.native_ad_call_to_action);

        titleView.setText(nativeAd.getAdvertiserName());
        bodyView.setText(nativeAd.getAdBodyText());
        socialContextView.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        callToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are made clickable; the body, social
        // context and sponsored label are not.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(titleView);
        clickableViews.add(callToAction);
        // Hands the SDK the root view plus the media and icon views, which the SDK fills with the
        // ad's own media and icon.
        nativeAd.registerViewForInteraction(activity.fbAdView, mediaView, iconView, clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
