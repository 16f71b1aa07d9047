/*
 * Turns a Throwable into what an error dialog shows: a title resource, a message and a no-internet
 * flag. The constructor picks the case once. While a resource id is still -1, getMessage falls
 * back to the default text and getTitle to R.string.error, as happens for a null Throwable.
 */
package com.renverix.unlimitedvpn.data.model;

import android.content.Context;

import com.renverix.unlimitedvpn.R;

import java.io.IOException;
import java.net.UnknownHostException;

public final class ApiError {
    private boolean isNoInternet = false;
    private String message = "An error occurred";
    private int messageResource = -1;
    private int titleResource = -1;

    public ApiError(Throwable e) {
        if (e == null) {
            return;
        }
        // Checked before IOException because UnknownHostException is a subclass of it and would
        // otherwise get only the connection-error text.
        if (e instanceof UnknownHostException) {
            isNoInternet = true;
            titleResource = R.string.no_internet_title;
            messageResource = R.string.no_internet_message;
        } else if (e instanceof IOException) {
            messageResource = R.string.connection_error;
        } else {
            String localizedMessage = e.getLocalizedMessage();
            message = localizedMessage == null ? message : localizedMessage;
        }
    }

    public final String getMessage(Context context) {
        int resource = messageResource;
        if (resource == -1) {
            return message;
        }
        String string = context.getString(resource);
        return string;
    }

    public final int getTitle() {
        int resource = titleResource;
        return resource == -1 ? R.string.error : resource;
    }

    public final boolean isNoInternet() {
        return isNoInternet;
    }

    public final void setNoInternet(boolean isNoInternet) {
        this.isNoInternet = isNoInternet;
    }
}
