/*
 * Dialog button listener that opens the banner's url through a view intent. If the launch fails,
 * for example because no app handles the intent, the exception is swallowed so the click does not
 * crash.
 */
package app.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renverix.unlimitedvpn.data.model.Banner;

public class BannerClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final Banner banner;

    public BannerClickListener(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The banner itself is read outside the try block, so only the intent steps below are
        // guarded.
        String url=banner.getUrl();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uri.parse throws for a null url, and the catch below absorbs that.
            intent.setData(Uri.parse(url));
           // A null context skips the launch silently.
           if (context!=null)
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
