/*
 * An OnShowListener for androidx AlertDialogs. After the dialog shows, it looks up the message
 * view and both buttons and gives them one medium sans-serif typeface. The work waits for show
 * time because an AlertDialog creates its content views only when it is shown.
 */
package app.alerts;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Sets the banner alert's message and buttons in the platform's medium sans-serif font once it
 * shows.
 */
public class AlertFontListener implements DialogInterface.OnShowListener {
    public final Context context;

    public AlertFontListener(Context context) {
        this.context = context;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast requires an androidx AlertDialog; a platform android.app.AlertDialog would
        // throw ClassCastException.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Typeface font = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        TextView message = dialog.findViewById(android.R.id.message);
        // A dialog without a message has no message view, so this lookup can return null.
        if (message != null) {
            message.setTypeface(font);
        }
        // getButton returns null for a button that was never set, so the dialog must define both a
        // positive and a negative button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(font);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(font);
    }
}
