/*
 * Background task that turns the OpenVPN config text held by DataManager into a saved VPN profile;
 * on success it re-enables the connect button and may start the VPN. onPreExecute cancels the task
 * when there is no live context, no callback or no network. doInBackground parses the config,
 * names the profile after the device model and stores it through ProfileManager. onPostExecute
 * casts the callback to RR_ConnectionActivity.LoadCallback to reach the activity. The context is
 * held weakly, so the task does not keep an activity alive.
 */
package app.alerts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Config;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ProfileManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class ConfigLoadTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * get() returns null once the context has been collected.
     */
    public WeakReference<Context> contextRef;
    /**
     * Has to be an RR_ConnectionActivity.LoadCallback, because onPostExecute casts it; any other
     * implementation throws ClassCastException on success.
     */
    public Callback callback;

    @Override
    public Boolean doInBackground(Void... voids) {
        DataManager dataManager = DataManager.INSTANCE;
        String message;
        try {
            Config config = dataManager.getConfig();
            // The whole config string is encoded as UTF-8 and wrapped in a reader, so the parser
            // can read it as a stream.
            BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(config.getConfig().getBytes(StandardCharsets.UTF_8))));
            ConfigParser cp = new ConfigParser();
            cp.parseConfig(br);
            VpnProfile vpnProfile = cp.convertProfile();
            ProfileManager vpnProfileManager = ProfileManager.getInstance(contextRef.get());
            // The profile is named after the device model, and its username and password are set
            // to null.
            vpnProfile.mName = Build.MODEL;
            vpnProfile.mUsername = null;
            vpnProfile.mPassword = null;
            // The profile is added to the manager in memory, then the profile itself is written,
            // then the profile list.
            vpnProfileManager.addProfile(vpnProfile);
            ProfileManager.saveProfile(contextRef.get(), vpnProfile, true, false);
            vpnProfileManager.saveProfileList(contextRef.get());
            return true;
        } catch (NullPointerException e) {
            cancel(true);
            Objects.requireNonNull(callback);
            message = "NullPointerException";
        } catch (MalformedURLException e) {
            cancel(true);
            Objects.requireNonNull(callback);
            message = "MalformedURLException";
        } catch (ConfigParser.ConfigParseError e) {
            cancel(true);
            Objects.requireNonNull(callback);
            message = "ConfigParseError";
        } catch (IOException e) {
            cancel(true);
            Objects.requireNonNull(callback);
            message = "IOException";
        }
        // Error message handed over to the listener
        Intrinsics.checkParameterIsNotNull(message, "msg");
        return false;
    }

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Unboxed here; true only when doInBackground finished every step.
        if (success) {
            RR_ConnectionActivity.LoadCallback listener = (RR_ConnectionActivity.LoadCallback) callback;
            ImageView connectButton = (ImageView) listener.activity.findViewCached(R.id.connect);
            // Throws if the activity has no connect view.
            Intrinsics.checkExpressionValueIsNotNull(connectButton, "connect");
            connectButton.setEnabled(true);
            // startVpn decides whether the VPN starts right after the button is re-enabled.
            if (listener.startVpn) {
                listener.activity.startVpn();
            }
        } else {
            Objects.requireNonNull(callback);
            Intrinsics.checkParameterIsNotNull("unknown error", "msg");
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The context and the network are checked on the main thread before any background work
        // begins.
        Context context = contextRef.get();
        if (context == null || callback == null) {
            // A cancel here means onPostExecute will not be called for this run.
            cancel(true);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            // No active network, or one that is not available or not connected, cancels the task.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnected()) {
                cancel(true);
                Objects.requireNonNull(callback);
                Intrinsics.checkParameterIsNotNull("No Network", "msg");
            }
        }
    }

    public ConfigLoadTask(Context context, Callback callback) {
        super();
        // Only a weak reference is stored, so the activity can still be collected.
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    /**
     * Marker type; onPostExecute casts it to the concrete listener.
     */
    public interface Callback {}
}
