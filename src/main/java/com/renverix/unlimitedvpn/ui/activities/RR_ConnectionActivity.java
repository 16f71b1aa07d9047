/*
 * Runs the main VPN screen. It gets an auth token, loads the country list and an optional
 * promotional banner, fetches a server config for the chosen country, and starts or stops an
 * OpenVPN profile, keeping the status, address and traffic views in step with VPN callbacks. On
 * success, authenticate() chains loadCountries() and loadBanner(). A chosen country goes through
 * connectToCountry(), which stores the country and config in DataManager, and then
 * prepareConnection(), which runs a ConfigLoadTask. The static flags App.isStart,
 * AppConstants.isRated, isPaused and userInitiated are shared state that several methods set and
 * read to decide whether to prompt, report or stop. onResume() registers the VPN listeners and
 * binds OpenVPNService; onPause() unbinds and onStop() removes the listeners.
 */
package com.renverix.unlimitedvpn.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import app.common.base.utils.Extensions;
import app.alerts.AlertFontListener;
import app.alerts.AppConstants;
import app.alerts.BannerClickListener;
import app.alerts.ConfigLoadTask;
import app.alerts.NotificationScheduler;
import app.ads.BannerResponseConsumer;
import app.ads.BaseAlertActivity;
import app.ads.ConnectionScreenAdListener;
import app.ads.ConnectionCheckTask;
import app.ads.ConnectionFbAdListener;
import app.ads.ConnectionDialogOkListener;
import app.ads.ConnectionDialogRetryListener;
import app.ads.ConnectionNativeAdListener;
import app.ads.CountriesClickListener;
import app.ads.DismissClickListener;
import app.ads.DismissExitDialogClickListener;
import app.ads.DrawerClickListener;
import app.ads.ErrorConsumer;
import app.ads.ExitAppClickListener;
import app.ads.ExitAppFromDialogClickListener;
import app.ads.MarketClickListener;
import app.ads.PrivacyPolicyClickListener;
import app.ads.RateAppClickListener;
import app.ads.RateClickListener;
import app.ads.ShareAppClickListener;
import app.ads.VpnServiceConnection;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renverix.unlimitedvpn.R;
import com.renverix.unlimitedvpn.data.database.DataManager;
import com.renverix.unlimitedvpn.data.model.ApiError;
import com.renverix.unlimitedvpn.data.model.Banner;
import com.renverix.unlimitedvpn.data.model.Config;
import com.renverix.unlimitedvpn.data.model.Country;
import com.renverix.unlimitedvpn.data.model.Oauth;
import com.renverix.unlimitedvpn.data.repository.BannerRepositoryProvider;
import com.renverix.unlimitedvpn.data.repository.ConfigRepositoryProvider;
import com.renverix.unlimitedvpn.data.repository.CountriesRepositoryProvider;
import com.renverix.unlimitedvpn.data.repository.OauthRepositoryProvider;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Registered with VpnStatus as both the byte-count and the state listener in onResume(). Both
 * callbacks do their view work inside runOnUiThread().
 */
public class RR_ConnectionActivity extends BaseAlertActivity implements VpnStatus.ByteCountListener, VpnStatus.StateListener {

