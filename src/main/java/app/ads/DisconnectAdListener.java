/*
 * When an ad fails to load on the disconnect screen, the activity's tempBigLayout is shown in
 * place of the ad layout, which is set to GONE so it takes no space; the other AdListener
 * callbacks keep their default behaviour.
 */
package app.ads;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.renverix.unlimitedvpn.ui.activities.RR_VpnDisconnectAct;

public class DisconnectAdListener extends AdListener {
    public final RR_VpnDisconnectAct activity;
    public final FrameLayout layout;

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        activity.tempBigLayout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    public DisconnectAdListener(RR_VpnDisconnectAct activity, FrameLayout layout) {

        this.activity = activity;
        this.layout = layout;
    }
}
