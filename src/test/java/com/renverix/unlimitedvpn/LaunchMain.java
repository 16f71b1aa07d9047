/*
 * main runs the nested Host test through JUnitCore so that Robolectric supplies the Android
 * runtime inside a plain JVM. The server's URLs reach the app through system properties set before
 * the run. Host builds each screen from the intent the previous one started: splash, then start,
 * then connection. The process exit code is 0 only when that run passes.
 */
package com.renverix.unlimitedvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;

import de.blinkt.openvpn.core.OpenVPNService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.VpnApiServer;

/**
 * The start: Android loads this app, and here Robolectric is that host. It starts the API server
 * stand-in on loopback, points the app's base URLs at it, binds the OpenVPN service stand-in as
 * Android would, launches the launcher activity, lets the splash move on, presses the start button
 * and prints each screen that shows.
 */
public class LaunchMain {
    public static void main(String[] args) {
        VpnApiServer server = VpnApiServer.start();
        // Both properties are set before runClasses so they are already in place when the app
        // starts inside the run.
        System.setProperty("unlimitedvpn.base_url", server.baseUrl());
        System.setProperty("unlimitedvpn.base_url2", server.messageUrl());
        Result result = JUnitCore.runClasses(Host.class);
        // Each failure's stack trace is printed, and the server is stopped before exit whatever
        // the result.
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void start() {
            // The androidx startup provider is set up under the app's authority before any
            // activity is built, so its initializers have run by the time the splash starts.
            Robolectric.setupContentProvider(InitializationProvider.class, "com.renverix.unlimitedvpn.androidx-startup");
            Application app = RuntimeEnvironment.getApplication();
            Intent bind = new Intent(app, OpenVPNService.class).setAction("de.blinkt.openvpn.START_SERVICE");
            // Registers the binder that a fresh OpenVPNService returns from onBind for this exact
            // intent, so a bindService with the START_SERVICE action connects to it.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(app, OpenVPNService.class), new OpenVPNService().onBind(bind));
            Activity splash = Robolectric.buildActivity(RR_SplashActivity.class).setup().get();
            System.out.println("Screen: " + splash.getClass().getSimpleName());
            // Advancing the main looper 6 seconds lets the splash's delayed move to the start
            // screen fire; SplashTest pins that delay at 6 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Activity start = next();
            System.out.println("Screen: " + start.getClass().getSimpleName());
            start.findViewById(R.id.btn_start).performClick();
            Activity connection = next();
            System.out.println("Screen: " + connection.getClass().getSimpleName());
        }

        /** Builds the activity that the last startActivity asked for, as Android would. */
        private static Activity next() {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            try {
                // The started intent's component class is loaded by name and narrowed to Activity;
                // a name that does not resolve is rethrown as IllegalStateException.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
