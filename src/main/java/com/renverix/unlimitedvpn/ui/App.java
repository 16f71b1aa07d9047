/*
 * Application subclass that stores itself in static fields during onCreate, so code without a
 * Context can reach it; getApp throws UninitializedPropertyAccessException when called before
 * onCreate has set app.
 */
package com.renverix.unlimitedvpn.ui;

import android.app.Application;
import android.content.Context;

import kotlin.UninitializedPropertyAccessException;

public final class App extends Application {
    public static App app;
    public static App appCopy;
    public static boolean areAppsInitialized;
    public static boolean isReady;
    public static Context context;

    public static final App getApp() {
        App app = App.app;
        if (app == null) {
            throw new UninitializedPropertyAccessException("lateinit property APP has not been initialized");
        }
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        appCopy = this;
        context = this;
    }
}
