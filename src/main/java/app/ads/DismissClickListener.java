/*
 * Closes the exit dialog without leaving the app and sets AppOpenManager.isShowingAd to false, the
 * value that the exit buttons set to true before finishing.
 */
package app.ads;

import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class DismissClickListener implements View.OnClickListener{
    public final RR_ConnectionActivity activity;
    public DismissClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        AppOpenManager.isShowingAd = false;
        activity.exitLayoutDialog.dismiss();
    }
}
