/*
 * Drives the country-list screen under Robolectric and checks which rows it shows, what a tap
 * does, how load errors surface and how the back image behaves. Each test launches the activity
 * through the base class. Tests that start empty then poll the DataManager.INSTANCE singleton with
 * waitUntil, because the screen fills that shared list from the server asynchronously. Tests that
 * preset the list in DataManager get no server load. The row helpers force a layout pass so the
 * RecyclerView has child views, and names reads each row's name TextView in child order.
 */
package com.renverix.unlimitedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.countries.CountryAdapter;

import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.ui.activities.RR_CountriesActivity;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CountriesTest extends AppTestBase {
    /**
     * The four free countries in the order the screen lists them; assertions compare against this
     * exact order, so row index 1 is "Netherlands".
     */
    private static final List<String> FREE = Arrays.asList("Germany", "Netherlands", "United States", "Japan");

    /**
     * Measures and lays out the list at exactly 1080 by 1920 pixels. A RecyclerView creates its
     * child views only during layout, so without this pass getChildCount would stay 0 and names
     * would return an empty list.
     */
    private RecyclerView rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.countries);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Child order equals adapter order here because the list is laid out from the top with nothing
     * scrolled.
     */
    private List<String> names(Activity a) {
        RecyclerView rv = rows(a);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /**
     * ShadowDialog tracks the dialog most recently shown in the process, across activities, so
     * each test reads whatever alert appeared last.
     */
    private AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** With no countries in memory the screen loads the free ones from the server; a tap selects, returns OK and finishes. */
    @Test
    public void loadsFreeCountriesAndTapSelectsOne() {
        RR_CountriesActivity a = launch(RR_CountriesActivity.class);
        // The load is asynchronous; waiting for a non-null list keeps the assertion from running
        // against an empty screen.
        waitUntil(() -> DataManager.INSTANCE.getCountries() != null);
        assertEquals(FREE, names(a));
        // Child 1 is the second row, "Netherlands"; the assertions then check that the click
        // stored it as the chosen country, set RESULT_OK and finished the screen.
        rows(a).getChildAt(1).performClick();
        assertEquals("Netherlands", DataManager.INSTANCE.getCountry().getName());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** A pro country without subscription shows the VIP dialog and stays unselected. */
    @Test
    public void proCountryShowsVipDialog() {
        RR_CountriesActivity a = launch(RR_CountriesActivity.class);
        waitUntil(() -> DataManager.INSTANCE.getCountries() != null);
        RecyclerView rv = rows(a);
        // The shown list holds only free countries, so the test builds the click listener directly
        // with a pro Country (last constructor argument true); row 0 serves only as the clicked
        // view, and the WeakReference wraps the live adapter.
        new CountryAdapter.CountryClickListener(new WeakReference<>((CountryAdapter) rv.getAdapter()),
                new Country(5, "United Kingdom", "gb.png", true), a).onClick(rv.getChildAt(0));
        assertEquals("United Kingdom is a VIP server. It needs a subscription.",
                ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // While the VIP dialog shows, no country is stored and the screen stays open.
        assertNull(DataManager.INSTANCE.getCountry());
        assertFalse(a.isFinishing());
    }

    /** Countries in memory show without a load (pro ones hidden); swipe refresh reloads from the server. */
    @Test
    public void memoryListThenSwipeRefreshReloads() throws Exception {
        // Presetting the list means launch shows it without a load; "Venus" is marked pro and is
        // hidden, leaving only "Mars".
        DataManager.INSTANCE.setCountries(new ArrayList<>(Arrays.asList(new Country(9, "Mars", "m.png", false),
                new Country(10, "Venus", "v.png", true))));
        RR_CountriesActivity a = launch(RR_CountriesActivity.class);
        assertEquals(Arrays.asList("Mars"), names(a));
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout offers no public call that fires its refresh listener, so the test
        // reads the private mListener field by reflection and calls onRefresh as a swipe would.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits until the reload has replaced the two-item preset list with the four free
        // countries.
        waitUntil(() -> DataManager.INSTANCE.getCountries().size() == 4);
        assertEquals(FREE, names(a));
    }

    /** A load error shows an alert, with Retry (which loads again) only when there is no internet. */
    @Test
    public void loadErrorAlertOffersRetryOnlyWithoutInternet() {
        // During launch the assembly hook swaps every Single for one that fails. SingleError
        // instances pass through unchanged, so the failing replacement is not itself replaced
        // again. reset follows right after launch so later Singles behave normally.
        RxJavaPlugins.setOnSingleAssembly(s -> s instanceof SingleError ? s : Single.error(new IllegalStateException("boom")));
        launch(RR_CountriesActivity.class);
        RxJavaPlugins.reset();
        assertEquals("boom", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        // A generic error leaves the positive button GONE, so there is no Retry.
        assertEquals(View.GONE, alert().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        // An UnknownHostException is taken as no internet, giving the connection message and a
        // "Retry" button.
        RxJavaPlugins.setOnSingleAssembly(s -> s instanceof SingleError ? s : Single.error(new UnknownHostException("test")));
        RR_CountriesActivity a = launch(RR_CountriesActivity.class);
        RxJavaPlugins.reset();
        AlertDialog alert = alert();
        assertEquals("Please check your internet connection and try again.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Retry", alert.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The hook is already reset, so the load that Retry starts succeeds and fills the list.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> DataManager.INSTANCE.getCountries() != null);
        assertEquals(FREE, names(a));
    }

    /** The back image is visible or invisible per the extra and goes back. */
    @Test
    public void backImageFollowsExtraAndGoesBack() {
        // An empty but non-null preset list skips the server load, so only the back image is under
        // test.
        DataManager.INSTANCE.setCountries(new ArrayList<>());
        // The createIntent flag decides visibility: false gives INVISIBLE, true gives VISIBLE, and
        // clicking the visible image finishes the screen.
        assertEquals(View.INVISIBLE, launch(RR_CountriesActivity.class,
                RR_CountriesActivity.createIntent(app, false)).findViewById(R.id.back).getVisibility());
        RR_CountriesActivity a = launch(RR_CountriesActivity.class, RR_CountriesActivity.createIntent(app, true));
        assertEquals(View.VISIBLE, a.findViewById(R.id.back).getVisibility());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }
}
