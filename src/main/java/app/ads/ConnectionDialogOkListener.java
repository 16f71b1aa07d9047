/*
 * Dialog button handler that calls authenticate on the connection activity reached through the
 * held AuthCallback. It does this for any button, since neither the dialog nor the button index is
 * read.
 */
package app.ads;

import android.content.DialogInterface;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public class ConnectionDialogOkListener implements DialogInterface.OnClickListener {
    public final RR_ConnectionActivity.AuthCallback dialog;

    public ConnectionDialogOkListener(RR_ConnectionActivity.AuthCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.activity.authenticate();
    }
}
