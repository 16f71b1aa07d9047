/*
 * Exit button on the layout dialog: sets AppOpenManager.isShowingAd to true and dismisses the
 * dialog, then finishAffinity ends this activity and those below it in the task that share its
 * affinity, with finish following.
 */
package app.ads;

import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ExitAppClickListener implements View.OnClickListener{
    public final RR_ConnectionActivity activity;
    public ExitAppClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppOpenManager.isShowingAd = true;
        activity.exitLayoutDialog.dismiss();
        activity.finishAffinity();
        activity.finish();
    }
}
