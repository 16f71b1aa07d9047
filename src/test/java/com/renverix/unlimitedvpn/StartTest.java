/*
 * Tests the start screen under Robolectric: the start button, back, the interstitial rule and the
 * native ad slot. Each test launches StartAct, lets posted work run with idle, and then checks the
 * static flags and counters that the screen updates. These statics keep their values from one
 * launch to the next within a test, so the order of launches matters. Ad outcomes come from the
 * stub SDKs, which fail or succeed depending on the ad unit id.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import app.alerts.AppConstants;

import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.StartAct;

import org.junit.Test;

public class StartTest extends AppTestBase {
    /** The start button opens the connection screen and finishes; back leaves the app. */
    @Test
    public void startButtonOpensConnectionScreenAndBackLeaves() {
        StartAct start = launch(StartAct.class);
        start.findViewById(R.id.btn_start).performClick();
        // Comparing the component's class name checks which screen the click asked for.
        assertEquals(RR_ConnectionActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());

        // A fresh instance is needed because the first one is already finishing.
        StartAct again = launch(StartAct.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(AppOpenManager.isShowingAd);
    }

    /** The first visit loads an interstitial; a later one shows it only when the splash ad is off and splash_inter_show is "yes". */
    @Test
    public void interstitialIsLoadedFirstThenShownByTheRule() {
        // An id without "YOUR_" makes the stub InterstitialAd.load succeed.
        AppConstants.interstitialAdUnit = "ca-app-pub-3940256099942544/1033173712";
        launch(StartAct.class);
        // The stub SDKs report through posts to the main looper, so idle lets those callbacks run
        // before the asserts.
        idle(10);
        assertTrue(AppConstants.interstitialRequested);
        launch(StartAct.class);
        idle(10);
        assertEquals(0, RR_SplashActivity.loadCount);
        // Flipping these two statics, which carry over into the next launch, is what lets the
        // third visit show the interstitial and bump loadCount to 1.
        AppConstants.defaultOn = "no";
        AppConstants.defaultNo = "yes";
        launch(StartAct.class);
        idle(10);
        assertEquals(1, RR_SplashActivity.loadCount);
    }

    /** The native ad fills fl_adplaceholder; a failed load keeps the placeholder layout. */
    @Test
    public void nativeAdOrPlaceholder() {
        StartAct failed = launch(StartAct.class);
        idle(10);
        assertEquals(View.VISIBLE, failed.tempBigLayout.getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.fl_adplaceholder).getVisibility());

        // A unit id without "YOUR_" makes the stub AdLoader deliver its test ad, whose fixed
        // headline "Test Ad" is checked below.
        AppConstants.nativeAdUnit = "ca-app-pub-3940256099942544/2247696110";
        StartAct start = launch(StartAct.class);
        idle(10);
        FrameLayout frame = start.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, start.tempBigLayout.getVisibility());
        assertEquals("Test Ad", ((android.widget.TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
    }
}
