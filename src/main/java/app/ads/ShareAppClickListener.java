/*
 * Closes the drawer and shares the app as plain text through ACTION_SEND: the subject is the
 * app_name string and the body is a fixed promotion line followed by this package's store link.
 * createChooser makes the system show a picker titled "choose one" every time instead of using a
 * default app. Any exception while building or starting the share is caught and ignored, so the
 * click then does nothing.
 */
package app.ads;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ShareAppClickListener implements View.OnClickListener{
    public final RR_ConnectionActivity activity;

    public ShareAppClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawer(Gravity.START);
        try {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("text/plain");
            share.putExtra(
                    "android.intent.extra.SUBJECT",
                    activity.getString(R.string.app_name));
            share.putExtra(
                    "android.intent.extra.TEXT",
                    "\nSoft VPN -a secure,fast and free VPN,Download now..\n\nhttps://play.google.com/store/apps/details?id=" +
                            activity.getPackageName());
            activity.startActivity(Intent.createChooser(
                    share,
                    "choose one"));
        } catch (Exception e) {
        }
    }}
