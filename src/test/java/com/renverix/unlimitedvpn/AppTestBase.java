/*
 * Base class for the Robolectric tests. A static block starts one VpnApiServer per JVM and points
 * the app at it through system properties. resetApp restores the app's static state before each
 * test, and closeActivities tears down every activity launched after it. The helpers launch
 * activities through ActivityController, build the activities the app asks to start, move the
 * process lifecycle, and advance or poll the main looper. Activities must be started through
 * launch so that teardown tracks them.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.InterstitialAdManager;
import app.alerts.AppConstants;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.ui.App;
import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.SplashOpenAds;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.VpnApiServer;

/**
 * Does the host's part for the tests: one API server stand-in for the JVM, the app's statics
 * reset, the OpenVPN service binder registered, and started activities built as Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static {
        // The property is checked first, so the server starts only once however many test classes
        // load, and a URL set from outside wins.
        if (System.getProperty("unlimitedvpn.base_url") == null) {
            VpnApiServer server = VpnApiServer.start();
            System.setProperty("unlimitedvpn.base_url", server.baseUrl());
            System.setProperty("unlimitedvpn.base_url2", server.messageUrl());
        }
    }

    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        // Leaves the process lifecycle below STARTED, so a test's first foreground() produces
        // ON_START.
        background();
        // VpnStatus is static, so the state and byte counts of an earlier test would otherwise
        // carry over.
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        VpnStatus.updateByteCount(0, 0);
        AppConstants.defaultOff = "no";
        AppConstants.defaultOn = "yes";
        AppConstants.defaultNo = "no";
        AppConstants.smallSizeLabel = "1.4 MB";
        AppConstants.largeSizeLabel = "2.1 MB";
        // Every ad unit id gets a value with which no ad renders, as nativeAdsOnEveryScreen
        // asserts; a test turns ads on by assigning REAL_UNIT.
        AppConstants.openAppAdUnit = AppConstants.openAppAdUnitBackup = "YOUR_OPENAPP_AD_UNIT_ID";
        AppConstants.interstitialAdUnit = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AppConstants.nativeAdUnit = AppConstants.nativeAdUnitSecondary = "YOUR_NATIVE_AD_UNIT_ID";
        AppConstants.isRated = AppConstants.isPaused = AppConstants.splashDone = false;
        AppConstants.interstitialRequested = AppConstants.userInitiated = false;
        // A 30 s timeout and limits of 3 are what tests get unless they set their own, as AdsTest
        // does.
        RR_SplashActivity.configTimeout = 30000;
        RR_SplashActivity.adRetryLimit = RR_SplashActivity.configRetryLimit = 3;
        RR_SplashActivity.loadCount = RR_SplashActivity.showCount = 0;
        RR_SplashActivity.wasPaused = false;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.adLoading = InterstitialAdManager.cooldownActive = InterstitialAdManager.adsEnabled = false;
        SplashOpenAds.appOpenAd = null;
        SplashOpenAds.isShowingAd = SplashOpenAds.isLoadingAd = SplashOpenAds.isAdDisplayed = false;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        App.isReady = false;
        de.blinkt.openvpn.core.App.isStart = false;
        // These setters write through to DbHelper, so clearing them stops a stored token, config
        // or country from leaking into the next test.
        DataManager.INSTANCE.setOauth(null);
        DataManager.INSTANCE.setConfig(null);
        DataManager.INSTANCE.setCountry(null);
        DataManager.INSTANCE.setCountries(null);
        DataManager.INSTANCE.setBanner(null);
        // Robolectric binds no service by itself. Registering a real OpenVPNService binder for
        // this START_SERVICE intent lets the app's bindService connect to it.
        Intent bind = new Intent(app, OpenVPNService.class).setAction("de.blinkt.openvpn.START_SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, OpenVPNService.class), new OpenVPNService().onBind(bind));
    }

    @After
    public void closeActivities() {
        // Undoes any RxJava assembly hook a test set, even when the test failed before its own
        // reset.
        RxJavaPlugins.reset();
        for (ActivityController<?> controller : controllers) {
            try {
                // Each activity is taken through pause, stop and destroy so that its cleanup runs.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // shown when it is returned.
        return controller.setup().get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        // The default intent names the activity's own class, as a plain startActivity would.
        return launch(type, new Intent(app, type));
    }

    /** The intent of the next activity the app asked to start, or null. */
    protected Intent nextStarted() {
        // This pops the intent: each call returns the next one, and a returned intent is not seen
        // again. Peek leaves it in place.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the activity that the app asked to start last, as Android would. */
    protected Activity next() {
        Intent intent = nextStarted();
        try {
            // The named class is built with the same intent, so its extras reach the new activity.
            // An activity must have been requested, or the intent is null.
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The process comes to the foreground or leaves it, as lifecycle-process reports it on Android. */
    protected static void foreground() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /**
     * ON_STOP moves the process lifecycle back to CREATED; paired with foreground() it simulates
     * leaving the app and returning.
     */
    protected static void background() {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    protected void idle(long millis) {
        // idleFor advances the paused looper's clock by millis and runs everything due by then, so
        // delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network and AsyncTask work runs on other threads). */
    protected void waitUntil(BooleanSupplier condition) {
        // The 10 s deadline is measured in real time because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle() runs only tasks already due and does not move the virtual clock, so delayed
            // posts still need idle(millis).
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The sleep gives the background threads time to post their results before the
                // next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
