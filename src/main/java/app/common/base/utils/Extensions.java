/*
 * Static helpers for activities: AlertDialog alerts, Glide image loads with fallback drawables,
 * and recursive deletion of a directory. The private constructor keeps the class from being
 * instantiated.
 */
package app.common.base.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.renverix.unlimitedvpn.R;

import java.io.File;

/**
 * Alert, image and file helpers shared by the screens.
 */
public final class Extensions {

    private Extensions() {
    }

    /**
     * An alert with the message and title; a Retry button is added only when a listener is given.
     */
    public static void showAlert(Activity activity, String message, int titleRes, DialogInterface.OnClickListener retryListener) {
        // OK goes in the negative slot, which leaves the positive slot for Retry when a listener
        // is given.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(message)
                .setNegativeButton(R.string.ok, null);
        if (retryListener != null) {
            builder.setPositiveButton(R.string.retry, retryListener);
        }
        builder.show();
    }

    public static void loadImage(String url, ImageView imageView, int placeholderRes) {
        // One drawable serves as both the loading placeholder and the error image, so a failed
        // load looks like one still in progress.
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * Bit 2 of mask replaces placeholder and bit 3 replaces error with their default, the launcher
     * icon.
     */
    public static void loadImageDefault(String url, ImageView imageView, int placeholder, int error, int mask) {
        // Example: mask 12 (4 | 8) replaces both drawables, mask 4 replaces only the placeholder,
        // and all other bits are ignored.
        if ((mask & 4) != 0) {
            placeholder = R.mipmap.ic_launcher_round;
        }
        if ((mask & 8) != 0) {
            error = R.mipmap.ic_launcher_round;
        }
        Glide.with(imageView).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    /**
     * Deletes the directory with everything in it; a null directory counts as deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return true;
        }
        // listFiles returns null for a plain file or an unreadable directory, so the recursion
        // descends only into readable directories.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // The child's result is ignored. If any child is left behind, the directory stays
                // non-empty, and the final delete then returns false.
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
