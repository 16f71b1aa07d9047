/*
 * Opens the app's store web page, built from its own package name, with an ACTION_VIEW intent,
 * then dismisses exitLayoutDialog once the page has been launched.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class RateAppClickListener implements View.OnClickListener{
    public final RR_ConnectionActivity activity;

    public RateAppClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RR_ConnectionActivity connectionActivity = activity;
        connectionActivity.startActivity(new Intent(
                "android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/apps/details?id=" +
                        connectionActivity.getPackageName())));
        connectionActivity.exitLayoutDialog.dismiss();
    }
}
