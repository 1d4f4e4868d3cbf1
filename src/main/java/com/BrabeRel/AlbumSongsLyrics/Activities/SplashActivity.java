/*
 * Shows the splash screen and then decides where the app goes next. onCreate installs a crash
 * handler, binds the views, reports any error passed in the launch intent and starts the
 * background services. It then either runs the one-time StartupTask, which comes back through
 * onTaskComplete, or goes straight to loadAdConfig. The config is stored in AppSettings, and
 * showInterstitialAd reads it back to decide on an interstitial. Offline, a config error, ads
 * turned off, and an ad that closes or fails to load all end in openNextScreen, which waits 1500
 * ms and opens the screen chosen by the select_app resource.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.Application.MyApplication;
import com.BrabeRel.AlbumSongsLyrics.Player.Activitys.MainActivity;
import com.BrabeRel.AlbumSongsLyrics.R;
import com.BrabeRel.AlbumSongsLyrics.Service.DailyAlarmReceiver;
import com.BrabeRel.AlbumSongsLyrics.Service.NotificationService;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.CrashHandler;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppHelper;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import shared.app.core.fragments.HomeFragment;
import app.lyrics.core.storage.AppSettings;
import shared.app.core.tasks.AppLogs;
import shared.app.core.tasks.ReportSender;
import shared.app.core.tasks.StartupTask;
import shared.app.core.tasks.UserLogTask;
import d.b.b.e_2;

import org.json.JSONObject;

import java.util.Calendar;

public class SplashActivity extends BaseActivity implements StartupTask.Callback {

    /**
     * Log tag used by the ad-config and interstitial callbacks.
     */
    String logTag = "_*_::_*_";

    /**
     * These three are assigned in reportLaunchError, so they stay null until onCreate has run it;
     * setupBackgroundServices and the ad code depend on that order.
     */
    Context context;
    MyApplication application;
    AppHelper appHelper;

    @BindView(R.id.tv_splash)
    TextView textView;
    @BindView(R.id.rl_splash)
    RelativeLayout rl_splash;
    /**
     * Loaded in reportLaunchError and applied to the splash text in setupBackgroundServices.
     */
    private Typeface typeface;
    private Animation waveAnimation;

    /**
     * Created anew on each call of showInterstitialAd that gets past its checks; the listener
     * refers back to this field to show the loaded ad.
     */
    private InterstitialAd interstitialAd;

    /**
     * Left empty so Back does nothing while the splash is deciding; the screen only moves on
     * through openNextScreen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first so that a crash in any of the steps below goes to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SplashActivity.this));
        setContentView(R.layout.activity_splash);
        // Binding has to come before the next two calls, which use textView and rl_splash.
        ButterKnife.bind(this);
        // Runs before setupBackgroundServices because it assigns application, typeface,
        // waveAnimation and appHelper, which that method reads.
        reportLaunchError();
        setupBackgroundServices();
        checkConnectionAndLoad();
    }

    // Runs the startup task unless it is already done; otherwise loads the ad config directly.
    private void checkConnectionAndLoad() {
        if (!PreferenceHelper.isStartupDone(this)) {
            StartupTask startupTask = new StartupTask(this);
            // The callback is set before execute so the finished task reaches onTaskComplete,
            // which then calls loadAdConfig.
            startupTask.callback = this;
            startupTask.execute();
        } else {
            loadAdConfig();
        }
    }

    // Initializes the screen's fields and reports any error passed in the launch intent.
    private void reportLaunchError() {
        application = (MyApplication) getApplication();
        context = this;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster.ttf");
        waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_scale);
        appHelper = new AppHelper(this);
        try {
            // On a normal launch the extra is absent, and the default of false skips all
            // reporting.
            boolean isError = getIntent().getBooleanExtra("is_error", false);
            if (isError) {
                // If the extra is missing, this is null and length() below throws; the catch at
                // the end absorbs that, so nothing is reported.
                String errorString = getIntent().getStringExtra("error");
                if (appHelper.isInternetConnected()) {
                    if (errorString.length() > 0) {
                        // With a VPN on, the user only sees a snackbar and nothing is reported;
                        // otherwise the error goes both to AppLogs at the server URL and to
                        // ReportSender as a report built by AppHelper.
                        if (appHelper.isVpnActive()) {
                            appHelper.showSnackbar(rl_splash, getResources().getString(R.string.vpn_detected));
                        } else {
                            new AppLogs(application.getServerUrl(), "E", "2 " + getPackageName(), context.getClass().toString(), errorString, "", "", "", "");
                            new ReportSender(AppConstants.REPORT_PREFIX + "2 " + getPackageName(), appHelper.buildErrorReport(this, errorString));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, the request is skipped and the app moves on with whatever AppSettings already
     * holds. Online, the outcome of the request built below reaches the anonymous handler: its
     * first method logs and moves on, and its second stores the config and chooses between the ad
     * and the next screen.
     */
    private void loadAdConfig() {
        if (!appHelper.isInternetConnected()) {
            openNextScreen();
            return;
        }
        d.b.b.a.j request = d.b.a.a(getResources().getString(R.string.ad_config));
        request.q(e_2.HIGH);
        request.p().p(new d.b.f.g_2() {
            @Override
            public void a(d.b.d.a anError) {
                Log.d(logTag, "onError: " + anError.a());
                openNextScreen();
            }

            @Override
            public void b(JSONObject jsonObject) {
                Log.d(logTag, "onResponse: " + jsonObject);
                try {
                    // Each key is stored only when it is present, so a key missing from this
                    // response keeps the value saved by an earlier run.
                    if (jsonObject.has("admob_banner"))
                        AppSettings.setAdmobBannerId(context, jsonObject.getString("admob_banner"));

                    if (jsonObject.has("admob_inter"))
                        AppSettings.setAdmobInterId(context, jsonObject.getString("admob_inter"));

                    if (jsonObject.has("admob_reward"))
                        AppSettings.setAdmobRewardId(context, jsonObject.getString("admob_reward"));

                    if (jsonObject.has("admob_native"))
                        AppSettings.setAdmobNativeId(context, jsonObject.getString("admob_native"));

                    if (jsonObject.has("facebook_banner"))
                        AppSettings.setFacebookBannerId(context, jsonObject.getString("facebook_banner"));

                    if (jsonObject.has("facebook_inter"))
                        AppSettings.setFacebookInterId(context, jsonObject.getString("facebook_inter"));

                    if (jsonObject.has("facebook_native"))
                        AppSettings.setFacebookNativeId(context, jsonObject.getString("facebook_native"));

                    // The sequence is stored as received; "2" skips the splash ad.
                    if (jsonObject.has("ad_show_sequance")) {
                        AppSettings.setAdShowSequence(context, jsonObject.getString("ad_show_sequance"));
                    }

                    if (jsonObject.has("is_add_show"))
                        AppSettings.setIsAdShow(context, jsonObject.getString("is_add_show"));

                    // Live mode is on only when the received value is "true".
                    if (jsonObject.has("is_livemode"))
                        AppSettings.setIsLiveMode(context, jsonObject.getString("is_livemode"));

                    // The flag is read back from storage rather than from the response, so when
                    // this response has no is_add_show the stored value decides; a value such as
                    // "TRUE" also passes, because the comparison ignores case.
                    boolean isAddShow = AppSettings.getIsAdShow(context).equalsIgnoreCase("true");
                    if (isAddShow) {
                        showInterstitialAd();
                    } else {
                        openNextScreen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openNextScreen();
                }
            }
        });
    }

    // Opens the configured screen after the delay.
    private void openNextScreen() {
        // A Handler created here posts to this thread's looper; the 1500 ms delay keeps the splash
        // visible at least that long after the last step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String s = getResources().getString(R.string.select_app);

                switch (s) {
                    case "Music":
                        // finish() removes the splash from the back stack, so Back from the opened
                        // screen cannot return to it.
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                        break;
                    case "Lyrics":
                        startActivity(new Intent(SplashActivity.this, NaviDrawerActivity.class));
                        finish();
                        break;
                    // "Both" and any unknown value keep this activity open and show HomeFragment
                    // in it instead of finishing.
                    case "Both":
                    default:
                        showHomeFragment();
                        break;
                }
            }
        }, 1500);
    }

    /**
     * The stored sequence and show flag are checked here again, because the ad flow depends only
     * on what AppSettings holds. When the ad does load, the app continues only through the
     * listener callbacks.
     */
    private void showInterstitialAd() {
        if (AppSettings.getAdShowSequence(context).equalsIgnoreCase("2") || AppSettings.getIsAdShow(context).equalsIgnoreCase("false")) {
            openNextScreen();
        } else {
            interstitialAd = new InterstitialAd(this);
            // In live mode the unit id is the stored admob_inter value; otherwise the app's own
            // ad_mob_inter resource is used.
            if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true"))
                interstitialAd.setAdUnitId(AppSettings.getAdmobInterId(context));
            else
                interstitialAd.setAdUnitId(getResources().getString(R.string.ad_mob_inter));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            if (interstitialAd.getAdListener() == null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d(logTag, "onAdClosed: ");
                        openNextScreen();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.d(logTag, "onAdFailedToLoad: ");
                        openNextScreen();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d(logTag, "onAdLoaded: ");
                        AppSettings.markInterstitialShown(context);
                        interstitialAd.show();
                    }
                });
            }
        }
    }

    // Starts the splash animation, the notification service, the daily alarm (if enabled),
    // updates the stored preferences version and sends the user log if not yet sent.
    private void setupBackgroundServices() {
        textView.setTypeface(typeface);
        textView.startAnimation(waveAnimation);

        // Below API 26 the service is stopped and started again, so each launch begins with a
        // fresh instance; on API 26 and above this code does not start it.
        if (Build.VERSION.SDK_INT < 26) {
            stopService(new Intent(this, NotificationService.class));
            startService(new Intent(this, NotificationService.class));
        }

        if (PreferenceHelper.isDailyAlarmEnabled(this)) {
            Intent alarmIntent = new Intent(this, DailyAlarmReceiver.class);
            // FLAG_NO_CREATE only looks up an existing PendingIntent with request code 123, so a
            // non-null result means the daily alarm is already scheduled and is left alone.
            boolean alarmUp = PendingIntent.getBroadcast(this, 123, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null;
            if (!alarmUp) {
                Log.d("::::::", "not Working");
                // The request code 123 has to match the lookup above; otherwise the next launch
                // would not find this alarm and would schedule another one.
                PendingIntent mAlarmSender = PendingIntent.getBroadcast(this, 123, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The start time is 1:00 AM of the current day. A launch at 3 PM therefore gives a
                // start time already in the past, which AlarmManager fires at once, and the alarm
                // then repeats every INTERVAL_DAY.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.AM_PM, Calendar.AM);
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, mAlarmSender);
            } else {
                Log.d("::::::", "Working");
            }
        }

        // One-time preference migration: a stored version below 2 is raised to 2 and the version
        // flag is cleared, so later launches skip this block.
        if (PreferenceHelper.getPrefsVersion(this) < 2) {
            PreferenceHelper.setPrefsVersion(this, 2);
            PreferenceHelper.setVersionFlag(this, false);
        }

        // The user log is attempted on every launch until isUserLogged reports true, and only
        // while online without a VPN; with a VPN the user sees a snackbar instead.
        if (!PreferenceHelper.isUserLogged(this)) {
            if (appHelper.isInternetConnected()) {
                if (appHelper.isVpnActive()) {
                    appHelper.showSnackbar(rl_splash, getResources().getString(R.string.vpn_detected));
                } else {
                    UserLogTask userLog = new UserLogTask(application.getServerUrl(), getPackageName(), this);
                    userLog.execute();
                }
            }
        }
    }

    @Override
    public void onTaskComplete() {
        loadAdConfig();
    }

    /**
     * Looks up the fragment by tag first, so repeated calls reuse one HomeFragment instead of
     * adding new ones to fl_container.
     */
    private void showHomeFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        HomeFragment fragment = (HomeFragment) fragmentManager.findFragmentByTag("frag_tag");
        if (fragment == null) {
            fragment = new HomeFragment();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fl_container, fragment, "frag_tag");
            fragmentTransaction.commit();
        }
        // A separate transaction then shows the fragment, whether it was just added or was already
        // present.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }
}
