/*
 * Forwards lifecycle events to SplashOpenAds: only non-ON_ANY dispatches of ON_START reach
 * onMoveToForeground. When a MethodCallsLogger is given, its approveCall gate keeps that method
 * from running twice for one event.
 */
package com.renverix.unlimitedvpn.ui.activities;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SplashOpenAds_LifecycleAdapter implements GeneratedAdapter {
    public final SplashOpenAds mReceiver;

    public SplashOpenAds_LifecycleAdapter(SplashOpenAds mReceiver) {
        this.mReceiver = mReceiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onMoveToForeground", 1))) {
            this.mReceiver.onMoveToForeground();
        }
    }
}
