/*
 * Dialog button handler that reloads the country list by calling loadCountries on the countries
 * activity held by the CountriesCallback, whatever button is pressed.
 */
package app.ads;

import android.content.DialogInterface;

import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;

public class CountriesDialogOkListener implements DialogInterface.OnClickListener {
    public final RR_CountriesActivity.CountriesCallback dialog;

    public CountriesDialogOkListener(RR_CountriesActivity.CountriesCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.activity.loadCountries();
    }
}