    public static final int NO_ACTION = 0;
    // Values of pendingAction, handled in onConfirmed()
    public static final int IDLE_ACTION = 1;
    /**
     * Set by the refresh button when a pro country is chosen without a subscription. onConfirmed()
     * then refreshes the server and shows the change-server toast.
     */
    private static final int REFRESH_SERVER = 2;
    /**
     * When pendingAction holds this value, onConfirmed() waits 3 s and then calls connectVpn().
     */
    public static final int CONNECT_VPN = 3;
    /**
     * Raw map from view id (boxed Integer) to View, created on first use by findViewCached().
     */
    public HashMap viewCache;
    /**
     * Set to true by the connect button and by refreshServer(); cleared by the next
     * updateConnectionState().
     */
    public boolean isConnecting;
    /**
     * Binder to the OpenVPN service; stopVpn() skips the remote stop while it is null and only
     * updates the UI.
     */
    public IOpenVPNServiceInternal vpnService;
    /**
     * Token, country-list and config requests all store their subscription here, each replacing
     * the last, so onDestroy() disposes only the most recent one.
     */
    public Disposable configDisposable;
    public Disposable bannerDisposable;
    /**
     * The running config load; finish() cancels it if it has not already been cancelled.
     */
    public ConfigLoadTask connectTask;
    /**
     * Set when the countries screen returns RESULT_OK while a country list is loaded.
     */
    public boolean reconnectPending;
    /**
     * Plain exit dialog, shown by onBackPressed() when no network is available.
     */
    public Dialog exitDialog;
    /**
     * Exit dialog whose layout holds the native-ad containers; it is shown on back press when the
     * network is up.
     */
    public Dialog exitLayoutDialog;
    public DrawerLayout drawerLayout;
    /**
     * Display height in pixels, read in onCreate(). One fifth of it sizes the ad media and
     * spacers; for example, 2000 px gives 400 px.
     */
    public int screenHeight;
    public FirebaseAnalytics analytics;
    /**
     * This field and adSpace and nativeAdContainer are found in exitLayoutDialog. tempAdFrame and
     * adSpacer come from the activity's own layout.
     */
    public FrameLayout tempAdContainer;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout fbAdView;
    public LinearLayout bannerLayout;
    public NativeAd nativeAd;
    public Space adSpace;
    public FrameLayout tempAdFrame;
    public NativeAd pendingNativeAd;
    public Space adSpacer;
    // Shows the promotional banner dialog, if the server sent one
    public final Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the banner at run time, 10 s after loadBanner() posts this runnable. If
            // DataManager holds none by then, no dialog appears and nothing is retried.
            Banner b = DataManager.INSTANCE.getBanner();
            if (b != null) {
                AlertDialog.Builder c = new AlertDialog.Builder(RR_ConnectionActivity.this);
                c.setTitle(b.getTitle());
                c.setMessage(b.getText());
                c.setPositiveButton(b.getBtnYes(), new BannerClickListener(RR_ConnectionActivity.this, b));
                c.setNegativeButton(b.getBtnNo(), null);
                String img = b.getImg();
                if (img != null) {
                    // The image view is added only when img has a character that is neither
                    // whitespace nor a Unicode space. For example, " " or a lone no-break space
                    // counts as blank, and the dialog then keeps only its text and buttons.
                    boolean blankFlg = true;
                    for (int index = 0; index < img.length(); index++) {
                        char ch = img.charAt(index);
                        if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                            blankFlg = false;
                            break;
                        }
                    }
                    if (!blankFlg) {
                        // Inflated with no parent because the dialog takes ownership of the view
                        // through setView().
                        View msg = LayoutInflater.from(RR_ConnectionActivity.this).inflate(R.layout.fragment_banner, null, false);
                        c.setView(msg);
                        Extensions.loadImage(b.getImg(), (ImageView) msg.findViewById(R.id.image), R.drawable.logo);
                    }
                }
                Dialog alert = c.create();
                // Set before show() so the listener runs when the dialog first appears.
                alert.setOnShowListener(new AlertFontListener(RR_ConnectionActivity.this));
                alert.show();
            }
        }
    };
    /**
     * Created at field initialisation on the main thread, so its posts run there. It carries the
     * banner post and the prepareConnection() retry, which onDestroy() clears. The Handlers
     * created inside onConfirmed() and refreshServer() are separate, so their posts are not
     * cleared.
     */
    public final Handler handler = new Handler();

    /**
     * The token request's error consumer; its Retry button asks for a token again.
     */
    public abstract class AuthCallback implements Consumer {
        /**
         * Gives the error consumer a typed reference to the enclosing activity.
         */
        public final RR_ConnectionActivity activity = RR_ConnectionActivity.this;
    }

    /**
     * The country list's error consumer; its Retry button loads the countries again.
     */
    public abstract class CountriesCallback implements Consumer {
        public final RR_ConnectionActivity activity = RR_ConnectionActivity.this;
    }

    /**
     * The ConfigLoadTask.Callback that prepareConnection() hands on: the activity and whether the
     * VPN starts once the config is loaded.
     */
    public static final class LoadCallback implements ConfigLoadTask.Callback {
        public final RR_ConnectionActivity activity;
        public final boolean startVpn;

        public LoadCallback(RR_ConnectionActivity activity, boolean startVpn) {
            this.activity = activity;
            this.startVpn = startVpn;
        }
    }
    /**
     * One instance serves both bindService() in onResume() and unbindService() in onPause();
     * unbinding requires that same object.
     */
    public final VpnServiceConnection vpnServiceConnection = new VpnServiceConnection(this);
    /**
     * Starts as IDLE_ACTION, so the onConfirmed() call near the end of onCreate() takes its
     * default branch.
     */
    public int pendingAction = IDLE_ACTION;

    /**
     * Registers each asset view with the AdMob NativeAdView, fills it from the ad, and then
     * attaches the ad. A missing icon hides its view with GONE. A missing body or call-to-action
     * uses INVISIBLE, which keeps that view's space in the layout.
     */
    public static void populateNativeAdView(RR_ConnectionActivity activity, NativeAd ad, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // The media view is one fifth of the screen height at full width (-1 is MATCH_PARENT).
        layoutParams.height = activity.screenHeight / 5;
        layoutParams.width = -1;
        mediaView.setLayoutParams(layoutParams);
        adView.setMediaView(mediaView);
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(8);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(0);
        }
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(4);
        } else {
            adView.getBodyView().setVisibility(0);
            ((TextView) adView.getBodyView()).setText(ad.getBody());
        }
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(4);
        } else {
            adView.getCallToActionView().setVisibility(0);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(ad);
    }

    // Bit 0 of mask replaces showBack with its default value (true)
    public static void openCountries(RR_ConnectionActivity activity, boolean showBack, int mask) {
        // For example, the server-layout click passes (false, 1); bit 0 is set, so show becomes
        // true. With mask 0, showBack is used as given.
        boolean show = (mask & 1) != 0 ? true : showBack;
        // Resetting here drops any deferred VIP action once the user moves on to the country list.
        activity.pendingAction = IDLE_ACTION;
        Intent intent = new Intent(activity, RR_CountriesActivity.class).putExtra("unlimitedvpn.db", show);
        // Request code 1 is the one onActivityResult() checks for the chosen country.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onConfirmed() {
        if (pendingAction == REFRESH_SERVER) {
            refreshServer();
            final String str = getString(R.string.change_server);
            Toast.makeText(this, str, 0).show();
        } else if (pendingAction != CONNECT_VPN) {
            DataManager.INSTANCE.getSubscription();
        } else {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    RR_ConnectionActivity.this.connectVpn();
                }
            }, 3000L);
        }
        pendingAction = IDLE_ACTION;
    }

    /**
     * Looks up the profile saved under the device's model name and launches it. Any exception
     * clears App.isStart, including the NullPointerException that startVpnProfile() throws when no
     * such profile exists.
     */
    public final void connectVpn() {
        try {
            final TextView status = (TextView) this.findViewCached(R.id.status);
            status.setText(R.string.connecting);
            VpnProfile profile = ProfileManager.getInstance(this).getProfileByName(Build.MODEL);
            this.startVpnProfile(profile);
            // The flag is set as soon as the launch intent is sent, before any CONNECTED state
            // arrives; updateState() sets it again on CONNECTED.
            de.blinkt.openvpn.core.App.isStart = true;
        } catch (final Exception ex) {
            de.blinkt.openvpn.core.App.isStart = false;
        }
    }

    public final void showDisconnectDialog() {
        // When isRated is set, the flag is consumed and the VPN stops at once with no prompt.
        // prepareConnection(), refreshServer() and onDestroy() set it for this purpose.
        if (AppConstants.isRated) {
            AppConstants.isRated = false;
            this.stopVpn();
            de.blinkt.openvpn.core.App.isStart = false;
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.disconnect_dialog);
            // A full-screen window (-1 is MATCH_PARENT) with a transparent background, centred.
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setGravity(17);
            // Not cancelable, so only the two buttons can close it.
            dialog.setCancelable(false);
            dialog.show();
            Button disconnect = (Button) dialog.findViewById(R.id.btn_disconnect);
            Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            disconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before stopVpn() so that method takes its branch that opens
                    // RR_VpnDisconnectAct.
                    AppConstants.isPaused = true;
                    dialog.dismiss();
                    RR_ConnectionActivity.this.stopVpn();
                    de.blinkt.openvpn.core.App.isStart = false;
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    public final void loadBanner() {
        // Subscribers get no banner request and no banner dialog.
        if (DataManager.INSTANCE.getSubscription() == null) {
            this.bannerDisposable = BannerRepositoryProvider.INSTANCE.provideRepository().getBanner()
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(BannerResponseConsumer.INSTANCE, ErrorConsumer.INSTANCE);
            // The dialog is posted 10 s out whether or not the request has finished by then.
            handler.postDelayed(bannerRunnable, 10000L);
        }
    }

    public final void connectToCountry(final Country selectedCountry) {
        // Network work runs on the io scheduler and results arrive on the main thread, so the
        // consumers below can touch views.
        this.configDisposable = ConfigRepositoryProvider.INSTANCE.provideRepository()
                .getConfig(selectedCountry.getIdCountry()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        final Config config = (Config) result;
                        DataManager.INSTANCE.setCountry(selectedCountry);
                        DataManager.INSTANCE.setConfig(config);
                        RR_ConnectionActivity.this.updateCountryInfo();
                        final RelativeLayout progress = (RelativeLayout) RR_ConnectionActivity.this.findViewCached(R.id.progress);
                        // Reads the overlay's visibility before hiding it below. After
                        // refreshServer() the overlay is showing, so this passes true; when it is
                        // already hidden, it passes false.
                        RR_ConnectionActivity.this.prepareConnection(progress.getVisibility() == 0);
                        final RelativeLayout progress2 = (RelativeLayout) RR_ConnectionActivity.this.findViewCached(R.id.progress);
                        progress2.setVisibility(8);
                        final TextView ip = (TextView) RR_ConnectionActivity.this.findViewCached(R.id.ip);
                        ip.setText(config.getIp());
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object error) {
                        Throwable ex = (Throwable) error;
                        try {
                            final RelativeLayout progress = (RelativeLayout) RR_ConnectionActivity.this.findViewCached(R.id.progress);
                            progress.setVisibility(8);
                            ApiError apiError = new ApiError(ex);
                            Extensions.showAlert(RR_ConnectionActivity.this, apiError.getMessage(RR_ConnectionActivity.this),
                                    apiError.getTitle(), null);
                            final ImageView connect = (ImageView) RR_ConnectionActivity.this.findViewCached(R.id.connect);
                            // Re-enabled because prepareConnection() disables it, and the failed
                            // request leaves nothing that would turn it back on.
                            connect.setEnabled(true);
                        } catch (Exception ignore) {
                        }
                    }
                });
    }

    public final void loadCountries() {
        // Called only from authenticate()'s success path, so the token is stored first.
        this.configDisposable = CountriesRepositoryProvider.INSTANCE.provideRepository().getCountries()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        ArrayList list = (ArrayList) result;
                        DataManager.INSTANCE.setCountries(list);
                        final RelativeLayout progress = (RelativeLayout) RR_ConnectionActivity.this.findViewCached(R.id.progress);
                        // Hiding the overlay here ends the progress that authenticate() started.
                        progress.setVisibility(8);
                    }
                }, new CountriesCallback() {
                    @Override
                    public void accept(Object error) {
                        Throwable ex = (Throwable) error;
                        try {
                            final RelativeLayout progress = (RelativeLayout) RR_ConnectionActivity.this.findViewCached(R.id.progress);
                            progress.setVisibility(8);
                            ApiError apiError = new ApiError(ex);
                            Extensions.showAlert(RR_ConnectionActivity.this, apiError.getMessage(RR_ConnectionActivity.this),
                                    apiError.getTitle(), apiError.isNoInternet() ? new ConnectionDialogRetryListener(this) : null);
                            final ImageView connect = (ImageView) RR_ConnectionActivity.this.findViewCached(R.id.connect);
                            connect.setEnabled(true);
                        } catch (Exception ignore) {
                        }
                    }
                });
    }

    // Formats a byte count as KB, MB or GB with the unit in small grey text
    public final Spanned formatTraffic(long bytes) {
        // Both thresholds compare against 1000. For example, 1,000,000 bytes is 976.6 KB, which
        // stays in KB. 5,000,000 bytes is 4882.8 KB, which becomes 4.77 MB and prints as "4.8 MB".
        // Zero prints as "0.0 KB".
        float value = bytes / 1024.0F;
        String unit;
        if (value > 1000.0F) {
            value /= 1024.0F;
            unit = "MB";
        } else {
            unit = "KB";
        }
        if (value > 1000.0F) {
            value /= 1024.0F;
            unit = "GB";
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        String number = String.format(Locale.US, "%.1f", value);
        String html = number + " <small><small><small><font color =\"#ABA8B1\">" + unit + "</font></small></small></small>";
        Spanned spanned;
        // The flags overload of Html.fromHtml exists only from API 24; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(html, 63);
        } else {
            spanned = Html.fromHtml(html);
        }
        return spanned;
    }

    public final void authenticate() {
        // The overlay stays up until the country list loads or a request fails.
        RelativeLayout progress = (RelativeLayout) this.findViewCached(R.id.progress);
        progress.setVisibility(0);
        this.configDisposable = OauthRepositoryProvider.INSTANCE.provideRepository().createToken()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) {
                        Oauth oauth = (Oauth) result;
                        DataManager.INSTANCE.setOauth(oauth);
                        // Countries and banner are requested only after the token is stored, as
                        // those requests come after a successful token.
                        RR_ConnectionActivity.this.loadCountries();
                        RR_ConnectionActivity.this.loadBanner();
                    }
                }, new AuthCallback() {
                    @Override
                    public void accept(Object error) {
                        Throwable ex = (Throwable) error;
                        try {
                            final RelativeLayout progress = (RelativeLayout) RR_ConnectionActivity.this.findViewCached(R.id.progress);
                            progress.setVisibility(8);
                            ApiError apiError = new ApiError(ex);
                            Extensions.showAlert(RR_ConnectionActivity.this, apiError.getMessage(RR_ConnectionActivity.this),
                                    apiError.getTitle(), apiError.isNoInternet() ? new ConnectionDialogOkListener(this) : null);
                            final ImageView connect = (ImageView) RR_ConnectionActivity.this.findViewCached(R.id.connect);
                            connect.setEnabled(true);
                        } catch (Exception ignore) {
                        }
                    }
                });
    }

    public final void prepareConnection(final boolean updateProfile) {
        // When the connected flag is set, isRated makes showDisconnectDialog() stop immediately
        // and clear the flag. The new config then loads 2 s later, without blocking the main
        // thread, when this runs again and the check below sees the flag cleared.
        if (de.blinkt.openvpn.core.App.isStart) {
            AppConstants.isRated = true;
            showDisconnectDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RR_ConnectionActivity.this.prepareConnection(updateProfile);
                }
            }, 2000L);
            return;
        }

        // Without a stored config nothing happens; for example, on a first launch onCreate()'s
        // prepareConnection(false) does nothing.
        if (!de.blinkt.openvpn.core.App.isStart && DataManager.INSTANCE.getConfig() != null) {
            // Clears the app's cache and files directories, and the external cache when storage is
            // mounted, before the load task starts.
            Extensions.deleteDir(this.getCacheDir());
            Extensions.deleteDir(this.getFilesDir());
            // Only when storage is mounted, because getExternalCacheDir() can return null when it
            // is not.
            if (Environment.getExternalStorageState().equals("mounted")) {
                Extensions.deleteDir(this.getExternalCacheDir());
            }

            final ImageView connect = (ImageView) this.findViewCached(R.id.connect);
            // Disabled so the button cannot be tapped while the task is loading the config.
            connect.setEnabled(false);
            connectTask = new ConfigLoadTask(this, new LoadCallback(this, updateProfile));
            connectTask.execute(new Void[0]);
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = this.drawerLayout;
        if (drawer.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        } else {
            (AppConstants.isNetworkAvailable(this) ? exitLayoutDialog : exitDialog).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_connection);
        AudienceNetworkAds.initialize(this);
        DataManager.INSTANCE.setFirstRun();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Must be measured before the spacers below are sized and before any call to
        // populateNativeAdView().
        screenHeight = metrics.heightPixels;

        // Both exit dialogs are built once here and reused on every back press.
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.exit_dialog);
        exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitDialog.getWindow().setLayout(-1, -1);
        ((Button) exitDialog.findViewById(R.id.btn_yes)).setOnClickListener(new ExitAppFromDialogClickListener(this));
        ((Button) exitDialog.findViewById(R.id.btn_no)).setOnClickListener(new DismissExitDialogClickListener(this));
        ((Button) exitDialog.findViewById(R.id.btn_rate)).setOnClickListener(new RateClickListener(this));

        exitLayoutDialog = new Dialog(this);
        exitLayoutDialog.setContentView(R.layout.exit_layout);
        exitLayoutDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        exitLayoutDialog.getWindow().setLayout(-1, -1);
        ((Button) exitLayoutDialog.findViewById(R.id.btn_yes)).setOnClickListener(new ExitAppClickListener(this));
        ((Button) exitLayoutDialog.findViewById(R.id.btn_rate)).setOnClickListener(new RateAppClickListener(this));
        ((Button) exitLayoutDialog.findViewById(R.id.btn_no)).setOnClickListener(new DismissClickListener(this));

        // These lookups use the dialog's findViewById, because the ad views live in its layout and
        // not in the activity's.
        Dialog dialog = exitLayoutDialog;
        tempAdContainer = (FrameLayout) dialog.findViewById(R.id.lytTempBig);
        adSpace = (Space) dialog.findViewById(R.id.space);
        nativeAdContainer = (NativeAdLayout) dialog.findViewById(R.id.native_ad_container);
        ViewGroup.LayoutParams spaceParams = adSpace.getLayoutParams();
        spaceParams.height = screenHeight / 5;
        spaceParams.width = -1;
        adSpace.setLayoutParams(spaceParams);
        // The Audience Network native ad is requested only when a network is available at
        // creation.
        if (AppConstants.isNetworkAvailable(this)) {
            com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(this,
                    "--CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID");
            ConnectionFbAdListener fbAdListener = new ConnectionFbAdListener(this, fbNativeAd);
            fbNativeAd.loadAd(fbNativeAd.buildLoadAdConfig().withAdListener(fbAdListener).build());
        }

        // The same ids are looked up again, this time in the activity layout, for the on-screen
        // ad.
        tempAdFrame = (FrameLayout) findViewById(R.id.lytTempBig);
        NativeAdLayout adLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        adSpacer = (Space) findViewById(R.id.space);
        ViewGroup.LayoutParams spacerParams = adSpacer.getLayoutParams();
        spacerParams.height = screenHeight / 5;
        spacerParams.width = -1;
        adSpacer.setLayoutParams(spacerParams);
        // The AdMob native ad goes into fl_adplaceholder; both listeners receive that container.
        if (AppConstants.isNetworkAvailable(this)) {
            AdLoader.Builder builder = new AdLoader.Builder(this, AppConstants.nativeAdUnit);
            FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            builder.forNativeAd(new ConnectionNativeAdListener(this, adPlaceholder));
            builder.withAdListener(new ConnectionScreenAdListener(this, adPlaceholder)).build().loadAd(new AdRequest.Builder().build());
        }

        // pendingAction is IDLE_ACTION here, so this takes onConfirmed()'s default branch.
        onConfirmed();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ImageView menu = (ImageView) findViewById(R.id.ivMenu);
        RelativeLayout shareApp = (RelativeLayout) findViewById(R.id.share_app);
        RelativeLayout rateUs = (RelativeLayout) findViewById(R.id.rate_us);
        RelativeLayout privacyPolicy = (RelativeLayout) findViewById(R.id.privacy_policy);
        RelativeLayout serverList = (RelativeLayout) findViewById(R.id.server_list);
        menu.setOnClickListener(new DrawerClickListener(this));
        shareApp.setOnClickListener(new ShareAppClickListener(this));
        rateUs.setOnClickListener(new MarketClickListener(this));
        privacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));
        serverList.setOnClickListener(new CountriesClickListener(this));

        ((ImageView) findViewCached(R.id.refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView ip = (TextView) RR_ConnectionActivity.this.findViewCached(R.id.ip);
                // An empty address means no config has been applied yet, so there is nothing to
                // refresh.
                if (ip.length() == 0) {
                    Toast.makeText(RR_ConnectionActivity.this,
                            "First choose the server, Then use the Server Refresh option.", 0).show();
                } else {
                    Country country = DataManager.INSTANCE.getCountry();
                    // A pro country without a subscription defers the refresh. It goes through
                    // pendingAction to onConfirmed() after the VIP dialog.
                    if (country != null && country.isPro() && DataManager.INSTANCE.getSubscription() == null) {
                        RR_ConnectionActivity.this.pendingAction = REFRESH_SERVER;
                        Country current = DataManager.INSTANCE.getCountry();
                        RR_ConnectionActivity.this.showVipDialog(current != null ? current.getName() : null);
                        return;
                    }
                    RR_ConnectionActivity.this.refreshServer();
                    String str = RR_ConnectionActivity.this.getString(R.string.change_server);
                    Toast.makeText(RR_ConnectionActivity.this, str, 0).show();
                }
            }
        });
        ((LinearLayout) findViewCached(R.id.server_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mask 1 forces the countries screen to show its back control.
                RR_ConnectionActivity.openCountries(RR_ConnectionActivity.this, false, 1);
            }
        });
        ((ImageView) findViewCached(R.id.connect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstants.isNetworkAvailable(RR_ConnectionActivity.this)) {
                    RR_ConnectionActivity.this.isConnecting = true;
                    // Sets AppOpenManager's isShowingAd flag before startVpn() runs.
                    AppOpenManager.isShowingAd = true;
                    RR_ConnectionActivity.this.startVpn();
                } else {
                    Toast.makeText(RR_ConnectionActivity.this, "Please check your internet Connection...", 0).show();
                }
            }
        });

        // The token request starts first. The stored country is shown. userInitiated is cleared so
        // early state callbacks neither toast nor open the success screen. A previously stored
        // config is then loaded.
        authenticate();
        updateCountryInfo();
        AppConstants.userInitiated = false;
        prepareConnection(false);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // Logs an event named after this screen, with an empty parameter bundle.
        analytics.logEvent("RR_ConnectionActivity", params);
    }

    public final void startVpnProfile(VpnProfile profile) {
        Intent startVPN = new Intent(this.getApplicationContext(), LaunchVPN.class);
        // LaunchVPN gets the profile's UUID as its shortcut extra and the MAIN action.
        startVPN.putExtra("de.blinkt.openvpn.shortcutProfileUUID", profile.getUUIDString());
        startVPN.setAction("android.intent.action.MAIN");
        this.startActivity(startVPN);
        // Uses the first connection's server name as the address and needs at least one connection
        // in the profile. The same name is shown at once and read back by
        // updateConnectionState(true).
        DataManager.INSTANCE.setIp(profile.mConnections[0].mServerName);
        TextView ip = (TextView) this.findViewCached(R.id.ip);
        ip.setText(profile.mConnections[0].mServerName);
    }

    public final void stopVpn() {
        TextView status = (TextView) this.findViewCached(R.id.status);
        status.setText(R.string.stopping);
        // Both branches stop the VPN the same way. When isPaused is set, it is consumed and
        // RR_VpnDisconnectAct opens after the UI update.
        if (AppConstants.isPaused) {
            AppConstants.isPaused = false;
            ProfileManager.setConntectedVpnProfileDisconnected(this);
            if (this.vpnService != null) {
                try {
                    this.vpnService.stopVPN(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            this.updateConnectionState(false);
            this.startActivity(new Intent(this, RR_VpnDisconnectAct.class));
        } else {
            ProfileManager.setConntectedVpnProfileDisconnected(this);
            if (this.vpnService != null) {
                try {
                    this.vpnService.stopVPN(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            this.updateConnectionState(false);
        }
    }

    @Override
    public void updateByteCount(final long in, final long out, long diffIn, long diffOut) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView download = (TextView) RR_ConnectionActivity.this.findViewCached(R.id.download);
                if (download != null) {
                    download.setText(RR_ConnectionActivity.this.formatTraffic(in));
                    // String.valueOf on the Spanned keeps only its text, for example "4.8 MB", so
                    // the stored label has no size or colour styling.
                    AppConstants.largeSizeLabel = String.valueOf(RR_ConnectionActivity.this.formatTraffic(in));
                }
                TextView upload = (TextView) RR_ConnectionActivity.this.findViewCached(R.id.upload);
                if (upload != null) {
                    upload.setText(RR_ConnectionActivity.this.formatTraffic(out));
                    AppConstants.smallSizeLabel = String.valueOf(RR_ConnectionActivity.this.formatTraffic(out));
                }
            }
        });
    }

    /**
     * Only searches the activity's content view. A null result is stored, but the next call
     * fetches it again, since a null entry counts as a miss.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        viewCache.put(id, found);
        return found;
    }

    public final void updateConnectionState(final boolean connected) {
        TextView status = (TextView) this.findViewCached(R.id.status);
        // Status text and server icon follow the new state on every call.
        status.setText(connected ? R.string.connected : R.string.stopped);
        ImageView icon = (ImageView) this.findViewCached(R.id.icon);
        if (connected) {
            icon.setVisibility(0);
        } else {
            icon.setVisibility(8);
        }

        // Consumed on first use, so only the first state change after a user action toasts,
        // recolours the status or opens RR_SuccessfulAct. Later repeats of a state update the
        // views silently.
        if (AppConstants.userInitiated) {
            AppConstants.userInitiated = false;
            final Resources r = this.getResources();
            if (connected) {
                status.setTextColor(r.getColor(R.color.dark_pink_text));
                Toast.makeText(this, "Successfully Connected..", 0).show();
                this.startActivity(new Intent(this, RR_SuccessfulAct.class));
            } else {
                status.setTextColor(r.getColor(R.color.black));
                Toast.makeText(this, "Successfully Disconnected..", 0).show();
            }
        }

        ImageView connect = (ImageView) this.findViewCached(R.id.connect);
        connect.setImageResource(connected ? R.drawable.ic_connected : R.drawable.ic_disconnect);
        TextView ip = (TextView) this.findViewCached(R.id.ip);
        String it;
        // While connected, this shows the address saved by startVpnProfile(). Otherwise it shows
        // the stored config's IP, or an empty string when there is no config or IP, which the
        // refresh button treats as no server chosen.
        if (connected) {
            it = DataManager.INSTANCE.getIp();
        } else {
            Config config = DataManager.INSTANCE.getConfig();
            it = "";
            if (config != null) {
                String vpnConfig = config.getIp();
                if (vpnConfig != null) {
                    it = vpnConfig;
                }
            }
        }

        ip.setText(it);

        if (isConnecting) {
            isConnecting = false;
        }
    }

    @Override
    public void setConnectedVPN(String uuid) {
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelled after super.finish(); cancel(true) may interrupt the task's background thread.
        final AsyncTask task = this.connectTask;
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    public final void startVpn() {
        // userInitiated lets the next state change report to the user. ConnectionCheckTask's run()
        // is called directly on the calling thread.
        AppConstants.userInitiated = true;
        (new ConnectionCheckTask(this)).run();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // RESULT_OK (-1) with a loaded country list triggers a refresh to the newly stored
            // country.
            if (resultCode == -1) {
                if (DataManager.INSTANCE.getCountries() != null) {
                    this.reconnectPending = true;
                    this.refreshServer();
                }
            } else if (DataManager.INSTANCE.getCountry() == null) {
                Iterable countries = DataManager.INSTANCE.getCountries();
                if (countries != null) {
                    ArrayList<Country> freeCountries = new ArrayList<>();
                    for (Object item : countries) {
                        if (!((Country) item).isPro()) {
                            freeCountries.add((Country) item);
                        }
                    }
                    if (!freeCountries.isEmpty()) {
                        this.connectToCountry(freeCountries.get(new Random().nextInt(freeCountries.size())));
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The banner post and a pending config load are removed first, so they cannot fire
        // during or after teardown.
        this.handler.removeCallbacksAndMessages(null);
        Disposable config = this.configDisposable;
        if (config != null) {
            config.dispose();
        }

        Disposable banner = this.bannerDisposable;
        if (banner != null) {
            banner.dispose();
        }

        // Left set so a later showDisconnectDialog() call stops without showing its dialog.
        AppConstants.isRated = true;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the bindService() in onResume(), so the service is bound only while the
        // screen is resumed.
        unbindService(this.vpnServiceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constructed for its side effects on each resume; the instance is not kept.
        new NotificationScheduler(this);
        // Listeners are added on every resume and removed in onStop().
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
        Intent serviceIntent = new Intent(this, OpenVPNService.class);
        serviceIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        // Flag 1 is BIND_AUTO_CREATE, which creates the service if it is not running.
        this.bindService(serviceIntent, this.vpnServiceConnection, 1);
    }

    @Override
    public void onStop() {
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(this);
        super.onStop();
    }

    public final void refreshServer() {
        // When connected, isRated lets any disconnect prompt reached through startVpn() skip its
        // dialog.
        isConnecting = true;
        if (de.blinkt.openvpn.core.App.isStart) {
            AppConstants.isRated = true;
            this.startVpn();
        }

        // The overlay shown here makes connectToCountry() pass true to prepareConnection() when
        // the delayed fetch succeeds.
        RelativeLayout progress = (RelativeLayout) this.findViewCached(R.id.progress);
        progress.setVisibility(0);
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The country is read 3 s later, so a country stored in the meantime is the one
                // fetched.
                Country country = DataManager.INSTANCE.getCountry();
                if (country != null) {
                    RR_ConnectionActivity.this.connectToCountry(country);
                }
            }
        }, 3000L);
    }

    public final void updateCountryInfo() {
        // Without a stored country the header is left unchanged; any error while filling it is
        // ignored.
        final Country country = DataManager.INSTANCE.getCountry();
        if (country != null) {
            try {
                String logo = country.getLogo();
                ImageView icon = (ImageView) this.findViewCached(R.id.icon);
                ((TextView) this.findViewCached(R.id.server_name)).setText(country.getName());
                Extensions.loadImageDefault(logo, icon, 0, 0, 12);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void updateState(final String state, String logmessage, int localizedResId, ConnectionStatus level, Intent intent) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only three state strings are acted on; any other state leaves views and flags
                // unchanged.
                if ("CONNECTED".equals(state)) {
                    de.blinkt.openvpn.core.App.isStart = true;
                    RR_ConnectionActivity.this.updateConnectionState(true);
                }

                // AUTH_FAILED updates the views as disconnected but leaves App.isStart set. Only
                // NOPROCESS clears it.
                if ("AUTH_FAILED".equals(state) || "NOPROCESS".equals(state)) {
                    if ("NOPROCESS".equals(state)) {
                        de.blinkt.openvpn.core.App.isStart = false;
                    }
                    RR_ConnectionActivity.this.updateConnectionState(false);
                }
            }
        });
    }
}
