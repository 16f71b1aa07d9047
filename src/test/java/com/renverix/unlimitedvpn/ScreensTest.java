/*
 * Covers the connected and disconnected result screens, the rating dialog and the more-apps
 * screen. State reaches the screens through the DataManager singleton, App.isReady and the
 * "PDF_READER"/"IS_RATE" preference, all set before launch. Activities the screens start are read
 * back with nextStarted.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.ads.RatingDialog;
import app.alerts.RatingHandler;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.ui.App;
import com.renverix.unlimitedvpn.ui.activities.RR_SuccessfulAct;
import com.renverix.unlimitedvpn.ui.activities.RR_VpnDisconnectAct;
import com.renverix.unlimitedvpn.ui.moreapp.Preferences;
import com.renverix.unlimitedvpn.ui.moreapp.RR_MoreApp_Act;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTestBase {
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The success and disconnect screens show the stored server, ip and traffic, no rating dialog once ready, and go back. */
    @Test
    public void successAndDisconnectScreensShowDetails() {
        // Both screens show the country and ip held by the singleton at launch, so these are set
        // before either launch.
        DataManager.INSTANCE.setCountry(new Country(1, "Germany", "de.png", false));
        DataManager.INSTANCE.setIp("10.1.2.3");
        // With App.isReady true, neither screen shows a rating dialog; this is confirmed by the
        // null latest dialog after both launches.
        App.isReady = true;
        Activity success = launch(RR_SuccessfulAct.class);
        assertEquals("Germany", text(success, R.id.tv_servername));
        assertEquals("10.1.2.3", text(success, R.id.tv_ipaddress));
        Activity gone = launch(RR_VpnDisconnectAct.class);
        assertEquals("Germany", text(gone, R.id.tv_servername));
        assertEquals("10.1.2.3", text(gone, R.id.tv_ipaddress));
        assertEquals("2.1 MB", text(gone, R.id.tv_down));
        assertEquals("1.4 MB", text(gone, R.id.tv_upload));
        assertNull(ShadowDialog.getLatestDialog());
        for (Activity a : new Activity[] {success, gone}) {
            a.findViewById(R.id.img_back).performClick();
            assertTrue(a.isFinishing());
        }
    }

    /** The rating dialog's close, share and submit buttons act and store IS_RATE. */
    @Test
    public void ratingDialogButtonsAct() {
        // IS_RATE true before launch keeps the disconnect screen from showing its own rating
        // dialog. Close later sets it false, and the run ends with it true again.
        Preferences.setBoolean(app, "PDF_READER", "IS_RATE", true);
        Activity a = launch(RR_VpnDisconnectAct.class);
        assertNull(ShadowDialog.getLatestDialog());
        int[] buttons = {R.id.close_dialog, R.id.button_share, R.id.button_submit};
        for (int button : buttons) {
            // Each button gets a fresh dialog whose Message targets a RatingHandler bound to the
            // screen; idle(0) lets posted handler work run before the checks.
            RatingDialog dialog = new RatingDialog(a, Message.obtain(new RatingHandler(a)));
            dialog.show();
            dialog.findViewById(button).performClick();
            idle(0);
            assertFalse(dialog.isShowing());
            // Close only dismisses: App.isReady is true, IS_RATE turns false and no activity
            // starts.
            if (button == R.id.close_dialog) {
                assertTrue(App.isReady);
                assertFalse(Preferences.getBoolean(app, "PDF_READER", "IS_RATE"));
                assertNull(nextStarted());
            }
        }
        // Share and submit together start two activities, read here as the store page view
        // followed by a send intent ending with the app's id. A thanks toast is the latest, and
        // IS_RATE ends true.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.renverix.unlimitedvpn", store.getDataString());
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.renverix.unlimitedvpn"));
        assertEquals("Thank you for Rating....", ShadowToast.getTextOfLatestToast());
        assertTrue(Preferences.getBoolean(app, "PDF_READER", "IS_RATE"));
    }

    /** The more-apps screen shows its empty-state text and its back image finishes it. */
    @Test
    public void moreAppsShowsEmptyTextAndGoesBack() {
        Activity a = launch(RR_MoreApp_Act.class);
        // On a fresh launch the null_text empty-state view is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.null_text).getVisibility());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
