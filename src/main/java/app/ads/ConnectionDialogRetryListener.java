/*
 * Dialog button handler that retries loading the country list by calling loadCountries on the
 * connection activity held by the CountriesCallback. It does this whatever button index is passed.
 */
package app.ads;

import android.content.DialogInterface;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ConnectionDialogRetryListener implements DialogInterface.OnClickListener {
    public final RR_ConnectionActivity.CountriesCallback dialog;

    public ConnectionDialogRetryListener(RR_ConnectionActivity.CountriesCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.activity.loadCountries();
    }
}
