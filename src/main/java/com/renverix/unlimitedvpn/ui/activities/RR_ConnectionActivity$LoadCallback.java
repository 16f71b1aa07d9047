package com.renverix.unlimitedvpn.ui.activities;

import app.alerts.ConfigLoadTask;

/**
 * The ConfigLoadTask.Callback that prepareConnection() hands on: the activity (this$0) and whether
 * the VPN starts once the config is loaded (val$a).
 */
public final class RR_ConnectionActivity$LoadCallback implements ConfigLoadTask.Callback {
    public final RR_ConnectionActivity this$0;
    public final boolean val$a;

    public RR_ConnectionActivity$LoadCallback(RR_ConnectionActivity activity, boolean startVpn) {
        this.this$0 = activity;
        this.val$a = startVpn;
    }
}
