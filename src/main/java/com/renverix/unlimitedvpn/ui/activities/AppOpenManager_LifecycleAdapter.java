/*
 * Forwards ON_START events to AppOpenManager.onStart; the AndroidX lifecycle library looks for a
 * class with this name and uses it instead of reading the @OnLifecycleEvent annotations by
 * reflection.
 */
package com.renverix.unlimitedvpn.ui.activities;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager openManager) {
        this.manager = openManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLastCalledTime, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (hasLastCalledTime) return;
        if (event == Lifecycle.Event.ON_START){
            // With a logger, onStart runs only if the logger approves this name with call type 1.
            if (!hasLogger || logger.approveCall("onStart", 1)){
                this.manager.onStart();
            }
        }
    }
}
