/*
 * Robolectric tests of the launch path. Each test opens the app's launcher intent through AppRun
 * against a stub backend and lets the splash timer and background work run for a set time. It then
 * checks the home choices, the stored preferences and ad settings, the requests the stub received,
 * the crash relaunch and the scheduled daily alarm. Stored flags survive between launches within a
 * test, and that is how the once-only tasks are checked.
 */
package com.BrabeRel.AlbumSongsLyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.BrabeRel.AlbumSongsLyrics.Activities.NaviDrawerActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.SplashActivity;
import com.BrabeRel.AlbumSongsLyrics.Player.Activitys.MainActivity;
import com.BrabeRel.AlbumSongsLyrics.Service.DailyAlarmReceiver;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.Map;

import app.lyrics.core.storage.AppSettings;
import stub.StubBackend;

/** The start, the first launch, the crash report and the background work. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private StubBackend backend;
    private Application app;
    /**
     * The handler in place before the test, put back in tearDown.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
        app = RuntimeEnvironment.getApplication();
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        // The splash installs CrashHandler for the whole process.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private Activity launch() throws Exception {
        // Uses the manifest's launcher intent, so the test starts whatever activity is declared as
        // launcher and then checks that it is SplashActivity.
        return AppRun.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private List<String> texts(Activity screen) {
        return AppRun.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void startShowsTheHomeAfterTheSplashAndItsChoicesOpenBothParts() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        AppRun.run(1000);
        // At 1000 ms the choices are not shown yet; by 2500 ms the title and both choices are.
        assertFalse(texts(splash).contains("Lyrics"));
        AppRun.run(1500);
        assertTrue(texts(splash).containsAll(List.of("Album Songs Lyrics", "Music", "Lyrics")));
        // The splash stays in front after each tap, so both choices can be tapped on it in turn.
        assertTrue(AppRun.tap(splash.getWindow().getDecorView(), "Lyrics"));
        assertEquals(NaviDrawerActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertTrue(AppRun.tap(splash.getWindow().getDecorView(), "Music"));
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstLaunchRunsTheStartupTaskOnceThenReadsTheAdConfig() throws Exception {
        launch();
        AppRun.run(2500);
        assertTrue(PreferenceHelper.isStartupDone(app));
        assertEquals("true", AppSettings.getIsAdShow(app));
        assertEquals("stub-admob-inter", AppSettings.getAdmobInterId(app));
        // The second launch skips the startup task but asks for the ad config again: one Startup
        // request and two GetAdConfig requests.
        launch();
        AppRun.run(2500);
        assertEquals(1, backend.requests("Startup"));
        assertEquals(2, backend.requests("GetAdConfig"));
    }

    @Test
    public void offlineTheAdConfigIsSkippedAndTheHomeStillOpens() throws Exception {
        AppRun.online(false);
        Activity splash = launch();
        AppRun.run(2500);
        assertEquals(0, backend.requests("GetAdConfig"));
        // Without the config the ad flag reads "false", which the list screen treats as no ads.
        assertEquals("false", AppSettings.getIsAdShow(app));
        assertTrue(texts(splash).contains("Lyrics"));
    }

    @Test
    public void adConfigValuesAreStoredAsReceived() throws Exception {
        // Changes two fields of the stub's ad config answer; the keys are used exactly as the stub
        // spells them.
        backend.data.getJSONObject("ad_config").put("ad_show_sequance", "2").put("is_livemode", "false");
        launch();
        AppRun.run(2500);
        assertEquals("2", AppSettings.getAdShowSequence(app));
        assertEquals("false", AppSettings.getIsLiveMode(app));
    }

    @Test
    public void aCrashRelaunchesTheSplashWhichReportsTheError() throws Exception {
        launch();
        // Calls the installed handler directly, as an uncaught exception would; ShadowProcess
        // records the kill instead of ending the test run.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent relaunch = AppRun.nextStarted();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch carries is_error and the exception text, which the new splash sends on.
        assertTrue(relaunch.getBooleanExtra("is_error", false));
        assertTrue(relaunch.getStringExtra("error").contains("IllegalStateException: boom"));

        AppRun.open(relaunch);
        // Both reports go out in the background, so the test waits for them.
        AppRun.until(() -> backend.requests("Report") == 1 && backend.requests("AppLog") == 1);
        Map<String, String> report = backend.received("Report").get(0);
        assertEquals(AppConstants.REPORT_PREFIX + "2 " + app.getPackageName(), report.get("subject"));
        assertTrue(report.get("body").contains("boom"));
        assertTrue(backend.received("AppLog").get(0).get("message").contains("boom"));
    }

    @Test
    public void backgroundWorkSchedulesTheDailyAlarmOnceAndSendsTheUserLogOnce() throws Exception {
        launch();
        AppRun.run(2500);
        // Two launches still leave a single alarm, so scheduling it again does not add a second
        // one.
        launch();
        AppRun.run(2500);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(123, shadowOf(alarm.operation).getRequestCode());
        assertEquals(2, PreferenceHelper.getPrefsVersion(app));
        assertEquals(1, backend.requests("UserLog"));
        assertEquals(app.getPackageName(), backend.received("UserLog").get(0).get("package"));
        assertTrue(PreferenceHelper.isUserLogged(app));

        // The alarm's broadcast shows the reminder, which opens the app.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(DailyAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // Runs the receiver by hand with the saved intent, as the alarm would.
        new DailyAlarmReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void offlineTheUserLogWaitsForALaunchOnline() throws Exception {
        AppRun.online(false);
        launch();
        AppRun.run(500);
        // Offline the log is not sent and the flag stays false; the next launch online sends it,
        // once.
        assertFalse(PreferenceHelper.isUserLogged(app));
        AppRun.online(true);
        launch();
        AppRun.until(() -> PreferenceHelper.isUserLogged(app));
        assertEquals(1, backend.requests("UserLog"));
    }
}
