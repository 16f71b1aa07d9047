/*
 * Lists the non-pro server countries and returns the one the user confirms. onCreate draws the
 * list cached in DataManager, or loads it through the countries repository when none is cached;
 * pull-to-refresh always loads again. Every list passes through showCountries, which filters it,
 * stores the result back in DataManager and binds a CountryAdapter, while load errors become an
 * alert built from ApiError. Confirming calls selectCountry, which saves the country and finishes
 * with RESULT_OK.
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alerts.AppConstants;
import app.ads.AdsInitListener;
import app.ads.BaseAlertActivity;
import app.ads.CountriesAdListener;
import app.ads.CountriesDialogOkListener;
import app.ads.InterstitialAdManager;
import app.ads.CountriesNativeAdListener;
import app.common.base.utils.Extensions;
import app.countries.CountryAdapter;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.ApiError;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.data.repository.CountriesRepositoryProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public final class RR_CountriesActivity extends BaseAlertActivity implements CountryAdapter.CountrySelectionHandler, SwipeRefreshLayout.OnRefreshListener {
    public FrameLayout adPlaceholder;
    public NativeAd nativeAd;
    public FrameLayout tempLayout;
    public LinearLayout emptyLayout;
    /**
     * Maps a view id, boxed as Integer, to its view; created and filled lazily by findCachedView.
     */
    public HashMap viewCache;
    /**
     * Country that onConfirmed passes to selectCountry; while null, confirming does nothing.
     */
    public Country selectedCountry;
    /**
     * Most recent load started by loadCountries, kept so onDestroy can dispose it.
     */
    public Disposable subscription;
    public FirebaseAnalytics analytics;

    /**
     * The country list's error consumer; its Retry button loads the countries again.
     */
    public abstract class CountriesCallback implements Consumer {
        public final RR_CountriesActivity activity = RR_CountriesActivity.this;
    }

    /**
     * Builds the launch intent; showBack sets whether the back arrow is visible, and onCreate
     * treats a missing extra as true.
     */
    public static final Intent createIntent(Context context, boolean showBack) {
        Intent putExtra = new Intent(context, RR_CountriesActivity.class).putExtra("unlimitedvpn.db", showBack);
        return putExtra;
    }

    /**
     * Clears both the pull-to-refresh spinner and the full-screen progress view; the load
     * callbacks call it on success and on error before touching the list or showing an alert.
     */
    public final void hideLoading() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.swipeContainer);
        swipeRefreshLayout.setRefreshing(false);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.progress);
        relativeLayout.setVisibility(View.GONE);
    }

    public final void loadCountries() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.swipeContainer);
        // Stops the pull spinner so only the progress view marks the load in progress.
        swipeRefreshLayout.setRefreshing(false);
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.progress);
        relativeLayout.setVisibility(View.VISIBLE);
        // The repository call runs on the io scheduler, since subscribeOn applies to the source
        // wherever it sits in the chain, while both callbacks run on the main thread because they
        // update views.
        this.subscription = CountriesRepositoryProvider.INSTANCE.provideRepository().getCountries().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                // The emitted item is cast unchecked; anything other than an ArrayList of Country
                // throws ClassCastException here.
                ArrayList<Country> result = (ArrayList<Country>) o;
                hideLoading();
                showCountries(result);
            }
        }, new CountriesCallback() {
            @Override
            public void accept(Object o) {
                Throwable error = (Throwable) o;
                hideLoading();
                ApiError apiError = new ApiError(error);
                RR_CountriesActivity activity = RR_CountriesActivity.this;
                // Offers a retry only when there is no internet connection
                Extensions.showAlert(activity, apiError.getMessage(activity), apiError.getTitle(), apiError.isNoInternet() ? new CountriesDialogOkListener(this) : null);
            }
        });
    }

    public final void selectCountry(Country country) {
        DataManager.INSTANCE.setCountry(country);
        // -1 is RESULT_OK; the result intent has no extras, so the choice is carried only by
        // DataManager.
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_countries);

        InterstitialAdManager.showInterstitial(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        this.adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        this.tempLayout = (FrameLayout) findViewById(R.id.lytTemp);
        NativeAdLayout nativeadLayout =  findViewById(R.id.native_ad_container);

        // Ads are initialized and requested only when a network is available; the native ad comes
        // from the secondary unit and is handed to CountriesNativeAdListener, with
        // CountriesAdListener receiving load events.
        if (AppConstants.isNetworkAvailable(this)) {
            MobileAds.initialize(this, new AdsInitListener(this));
            AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.nativeAdUnitSecondary);
            builder.forNativeAd(new CountriesNativeAdListener(this));
            builder.withAdListener(new CountriesAdListener(this)).build().loadAd(new AdRequest.Builder().build());
        }

        ImageView imageView = (ImageView) findCachedView(R.id.back);

        this.emptyLayout = (LinearLayout) findCachedView(R.id.list_null);
        // Defaults to true, so an intent without the extra shows the back arrow; false makes it
        // INVISIBLE, which keeps its space in the layout.
        boolean booleanExtra = getIntent().getBooleanExtra("unlimitedvpn.db", true);

        imageView.setVisibility(booleanExtra ? View.VISIBLE : View.INVISIBLE);
        ((ImageView) findCachedView(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ArrayList<Country> countries = DataManager.INSTANCE.getCountries();
        // A cached but empty list still goes through showCountries, which shows the empty view;
        // only a null cache triggers a network load.
        if (countries != null) {
            this.emptyLayout.setVisibility(View.GONE);
            showCountries(countries);
        } else {
            this.emptyLayout.setVisibility(View.VISIBLE);
            loadCountries();
        }

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(R.id.swipeContainer);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorBlack, R.color.colorBlue, R.color.colorWhite, R.color.colorGrey);
        swipeRefreshLayout.setOnRefreshListener(this);

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle1 = new Bundle();
        analytics.logEvent("RR_CountriesActivity", bundle1);
    }

    // Shows only the countries that are not pro
    public final void showCountries(ArrayList<Country> arrayList) {
        // Example: [A (pro), B, C] becomes [B, C]; a list of only pro countries becomes empty and
        // shows the empty view.
        ArrayList<Country> arrayList2 = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            if (!arrayList.get(i).isPro()) {
                arrayList2.add(arrayList.get(i));
            }
        }

        if (arrayList2.size() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
        }
        // The filtered list replaces the cache, so the next time this screen opens it skips the
        // network and shows no pro entries.
        DataManager.INSTANCE.setCountries(arrayList2);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.countries);
        // The layout manager and adapter are replaced on every call, so a refresh rebuilds the
        // list rather than updating it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) findCachedView(R.id.countries)).setHasFixedSize(true);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.countries);
        recyclerView2.setAdapter(new CountryAdapter(arrayList2, this, this));
    }

    /**
     * Looks a view up once and reuses it; a null result is stored but read back as a miss, so an
     * id absent from the layout calls findViewById every time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onConfirmed() {
        Country country = this.selectedCountry;
        if (country != null) {
            selectCountry(country);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh ignores the cache and always reloads from the repository.
        loadCountries();
    }

    @Override
    public void onBackPressed() {
        InterstitialAdManager.showInterstitial(this);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Disposing stops the subscription from calling hideLoading or showCountries on a
        // destroyed activity.
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }
        super.onDestroy();
    }
}
