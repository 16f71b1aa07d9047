/*
 * Non-cancellable rating dialog that reports which button was pressed through a Message supplied
 * by the caller. Each of its three click listeners calls sendResult with its own view id, which is
 * placed in arg1, sent to the message's target Handler and followed by dismissing the dialog. The
 * rating bar's value is never read.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.renverix.unlimitedvpn.R;

public class RatingDialog extends Dialog {
    public RatingBar ratingBar;
    /**
     * Supplied by the caller and assigned at the end of the constructor; it must be non-null
     * before any button is clicked.
     */
    public Message message;
    public View.OnClickListener submitListener=new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            sendResult(RatingDialog.this, R.id.button_submit);
        }
    };
    public View.OnClickListener shareListener=new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            sendResult(RatingDialog.this, R.id.button_share);
        }
    };
    public View.OnClickListener closeListener=new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            sendResult(RatingDialog.this, R.id.close_dialog);
        }
    };

    /**
     * arg1 carries the clicked view's id, and the receiving handler switches on it; the dialog is
     * dismissed right after sending, so normally only one result goes out.
     */
    public static void sendResult(RatingDialog ratingDialog, int i) {
        ratingDialog.message.arg1 = i;
        ratingDialog.message.sendToTarget();
        ratingDialog.dismiss();
    }


    public RatingDialog(Context context, Message message) {
        super(context);
        // The layout has to be set before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.rating_dialog);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches do not close it, so the user leaves through one of the
        // three buttons, and each of them sends a result.
        setCancelable(false);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            }
        });
        ((Button) findViewById(R.id.button_submit)).setOnClickListener(submitListener);
        ((ImageView) findViewById(R.id.close_dialog)).setOnClickListener(closeListener);
        ((Button) findViewById(R.id.button_share)).setOnClickListener(shareListener);
        // Clicks can happen only after construction ends, so assigning the message last still sets
        // it in time.
        this.message = message;
    }
}
