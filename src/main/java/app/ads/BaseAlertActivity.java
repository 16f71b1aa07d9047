/*
 * Gives screens a shared base: subclasses override the empty onConfirmed hook, and showVipDialog
 * formats the given server name into the vip_message string and shows it in a one-button alert.
 */
package app.ads;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renverix.unlimitedvpn.R;

/**
 * Base of the screens that offer VIP servers.
 */
public class BaseAlertActivity extends AppCompatActivity {

    /**
     * Runs the action that waited for a confirmation; screens with such an action override it.
     */
    public void onConfirmed() {
    }

    /**
     * Tells that the server needs a subscription. There is no purchase path, so the button only
     * closes the dialog and the waiting action is not confirmed.
     */
    public void showVipDialog(String serverName) {
        // The dialog is built and shown in one chain, so no reference to it is kept and callers
        // cannot dismiss it themselves.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.vip_message, serverName))
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
