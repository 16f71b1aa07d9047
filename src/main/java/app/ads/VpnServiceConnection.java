/*
 * Service binding callback that gives RR_ConnectionActivity an OpenVPN service interface once the
 * binder arrives and sets it back to null when the framework reports the service disconnected.
 */
package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import kotlin.jvm.internal.Intrinsics;

public final class VpnServiceConnection implements ServiceConnection {
    public final RR_ConnectionActivity activity;

    public VpnServiceConnection(RR_ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // These Kotlin checks throw if the framework passes a null argument.
        Intrinsics.checkParameterIsNotNull(className, "className");
        Intrinsics.checkParameterIsNotNull(service, "service");
        // asInterface returns the local object for an in-process binder and otherwise wraps the
        // binder in an AIDL proxy.
        this.activity.vpnService = IOpenVPNServiceInternal.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        Intrinsics.checkParameterIsNotNull(arg0, "arg0");
        this.activity.vpnService = null;
    }
}
