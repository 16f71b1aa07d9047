/*
 * Handler that acts on the button id RatingDialog places in arg1. Share sends a plain-text message
 * with a link to this package's store page. Submit opens that store page and records the user as
 * having rated, while close records the user as not rated and sets App.isReady. Unknown ids are
 * ignored.
 */
package app.alerts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.ui.App;
import com.renverix.unlimitedvpn.ui.moreapp.Preferences;

public class RatingHandler extends Handler {
    public final Context context;

    public RatingHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case R.id.button_share: {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                // The link is built from getPackageName, so it points to whichever package is
                // running this code.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Soft VPN -a secure,fast and free VPN,\n Download the app here..\n  https://play.google.com/store/apps/details?id=" + context.getPackageName());
                shareIntent.setType("text/plain");
                context.startActivity(shareIntent);
                break;
            }
            case R.id.button_submit: {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(intent);
                Toast.makeText(context, "Thank you for Rating....", Toast.LENGTH_SHORT).show();
                // Recorded as rated as soon as the store page is opened, whether or not the user
                // actually rates.
                Preferences.setBoolean(context, "PDF_READER", "IS_RATE", true);
                break;
            }
            case R.id.close_dialog: {
                App.isReady = true;
                // Uses the same preference keys as submit, so closing overwrites an earlier true
                // with false.
                Preferences.setBoolean(context, "PDF_READER", "IS_RATE", false);
                break;
            }
        }
    }
}
