package app.ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;

public final class VpnServiceConnection implements ServiceConnection {
    public final RR_ConnectionActivity activity;

    public VpnServiceConnection(RR_ConnectionActivity rRConnectionActivity) {
        this.activity = rRConnectionActivity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        i.j.a.b_2.f(className, "className");
        i.j.a.b_2.f(service, "service");
        // Replaced on every reconnect of the binding.
        this.activity.vpnService = e.a.a.h.i_2.a_2.L(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        i.j.a.b_2.f(arg0, "arg0");
        // vpnService is null while unbound, so callers must check it before use.
        this.activity.vpnService = null;
    }
}
