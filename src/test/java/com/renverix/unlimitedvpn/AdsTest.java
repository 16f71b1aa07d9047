/*
 * Robolectric tests of the ad flow, each starting from the state AppTestBase.resetApp sets. The
 * first test drives InterstitialAdManager show calls and reads RR_SplashActivity.loadCount to
 * check counting, cooldown and the cap. The second moves the process between background and
 * foreground to check when AppOpenManager fetches and shows. The third launches four screens to
 * check that native ads reach fl_adplaceholder only after the unit ids are changed to REAL_UNIT.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.InterstitialAdManager;

import com.google.android.gms.ads.appopen.AppOpenAd;
import app.alerts.AppConstants;

import com.renverix.unlimitedvpn.ui.App;
import com.renverix.unlimitedvpn.ui.activities.AppOpenManager;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_SplashActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_SuccessfulAct;
import com.renverix.unlimitedvpn.ui.activities.RR_VpnDisconnectAct;
import com.renverix.unlimitedvpn.ui.moreapp.RR_MoreApp_Act;

import org.junit.Test;

public class AdsTest extends AppTestBase {
    /**
     * Assigned to unit-id fields to turn ads on; resetApp puts the other ids back before each
     * test.
     */
    private static final String REAL_UNIT = "ca-app-pub-3940256099942544/0000000000";

    /** After the first show, the interstitial shows on the call after configRetryLimit calls, never in cooldown, never past adRetryLimit shows. */
    @Test
    public void interstitialCountingCooldownAndLimit() {
        // These three limits and the 1000 ms timeout set the counts that the assertions below
        // expect.
        AppConstants.interstitialAdUnit = REAL_UNIT;
        RR_SplashActivity.configRetryLimit = 2;
        RR_SplashActivity.configTimeout = 1000;
        RR_SplashActivity.adRetryLimit = 3;
        Activity activity = launch(RR_MoreApp_Act.class);
        // An ad is loaded first so the first show has one ready. The assertions then read
        // loadCount as the number of shows so far.
        InterstitialAdManager.loadInterstitial(activity);
        // idle(10) advances the main looper 10 ms of virtual time, so posted load and show
        // callbacks run.
        idle(10);
        InterstitialAdManager.showInterstitial(activity);
        idle(10);
        assertEquals(1, RR_SplashActivity.loadCount);
        // Three calls 10 ms apart all fall inside the 1000 ms cooldown, so none of them shows.
        for (int call = 0; call < 3; call++) {
            InterstitialAdManager.showInterstitial(activity);
            idle(10);
        }
        assertEquals("no show during the cooldown", 1, RR_SplashActivity.loadCount);
        // Idles for as long as configTimeout, after which the next call shows, as the following
        // assertion expects.
        idle(1000);
        InterstitialAdManager.showInterstitial(activity);
        idle(10);
        assertEquals(2, RR_SplashActivity.loadCount);
        idle(1000);
        // With configRetryLimit at 2, these two calls show nothing and the third one does,
        // bringing the count to 3.
        InterstitialAdManager.showInterstitial(activity);
        InterstitialAdManager.showInterstitial(activity);
        idle(10);
        assertEquals(2, RR_SplashActivity.loadCount);
        InterstitialAdManager.showInterstitial(activity);
        idle(10);
        assertEquals(3, RR_SplashActivity.loadCount);
        idle(1000);
        // Three shows now equal adRetryLimit 3, so four more calls after the cooldown add none.
        for (int call = 0; call < 4; call++) {
            InterstitialAdManager.showInterstitial(activity);
            idle(10);
        }
        assertEquals("no show past adRetryLimit", 3, RR_SplashActivity.loadCount);
    }

    /** On return to the foreground the app-open ad is fetched, then shown, and fetched again after dismissal; not while another ad shows. */
    @Test
    public void appOpenAdOnReturnToForeground() {
        // Only the backup app-open id gets REAL_UNIT; openAppAdUnit keeps the value resetApp gave
        // it.
        AppConstants.openAppAdUnitBackup = REAL_UNIT;
        // Built only for its effect; the instance is not kept, and the test reads AppOpenManager's
        // static fields.
        new AppOpenManager(App.app);
        launch(RR_MoreApp_Act.class);
        // resetApp left the process stopped, so this ON_START counts as a return to the
        // foreground.
        foreground();
        idle(10);
        AppOpenAd fetched = AppOpenManager.appOpenAd;
        assertTrue(fetched != null);
        // Marks another ad as showing, so the next return to the foreground must leave the fetched
        // ad in place.
        AppOpenManager.isShowingAd = true;
        // background() comes first because a lifecycle already STARTED emits no second ON_START.
        background();
        foreground();
        idle(10);
        assertSame("not shown while another ad shows", fetched, AppOpenManager.appOpenAd);
        AppOpenManager.isShowingAd = false;
        background();
        foreground();
        idle(10);
        assertFalse(AppOpenManager.isShowingAd);
        // A non-null ad that differs from the first shows the first was used and a new one was
        // fetched.
        assertTrue("shown, then fetched again", AppOpenManager.appOpenAd != null && AppOpenManager.appOpenAd != fetched);
    }

    /** With real unit ids a test ad renders into each screen's frame; with placeholders each keeps its placeholder. */
    @Test
    public void nativeAdsOnEveryScreen() {
        App.isReady = true;
        Class<?>[] screens = {RR_SuccessfulAct.class, RR_VpnDisconnectAct.class, RR_CountriesActivity.class, RR_ConnectionActivity.class};
        for (Class<?> screen : screens) {
            // With the unit ids from resetApp, each screen's ad frame stays GONE.
            Activity placeholder = launch(screen.asSubclass(Activity.class));
            idle(10);
            assertEquals(View.GONE, placeholder.findViewById(R.id.fl_adplaceholder).getVisibility());
        }
        AppConstants.nativeAdUnit = AppConstants.nativeAdUnitSecondary = REAL_UNIT;
        for (Class<?> screen : screens) {
            Activity activity = launch(screen.asSubclass(Activity.class));
            idle(10);
            assertHoldsTestAd((ViewGroup) activity.findViewById(R.id.fl_adplaceholder));
            if (activity instanceof RR_ConnectionActivity) {
                // The connection screen also has an exit dialog layout with its own
                // fl_adplaceholder, which must receive an ad as well.
                assertHoldsTestAd((ViewGroup) ((RR_ConnectionActivity) activity).exitLayoutDialog.findViewById(R.id.fl_adplaceholder));
            }
        }
    }

    private static void assertHoldsTestAd(ViewGroup frame) {
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The headline text proves the frame holds a rendered native ad view and is not just
        // visible and empty.
        assertEquals("Test Ad", ((TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
    }
}
