/*
 * When an ad fails to load on the connection screen, the activity's tempAdContainer is shown and
 * the layout passed to the constructor is set to GONE, so it takes no space; the other AdListener
 * callbacks keep their defaults.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ConnectionAdListener extends AdListener {
    public final RR_ConnectionActivity activity;
    public final FrameLayout layout;

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        activity.tempAdContainer.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    public ConnectionAdListener(RR_ConnectionActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }
}
