/*
 * Robolectric tests of RR_ConnectionActivity against VpnApiServer. They cover startup loading,
 * error alerts, picking a country, fetching and parsing its config, connecting through LaunchVPN,
 * disconnecting, refreshing, formatting traffic counts and the timed banner alert. Most tests go
 * through pick, which stores the chosen country and returns RESULT_OK, and then through
 * launchVpnAfterFetch, which waits out the 3 s delay and builds the LaunchVPN activity the app
 * requested. Network work runs on real threads, so results are awaited with waitUntil, while
 * delayed UI steps are run with idle.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.alerts.AppConstants;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Banner;
import com.renverix.unlimitedvpn.data.model.Config;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.ui.activities.RR_ConnectionActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;
import com.renverix.unlimitedvpn.ui.activities.RR_SuccessfulAct;
import com.renverix.unlimitedvpn.ui.activities.RR_VpnDisconnectAct;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.SingleSubject;

import java.net.UnknownHostException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConnectionTest extends AppTestBase {
    /**
     * Returns a TextView's text by id; a view of another type makes the cast throw.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Returns once the activity result is delivered; the config fetch it triggers runs later.
     */
    private RR_ConnectionActivity pick(long id) {
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        // The countries must be loaded before the click, because the chosen country is looked up
        // among them.
        waitUntil(() -> DataManager.INSTANCE.getCountries() != null);
        a.findViewById(R.id.server_layout).performClick();
        Intent pick = nextStarted();
        assertEquals(RR_CountriesActivity.class.getName(), pick.getComponent().getClassName());
        // An id missing from the loaded list gets an Atlantis country with that id. With id 99,
        // the server then answers the config request with HTTP 404.
        DataManager.INSTANCE.setCountry(DataManager.INSTANCE.getCountries().stream().filter(c -> c.getIdCountry() == id)
                .findFirst().orElse(new Country(id, "Atlantis", "", false)));
        // Delivering RESULT_OK to the requesting intent runs the screen's result handling, which
        // schedules the config fetch.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());
        return a;
    }

    /** The config is fetched 3 s after the pick; LaunchVPN, started once it is parsed, connects. */
    private void launchVpnAfterFetch() {
        // Runs the 3 s delay, then waits in real time until the fetch is done and LaunchVPN has
        // been requested.
        idle(3000);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Building the requested LaunchVPN activity is what brings the connection to CONNECTED in
        // these tests.
        next();
    }

    /** On create the token is stored, then the countries and the banner are loaded. */
    @Test
    public void createStoresTokenThenLoadsCountriesAndBanner() {
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        waitUntil(() -> DataManager.INSTANCE.getCountries() != null && DataManager.INSTANCE.getBanner() != null);
        assertNotNull(DataManager.INSTANCE.getOauth().getToken());
        assertEquals(6, DataManager.INSTANCE.getCountries().size());
        assertEquals("Go premium", DataManager.INSTANCE.getBanner().getTitle());
        // Progress is hidden once loading ends.
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
    }

    /** No internet gives the alert with Retry, which asks again; an HTTP error gives it without. */
    @Test
    public void apiErrorsShowAlertWithRetryOnlyWhenOffline() {
        // While the hook is set, every Single assembled is replaced by one that fails with
        // UnknownHostException, which the screen treats as no internet.
        Single<Object> offline = Single.error(new UnknownHostException("test"));
        RxJavaPlugins.setOnSingleAssembly(s -> offline);
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        // The hook is removed right after launch, so the request Retry makes reaches the server.
        RxJavaPlugins.reset();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.no_internet_title), text(alert, androidx.appcompat.R.id.alertTitle));
        assertEquals(a.getString(R.string.no_internet_message), text(alert, android.R.id.message));
        assertEquals(a.getString(R.string.retry), alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertNull(DataManager.INSTANCE.getOauth());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> DataManager.INSTANCE.getOauth() != null && DataManager.INSTANCE.getCountries() != null);
        assertFalse(alert.isShowing());

        // Id 99 is not in the list, so the config request fails with HTTP 404 and the Error alert
        // has no Retry: its positive button is GONE.
        pick(99);
        idle(3000);
        // Two dialogs in all: the earlier no-internet alert and now the error alert.
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
        alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.error), text(alert, androidx.appcompat.R.id.alertTitle));
        assertTrue(text(alert, android.R.id.message).startsWith("HTTP 404"));
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    /** Destroyed before the token arrives, the screen drops the token request. */
    @Test
    public void destroyDisposesPendingTokenRequest() {
        // A SingleSubject never completes by itself, so the token request stays pending until
        // destroy.
        SingleSubject<Object> token = SingleSubject.create();
        RxJavaPlugins.setOnSingleAssembly(s -> token);
        // create() alone is enough to start the token request.
        Robolectric.buildActivity(RR_ConnectionActivity.class).create().destroy();
        // With no observers left, the screen's subscription was disposed.
        assertFalse(token.hasObservers());
    }

    /** A chosen server's config is fetched after 3 s, stored and parsed; its name and ip show. */
    @Test
    public void chosenServerIsFetchedParsedAndShown() {
        RR_ConnectionActivity a = pick(2);
        // At 2.9 s the 3 s delay has not passed, so there is no config yet and progress still
        // shows.
        idle(2900);
        assertNull(DataManager.INSTANCE.getConfig());
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress).getVisibility());
        // The last 100 ms reaches 3 s and lets the fetch start.
        idle(100);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(2, DataManager.INSTANCE.getConfig().getIdCountry());
        assertEquals("198.51.100.12", DataManager.INSTANCE.getConfig().getIp());
        // The profile is stored under the device model name, and its first connection points at
        // the config's ip.
        assertEquals("198.51.100.12", ProfileManager.getInstance(a).getProfileByName(Build.MODEL).mConnections[0].mServerName);
        assertEquals("Netherlands", text(a, R.id.server_name));
        assertEquals("198.51.100.12", text(a, R.id.ip));
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
    }

    /** Cancelling the countries screen with no country chosen connects to a random free country. */
    @Test
    public void cancelWithoutCountryTakesRandomFreeCountry() {
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        waitUntil(() -> DataManager.INSTANCE.getCountries() != null);
        a.findViewById(R.id.server_layout).performClick();
        // With RESULT_CANCELED and no stored country, the choice is random, so the assertions
        // check the chosen country's properties rather than a fixed id.
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        waitUntil(() -> DataManager.INSTANCE.getConfig() != null);
        Country country = DataManager.INSTANCE.getCountry();
        assertFalse(country.isPro());
        assertEquals(country.getIdCountry(), DataManager.INSTANCE.getConfig().getIdCountry());
        assertEquals(country.getName(), text(a, R.id.server_name));
    }

    /** After a pick LaunchVPN gets the profile; CONNECTED shows status, icon, toast and the success screen. */
    @Test
    public void pickConnectsThroughLaunchVpn() {
        RR_ConnectionActivity a = pick(3);
        idle(3000);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent launch = shadowOf(app).peekNextStartedActivity();
        assertEquals(LaunchVPN.class.getName(), launch.getComponent().getClassName());
        // LaunchVPN receives the stored profile's UUID as the shortcut extra.
        assertEquals(ProfileManager.getInstance(a).getProfileByName(Build.MODEL).getUUIDString(),
                launch.getStringExtra("de.blinkt.openvpn.shortcutProfileUUID"));
        next();
        assertEquals(a.getString(R.string.connected), text(a, R.id.status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.icon).getVisibility());
        assertEquals("203.0.113.13", text(a, R.id.ip));
        assertEquals("Successfully Connected..", ShadowToast.getTextOfLatestToast());
        assertEquals(RR_SuccessfulAct.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The connect button opens the countries screen with no country, and only toasts offline. */
    @Test
    public void connectButtonWithoutCountryOrOffline() {
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        // No country is stored yet, so connect opens the countries screen with the unlimitedvpn.db
        // extra set to true.
        a.findViewById(R.id.connect).performClick();
        Intent countries = nextStarted();
        assertEquals(RR_CountriesActivity.class.getName(), countries.getComponent().getClassName());
        assertTrue(countries.getBooleanExtra("unlimitedvpn.db", false));
        // A null active network makes the screen treat itself as offline; the next click then only
        // toasts and starts nothing.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.findViewById(R.id.connect).performClick();
        assertEquals("Please check your internet Connection...", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** When no profile exists for the device model, the tunnel stays flagged off. */
    @Test
    public void failedProfileLookupLeavesTunnelOff() {
        DataManager.INSTANCE.setCountry(new Country(1, "Germany", "", false));
        // Build.MODEL is the name the profile is stored under, as
        // chosenServerIsFetchedParsedAndShown reads it, so this model makes the lookup find
        // nothing.
        ShadowBuild.setModel("No profile model");
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        a.findViewById(R.id.connect).performClick();
        assertFalse(de.blinkt.openvpn.core.App.isStart);
        assertNull(nextStarted());
    }

    /** Connect while connected asks; cancel only closes, disconnect stops the tunnel and opens the disconnect screen. */
    @Test
    public void disconnectDialogStopsVpn() {
        RR_ConnectionActivity a = pick(1);
        launchVpnAfterFetch();
        // Pops the success screen's intent so that the disconnect screen's intent is the next one
        // later.
        nextStarted();
        a.findViewById(R.id.connect).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(a.getString(R.string.connected), text(a, R.id.status));
        assertTrue(de.blinkt.openvpn.core.App.isStart);
        a.findViewById(R.id.connect).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_disconnect).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(a.getString(R.string.stopped), text(a, R.id.status));
        assertEquals("Successfully Disconnected..", ShadowToast.getTextOfLatestToast());
        assertEquals(RR_VpnDisconnectAct.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(de.blinkt.openvpn.core.App.isStart);
        // A newly launched screen also reads stopped, so the stopped state outlives the screen
        // that changed it.
        assertEquals(a.getString(R.string.stopped), text(launch(RR_ConnectionActivity.class), R.id.status));
    }

    /** Refresh while connected reconnects to the same country without the disconnect dialog. */
    @Test
    public void refreshReconnectsToSameCountry() {
        RR_ConnectionActivity a = pick(4);
        launchVpnAfterFetch();
        nextStarted();
        // Refresh stops the tunnel at once and fetches the same country's config again, with no
        // dialog in between.
        a.findViewById(R.id.refresh).performClick();
        assertEquals(a.getString(R.string.change_server), ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.stopped), text(a, R.id.status));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        launchVpnAfterFetch();
        assertEquals(a.getString(R.string.connected), text(a, R.id.status));
        assertEquals("203.0.113.14", text(a, R.id.ip));
        assertEquals(4, DataManager.INSTANCE.getCountry().getIdCountry());
    }

    /** A config that arrives while connected stops the tunnel without blocking the screen, then reconnects. */
    @Test
    public void configWhileConnectedReconnectsWithoutBlocking() {
        RR_ConnectionActivity a = pick(4);
        launchVpnAfterFetch();
        nextStarted();
        // nanoTime bounds the call to one second, so stopping the tunnel must not block the main
        // thread.
        long start = System.nanoTime();
        a.prepareConnection(true);
        assertTrue(System.nanoTime() - start < 1000000000L);
        assertEquals(a.getString(R.string.stopped), text(a, R.id.status));
        assertFalse(de.blinkt.openvpn.core.App.isStart);
        launchVpnAfterFetch();
        assertEquals(a.getString(R.string.connected), text(a, R.id.status));
    }

    /** Refresh with no server only toasts; a pro server without subscription gets the VIP dialog and no fetch. */
    @Test
    public void refreshWithoutServerOrSubscription() {
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        a.findViewById(R.id.refresh).performClick();
        assertEquals("First choose the server, Then use the Server Refresh option.", ShadowToast.getTextOfLatestToast());
        // The country and config are stored before the screen is launched, so the screen starts
        // with both.
        DataManager.INSTANCE.setCountry(new Country(5, "United Kingdom", "", true));
        DataManager.INSTANCE.setConfig(new Config(5, "remote 10.0.0.5 1194", 1, "10.0.0.5"));
        a = launch(RR_ConnectionActivity.class);
        waitUntil(() -> DataManager.INSTANCE.getCountries() != null);
        a.findViewById(R.id.refresh).performClick();
        assertEquals(a.getString(R.string.vip_message, "United Kingdom"), text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        idle(3100);
        assertEquals("10.0.0.5", DataManager.INSTANCE.getConfig().getIp());
    }

    /** Byte counts from the tunnel show as download/upload texts and feed the disconnect screen's labels. */
    @Test
    public void trafficCountsAreFormatted() {
        RR_ConnectionActivity a = launch(RR_ConnectionActivity.class);
        // The units are 1024-based: 1,500,000 / 1024² ≈ 1.43, shown as 1.4 MB, and 30,000 / 1024 ≈
        // 29.3 KB.
        VpnStatus.updateByteCount(1500000, 30000);
        assertTrue(text(a, R.id.download).startsWith("1.4 MB"));
        assertTrue(text(a, R.id.upload).startsWith("29.3 KB"));
        // The formatted values also land in AppConstants' labels, which resetApp had set to other
        // values.
        assertEquals("1.4 MB", AppConstants.largeSizeLabel);
        assertEquals("29.3 KB", AppConstants.smallSizeLabel);
        // 1,500,000,000 / 1024³ ≈ 1.397, shown as 1.4 GB, and 900,000 / 1024 ≈ 878.9 KB.
        VpnStatus.updateByteCount(1500000000L, 900000);
        assertTrue(text(a, R.id.download).startsWith("1.4 GB"));
        assertTrue(text(a, R.id.upload).startsWith("878.9 KB"));
    }

    /** 10 s after create the banner shows once as an alert; yes opens its url. */
    @Test
    public void bannerShowsAfterTenSecondsAndOpensUrl() {
        // The time is read before launch so the 10 s is measured from create.
        long created = SystemClock.uptimeMillis();
        launch(RR_ConnectionActivity.class);
        waitUntil(() -> DataManager.INSTANCE.getBanner() != null);
        // The looper's clock is virtual and waitUntil does not advance it, so this idles to
        // exactly 9.9 s after create, whatever time has already passed.
        idle(created + 9900 - SystemClock.uptimeMillis());
        assertNull(ShadowDialog.getLatestDialog());
        // 200 ms more crosses the 10 s mark.
        idle(200);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Go premium", text(alert, androidx.appcompat.R.id.alertTitle));
        assertEquals("Unlock the pro servers: faster speeds and more locations.", text(alert, android.R.id.message));
        // The server's banner produces an alert without the image view.
        assertNull(alert.findViewById(R.id.image));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the tasks already posted, such as the view intent the click starts.
        idle(0);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/offer", view.getDataString());
        assertFalse(alert.isShowing());
    }

    /** A banner with an image holds the image view; no only closes. */
    @Test
    public void bannerWithImageAndNoButton() {
        long created = SystemClock.uptimeMillis();
        launch(RR_ConnectionActivity.class);
        waitUntil(() -> DataManager.INSTANCE.getBanner() != null);
        // The loaded banner is replaced before the 10 s mark, so the alert shows this one; only
        // the image view's presence is checked.
        DataManager.INSTANCE.setBanner(new Banner("Sale", "Half price", "Yes", "No", "http://127.0.0.1:1/b.png", "https://example.com/sale"));
        idle(created + 10100 - SystemClock.uptimeMillis());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sale", text(alert, androidx.appcompat.R.id.alertTitle));
        assertNotNull(alert.findViewById(R.id.image));
        // The negative button only dismisses the alert; no intent follows.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(alert.isShowing());
        assertNull(nextStarted());
    }
}
