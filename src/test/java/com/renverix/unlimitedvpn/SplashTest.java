/*
 * Times the splash screen's move to the start screen on the main looper, online and offline, and
 * checks how remote config and the splash open ad affect that flow. Each delay is measured from
 * the uptime recorded just before launch. Each test idles to just before and just after the
 * expected moment, so the start screen's intent may appear only in that window. Static fields in
 * AppConstants, RR_SplashActivity and SplashOpenAds hold the results the assertions read.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.SystemClock;


import app.ads.InterstitialAdManager;
import app.alerts.AppConstants;

import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.SplashOpenAds;
import com.renverix.unlimitedvpn.ui.activities.StartAct;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SplashTest extends AppTestBase {
    /**
     * Base ad unit; the config test appends a digit to give each key a distinct value to match.
     */
    private static final String REAL_UNIT = "ca-app-pub-3940256099942544/0000000000";

    /** Online, the splash moves on to the start screen 6 s after it was created. */
    @Test
    public void splashOpensStartScreenAfterSixSeconds() {
        long created = SystemClock.uptimeMillis();
        launch(RR_SplashActivity.class);
        // Subtracting the uptime already spent in launch keeps the target fixed at 5900 ms after
        // creation, so nothing may have started yet; 200 ms more crosses 6 s.
        idle(created + 5900 - SystemClock.uptimeMillis());
        assertNull(nextStarted());
        idle(200);
        assertEquals(StartAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Offline, the splash toasts and still moves on; a pause restarts the wait at 5 s. */
    @Test
    public void offlineSplashToastsAndPauseRestartsTheWait() {
        // Removing the active network sends the splash down its offline path, which toasts.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        long created = SystemClock.uptimeMillis();
        ActivityController<RR_SplashActivity> splash = Robolectric.buildActivity(RR_SplashActivity.class).setup();
        assertEquals("Please check your internet connection..", ShadowToast.getTextOfLatestToast());
        // While paused the wait does not run, so even 10 s after creation nothing has started.
        splash.pause();
        idle(created + 10000 - SystemClock.uptimeMillis());
        assertNull(nextStarted());
        // Resume restarts the wait at 5 s: nothing at 4.9 s, and the start screen by 5.1 s.
        splash.resume();
        idle(4900);
        assertNull(nextStarted());
        idle(200);
        assertEquals(StartAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Remote config values land in AppConstants and the splash's statics. */
    @Test
    public void remoteConfigIsApplied() throws IOException {
        File file = File.createTempFile("remoteconfig", ".properties");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("splash_inter_show=yes\nsplash_openad_show=no\nsplashopenad_online=yes\n"
                    + "ginter_Click_Count_in_App=2\nginter_CountDownTimer=5000\nginter_max_inter_ads_show=4\n"
                    + "Splash_OPEN_AD=" + REAL_UNIT + "1\nAPP_OPEN_AD=" + REAL_UNIT + "2\nGOOGLE_INTERSTITIAL=" + REAL_UNIT + "3\n"
                    + "GOOGLE_NATIVE=" + REAL_UNIT + "4\nGOOGLE_NATIVE_BANNER=\n");
        }
        // The splash reads this file through the "remoteconfig.file" system property; the finally
        // block clears it so later tests do not pick up this file.
        System.setProperty("remoteconfig.file", file.getPath());
        try {
            RR_SplashActivity splash = launch(RR_SplashActivity.class);
            // 100 ms lets the config be applied before launched is checked.
            idle(100);
            assertTrue(splash.launched);
        } finally {
            System.clearProperty("remoteconfig.file");
        }
        // splash_inter_show maps to defaultNo, splash_openad_show to defaultOn and
        // splashopenad_online to defaultOff. The click count, countdown and max-ads keys map to
        // configRetryLimit 2, configTimeout 5000 and adRetryLimit 4.
        assertEquals("yes", AppConstants.defaultNo);
        assertEquals("no", AppConstants.defaultOn);
        assertEquals("yes", AppConstants.defaultOff);
        assertEquals(2, RR_SplashActivity.configRetryLimit);
        assertEquals(5000, RR_SplashActivity.configTimeout);
        assertEquals(4, RR_SplashActivity.adRetryLimit);
        // Suffix 1 from Splash_OPEN_AD goes to openAppAdUnit, 2 from APP_OPEN_AD to the backup, 3
        // to the interstitial unit and 4 to the native unit.
        assertEquals(REAL_UNIT + "1", AppConstants.openAppAdUnit);
        assertEquals(REAL_UNIT + "2", AppConstants.openAppAdUnitBackup);
        assertEquals(REAL_UNIT + "3", AppConstants.interstitialAdUnit);
        assertEquals(REAL_UNIT + "4", AppConstants.nativeAdUnit);
        assertEquals("YOUR_NATIVE_AD_UNIT_ID", AppConstants.nativeAdUnitSecondary);
        // Applying the config also requested an interstitial, and its ad is set.
        assertTrue(AppConstants.interstitialRequested);
        assertTrue(InterstitialAdManager.interstitialAd != null);
    }

    /** With the splash open ad enabled and loaded, it shows first and the start screen follows its dismissal. */
    @Test
    public void splashOpenAdShowsBeforeStartScreen() {
        // Setting the unit before launch makes the splash load an open ad, which is available 100
        // ms later.
        AppConstants.openAppAdUnit = REAL_UNIT;
        long created = SystemClock.uptimeMillis();
        launch(RR_SplashActivity.class);
        foreground();
        idle(100);
        assertTrue(SplashOpenAds.isAdAvailable());
        idle(created + 5900 - SystemClock.uptimeMillis());
        assertNull(nextStarted());
        // Nothing started by 5.9 s; within the next 300 ms the ad flow completes, splashDone is
        // set and the start screen starts.
        idle(300);
        assertTrue(AppConstants.splashDone);
        assertEquals(StartAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A failed splash open ad load lets the splash go straight on to the start screen. */
    @Test
    public void failedSplashOpenAdGoesStraightOn() {
        long created = SystemClock.uptimeMillis();
        launch(RR_SplashActivity.class);
        foreground();
        idle(100);
        // With no unit set the load fails, shown by the toast; isShowingAd still reads true, yet
        // the start screen starts by 6.1 s and splashDone stays false.
        assertEquals("onAdFailedToLoad", ShadowToast.getTextOfLatestToast());
        assertTrue(SplashOpenAds.isShowingAd);
        idle(created + 6100 - SystemClock.uptimeMillis());
        assertEquals(StartAct.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!AppConstants.splashDone);
    }
}
