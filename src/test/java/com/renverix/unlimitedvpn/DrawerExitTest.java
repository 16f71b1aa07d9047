/*
 * Checks the connection screen's navigation drawer and its back-press exit flow. Each drawer step
 * opens the drawer with the menu image and then calls settle, which runs the slide animation to
 * its end before the open state is read. Each item click must close the drawer and start exactly
 * one activity, which is collected with nextStarted in click order. The back test runs twice,
 * first online and then with no active network, because the exit dialog shown depends on
 * connectivity.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class DrawerExitTest extends AppTestBase {
    /**
     * Store page that the exit dialog's rate button opens; the drawer's rate item uses the market
     * scheme instead.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.renverix.unlimitedvpn";

    /**
     * Advances the looper 40 frames of 16 ms each, about 640 ms, and calls computeScroll after
     * each frame so the drawer's animation completes. It then returns whether the start drawer
     * ended open.
     */
    private boolean settle(DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            idle(16);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(Gravity.START);
    }

    /** The menu opens the drawer; share, rate, privacy policy and server list start their targets and close it. */
    @Test
    public void drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        int[] items = {R.id.share_app, R.id.rate_us, R.id.privacy_policy, R.id.server_list};
        Intent[] started = new Intent[items.length];
        // The drawer is reopened for every item because each item click closes it.
        for (int i = 0; i < items.length; i++) {
            a.findViewById(R.id.ivMenu).performClick();
            assertTrue(settle(drawer));
            a.findViewById(items[i]).performClick();
            assertFalse(settle(drawer));
            started[i] = nextStarted();
        }
        assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
        // The share item wraps an ACTION_SEND intent in a chooser, so the actual share intent sits
        // in EXTRA_INTENT.
        Intent share = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.renverix.unlimitedvpn"));
        assertEquals(Intent.ACTION_VIEW, started[1].getAction());
        assertEquals("market://details?id=com.renverix.unlimitedvpn", started[1].getDataString());
        assertEquals(Intent.ACTION_VIEW, started[2].getAction());
        assertEquals("https://app-docs.example/privacy-policy.html", started[2].getDataString());
        assertEquals(RR_CountriesActivity.class.getName(), started[3].getComponent().getClassName());
        // The server list opens the countries screen with the "unlimitedvpn.db" extra set to true.
        assertTrue(started[3].getBooleanExtra("unlimitedvpn.db", false));
        // The same launch is also recorded as started for a result, with request code 1.
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);
    }

    /** Back closes an open drawer, else shows exit_layout online or exit_dialog offline, whose no, rate and yes act. */
    @Test
    public void backClosesTheDrawerElseTheExitDialogActs() {
        for (boolean online : new boolean[] {true, false}) {
            if (!online) {
                // Clearing the active network before launch makes this pass take the offline
                // branch.
                shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            }
            RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
            DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
            a.findViewById(R.id.ivMenu).performClick();
            assertTrue(settle(drawer));
            // Recording the latest dialog first lets the test prove that back on an open drawer
            // only closed it and showed no dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            a.onBackPressed();
            assertFalse(settle(drawer));
            assertEquals(before, ShadowDialog.getLatestDialog());
            Dialog exit = null;
            // Back is pressed once per button. After no and after rate the screen is still not
            // finishing when back is pressed again, and yes is the last press. Finishing is
            // therefore checked only after the loop.
            for (int button : new int[] {R.id.btn_no, R.id.btn_rate, R.id.btn_yes}) {
                a.onBackPressed();
                exit = ShadowDialog.getLatestDialog();
                assertTrue(exit.isShowing());
                // Online the screen uses exitLayoutDialog and offline exitDialog; only the online
                // one contains lytTempBig, checked after the loop.
                assertEquals(online ? a.exitLayoutDialog : a.exitDialog, exit);
                assertFalse(a.isFinishing());
                exit.findViewById(button).performClick();
                assertFalse(exit.isShowing());
            }
            assertEquals(online, exit.findViewById(R.id.lytTempBig) != null);
            // Of the three buttons, only rate started an activity, the store page, so nothing is
            // left after it.
            Intent rate = nextStarted();
            assertEquals(Intent.ACTION_VIEW, rate.getAction());
            assertEquals(STORE, rate.getDataString());
            assertNull(nextStarted());
            assertTrue(a.isFinishing());
        }
    }
}
