/*
 * Closes the navigation drawer and opens the fixed privacy policy page with an ACTION_VIEW intent,
 * leaving the choice of viewer to whichever app handles web links.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener{
    public final RR_ConnectionActivity activity;
    public PrivacyPolicyClickListener(RR_ConnectionActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // The drawer is closed first so it is shut when the user comes back.
        activity.drawerLayout.closeDrawer(Gravity.START);
        Uri uri = Uri.parse("https://app-docs.example/privacy-policy.html");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        activity.startActivity(intent);
    }}
