/*
 * Robolectric tests of the singer list screen, driven through AppRun. Each test opens
 * NaviDrawerActivity against a stub backend and advances the main loop with AppRun.run or
 * AppRun.until. It then checks the list adapter, the panels, the dialogs, the started intents, and
 * the request counts and parameters the stub recorded. Stored state carries over between opens
 * within one test: the singer cache in AlbumDatabase, the last fetch date, the theme mode, the
 * stored version and the ad settings. Opening the screen again therefore shows what the earlier
 * open saved. Tests pick a case by changing the stub's data or these stored values before an open.
 */
package com.BrabeRel.AlbumSongsLyrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.BrabeRel.AlbumSongsLyrics.Activities.AboutUsActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.AlbumListActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.FavouriteListActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.HelpActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.MoreAppActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.NaviDrawerActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.RequestLyricsActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.SettingActivity;
import com.BrabeRel.AlbumSongsLyrics.Activities.TodayReleaseActivity;
import com.BrabeRel.AlbumSongsLyrics.Adapters.SingerAdapter;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader.PinnedHeaderListView;
import com.BrabeRel.AlbumSongsLyrics.Player.Activitys.MainActivity;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppHelper;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.lyrics.core.storage.AlbumDatabase;
import app.lyrics.core.storage.AppSettings;
import stub.StubBackend;

/** The singer list screen, its menu, dialogs, tutorial and ads. */
@RunWith(RobolectricTestRunner.class)
public class NaviDrawerTest {

    /**
     * The stub whose data map, request counts and received parameters each test reads and edits.
     */
    private StubBackend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
        app = RuntimeEnvironment.getApplication();
        // Marks the tutorial as seen so its overlay stays off every screen, except in the tutorial
        // test, which clears the flag again.
        PreferenceHelper.setIntroShown(app, true);
    }

    private NaviDrawerActivity open() {
        return AppRun.open(NaviDrawerActivity.class, new Intent());
    }

    private static PinnedHeaderListView list(Activity a) {
        return a.findViewById(R.id.pin_listview);
    }

    private static SingerAdapter singers(Activity a) {
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter and
        // the singer adapter is the one it wraps.
        return (SingerAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    private static List<String> names(Activity a) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < singers(a).getCount(); i++) names.add(singers(a).getItem(i).name);
        return names;
    }

    private int singerRequests() {
        // Counts the singer-list requests the stub has received since setup, across every open in
        // the test.
        return backend.requests(AppConstants.GetAllSingerName());
    }

    private static String daysAgo(int days) {
        // Goes back whole days of 86,400,000 ms plus one extra minute, so the date lies just past
        // the day boundary; for days = 3 it is 3 days and 1 minute before now.
        return new SimpleDateFormat("dd-MM-yyy HH:mm:ss").format(System.currentTimeMillis() - days * 86400000L - 60000);
    }

    private static void scrollToEnd(Activity a) {
        // Selecting the last row and then running the loop for 300 ms lets the list's scroll
        // handling ask for the next page.
        list(a).setSelection(list(a).getCount() - 1);
        AppRun.run(300);
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The dialogs shown so far that hold the view. */
    private static List<Dialog> dialogsWith(int id) {
        List<Dialog> found = new ArrayList<>();
        // getShownDialogs keeps every dialog shown during the test, dismissed ones too, so the
        // result grows with each open and tests index into it in order of showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) found.add(d);
        return found;
    }

    private static String started() {
        Intent intent = AppRun.nextStarted();
        // Screens are started by explicit component and links by data URI, so this one string
        // covers both kinds of start.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void singersComeFromTheBackendThenFromTheCacheUntilTheRefreshIntervalPasses() {
        NaviDrawerActivity a = open();
        // The first open always asks from offset 0.
        assertEquals("0", backend.received(AppConstants.GetAllSingerName()).get(0).get("offset"));
        assertEquals(20, singers(a).getCount());
        assertEquals("Earth, Wind & Fire", names(a).get(10));
        // Sections are the first letters that occur among the 20 names, so letters with no singer
        // are absent.
        assertEquals(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "I", "K", "L"), Arrays.asList(singers(a).getSections()));
        assertTrue(list(a).isFastScrollEnabled());

        // A second open, with the fetch date just stored, reads the 20 singers from the cache and
        // sends no request.
        assertEquals(20, singers(open()).getCount());
        // One day short of the refresh interval keeps the cache, so the request count stays at 1.
        PreferenceHelper.setLastFetchDate(app, daysAgo(AppConstants.REFRESH_INTERVAL_DAYS - 1));
        open();
        assertEquals(1, singerRequests());
        // At the full interval, plus the minute daysAgo adds, the cache counts as stale and a
        // second request goes out.
        PreferenceHelper.setLastFetchDate(app, daysAgo(AppConstants.REFRESH_INTERVAL_DAYS));
        open();
        assertEquals(2, singerRequests());
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheBackendHasNoMore() {
        NaviDrawerActivity a = open();
        scrollToEnd(a);
        // The second page, asked from offset 20, adds 11 singers, for 31 in all.
        AppRun.until(() -> singers(a).getCount() == 31);
        assertEquals("20", backend.received(AppConstants.GetAllSingerName()).get(1).get("offset"));
        scrollToEnd(a);
        // The third request finds nothing more; after it a further scroll sends no request, and
        // the cache holds all 31 singers.
        AppRun.until(() -> singerRequests() == 3);
        scrollToEnd(a);
        assertEquals(3, singerRequests());
        assertEquals(31, new AlbumDatabase(app).getAllSingers().size());
    }

    @Test
    public void offlineTheCacheOrTheNoInternetPanelShowsAndRetryLoads() {
        AppRun.online(false);
        NaviDrawerActivity a = open();
        // Offline with an empty cache, the no-internet panel shows and the swipe layout is hidden.
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_no_internet_name));
        assertEquals(View.GONE, visibility(a, R.id.swipe_refresh_hint));
        AppRun.online(true);
        // Retry, once back online, loads the first page.
        a.findViewById(R.id.tv_retry_internet_name).performClick();
        AppRun.run(1000);
        assertEquals(20, singers(a).getCount());

        AppRun.online(false);
        // A 30-day-old fetch date would force a reload online, but offline the cached list is
        // shown and no second request is sent.
        PreferenceHelper.setLastFetchDate(app, daysAgo(30));
        assertEquals(20, singers(open()).getCount());
        assertEquals(1, singerRequests());
    }

    @Test
    public void aFailedLoadShowsTheNoDataPanelAndLogsTheErrorThenRetryLoads() throws Exception {
        // Without the singers entry the stub fails the singer request.
        backend.data.remove("singers");
        NaviDrawerActivity a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_no_data_name));
        // The failure is reported through the AppLog endpoint in the background, so the test waits
        // for it.
        AppRun.until(() -> backend.requests("AppLog") == 1);
        assertEquals("500", backend.received("AppLog").get(0).get("detail3"));
        // After the reset the retry is expected to succeed, hiding the panel and loading 20
        // singers.
        backend.reset();
        a.findViewById(R.id.tv_retry_name).performClick();
        AppRun.run(1000);
        assertEquals(View.GONE, visibility(a, R.id.ll_no_data_name));
        assertEquals(20, singers(a).getCount());
    }

    @Test
    public void aVpnBlocksTheRequestsAndSaysWhy() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // Marks the active network as a VPN, which the screen is expected to detect before sending
        // anything.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), vpn);
        // Each blocked request shows the snackbar again, and Snackbar holds the one queued behind
        // the shown one only weakly, so a garbage collection may drop it: record what is shown.
        ActivityController<NaviDrawerActivity> start = Robolectric.buildActivity(NaviDrawerActivity.class).create();
        List<CharSequence> shown = new ArrayList<>();
        ((ViewGroup) start.get().findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Every view added to the content view after create is read as a snackbar layout,
                // and its text is recorded.
                shown.add(((TextView) child.findViewById(com.google.android.material.R.id.snackbar_text)).getText());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        start.start().postCreate(null).resume().visible();
        AppRun.run(1000);
        // The singer list, the app list and the version check received no requests in total.
        assertEquals(0, singerRequests() + backend.requests(AppConstants.APP_LIST_ENDPOINT) + backend.requests("CheckVersion"));
        assertTrue(shown.contains(app.getString(R.string.vpn_detected)));
    }

    @Test
    public void pullToRefreshReloadsFromOffsetZeroAndReplacesTheCache() throws Exception {
        NaviDrawerActivity a = open();
        // Unsorted names replace the stub data before the refresh.
        backend.data.put("singers", new JSONArray(Arrays.asList("Queen", "ABBA", "Madonna")));
        // The refresh listener is private in SwipeRefreshLayout; reading it by reflection and
        // calling onRefresh acts as a swipe without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(a.findViewById(R.id.swipe_refresh_hint))).onRefresh();
        AppRun.run(1000);
        // The refresh is the second singer request, and it restarts at offset 0.
        assertEquals("0", backend.received(AppConstants.GetAllSingerName()).get(1).get("offset"));
        // Only the three new names remain, in sorted order, so the refresh replaced the old 20
        // rather than appending to them.
        assertEquals(Arrays.asList("ABBA", "Madonna", "Queen"), names(a));
    }

    @Test
    public void searchFiltersAsYouTypeAndBackOrCancelClearThenLeaveSearchMode() {
        NaviDrawerActivity a = open();
        EditText search = a.findViewById(R.id.et_search);
        // Way 0 leaves search with the back key and way 1 with the cancel icon; both must end in
        // the same state.
        for (int way = 0; way < 2; way++) {
            a.findViewById(R.id.iv_search).performClick();
            assertEquals(View.GONE, visibility(a, R.id.ll_main));
            assertEquals(View.VISIBLE, visibility(a, R.id.ll_search));
            // The query has upper case and a trailing space, yet every result must contain "ad" in
            // lower case, so the match ignores both.
            search.setText("AD ");
            AppRun.run(300);
            assertTrue(names(a).contains("Adele"));
            for (String name : names(a)) assertTrue(name, name.toLowerCase().contains("ad"));
            // Fast scroll is off while the list is filtered.
            assertFalse(list(a).isFastScrollEnabled());
            // Two presses each way: the first clears the query and the second leaves search mode.
            for (int press = 0; press < 2; press++) {
                if (way == 0) a.onBackPressed();
                else a.findViewById(R.id.iv_search_cancel).performClick();
                AppRun.run(300);
            }
            assertTrue(singers(a).getCount() >= 20);
            assertEquals(View.VISIBLE, visibility(a, R.id.ll_main));
            assertEquals(View.GONE, visibility(a, R.id.ll_search));
        }
    }

    @Test
    public void listColoursFollowTheThemeModeWithDayAsOne() {
        // Pairs of theme mode and expected text colour: mode 1 is day with black names, and mode 0
        // is night.
        int[][] modes = {{1, R.color.text_color_black}, {0, R.color.night_white}};
        for (int[] mode : modes) {
            PreferenceHelper.setThemeMode(app, mode[0]);
            // The colour is read from the name view in the first visible row.
            TextView name = list(open()).getChildAt(0).findViewById(R.id.tv_singer_name);
            assertEquals(ContextCompat.getColor(app, mode[1]), name.getCurrentTextColor());
        }
    }

    @Test
    public void tappingASingerOpensItsAlbumsAfterTheInterstitialOfEachAdType() {
        // A flag other than "true" (here "false", then empty) means no ads: the tap goes straight on.
        String[][] types = {{"false", ""}, {"", "1"}, {"true", "1"}, {"true", "2"}, {"true", "3"}, {"true", "4"}};
        for (String[] type : types) {
            AppSettings.setIsAdShow(app, type[0]);
            AppSettings.setAdShowSequence(app, type[1]);
            NaviDrawerActivity a = open();
            assertTrue(AppRun.tap(list(a), "Adele"));
            // With ads on, the album screen waits for the interstitial: nothing is started at the
            // tap, and the intent appears after 500 ms.
            if (type[0].equals("true")) {
                assertNull(AppRun.nextStarted());
                AppRun.run(500);
            }
            Intent albums = AppRun.nextStarted();
            assertEquals(AlbumListActivity.class.getName(), albums.getComponent().getClassName());
            assertEquals("Adele", albums.getStringExtra("singer_name"));
        }
    }

    @Test
    public void bannersFollowTheAdTypeAndFallBackToTheOtherNetwork() {
        // Each sequence maps to the package prefix that the single banner view's class must start
        // with: sequences 1 and 4 use one prefix, and 2 and 3 the other.
        String[][] types = {{"1", "com.google"}, {"2", "com.facebook"}, {"3", "com.facebook"}, {"4", "com.google"}};
        for (String[] type : types) {
            AppSettings.setIsAdShow(app, "true");
            AppSettings.setAdShowSequence(app, type[0]);
            NaviDrawerActivity a = open();
            ViewGroup banner = a.findViewById(R.id.ll_banner_container);
            assertEquals(1, banner.getChildCount());
            assertTrue(type[0], banner.getChildAt(0).getClass().getName().startsWith(type[1]));
        }
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() throws Exception {
        // An empty versions answer offers no update, as the version test below shows, so the
        // drawer taps are the only starts.
        backend.data.put("versions", new JSONObject());
        NaviDrawerActivity a = open();
        NavigationView nav = a.findViewById(R.id.nav_view);
        String pkg = app.getPackageName();
        String market = app.getString(R.string.rate_us_link);
        // Each item pairs a menu id with the screen class or link it must start; rate-us and
        // check-update both go to the store link for this package.
        Object[][] items = {{R.id.nav_about_us, AboutUsActivity.class.getName()},
                {R.id.nav_more_app, MoreAppActivity.class.getName()}, {R.id.nav_setting, SettingActivity.class.getName()},
                {R.id.nav_fav, FavouriteListActivity.class.getName()}, {R.id.nav_request_song, RequestLyricsActivity.class.getName()},
                {R.id.nav_today_release, TodayReleaseActivity.class.getName()}, {R.id.nav_how_to_use, HelpActivity.class.getName()},
                {R.id.nav_rate_us, market + pkg}, {R.id.nav_check_update, market + pkg},
                {R.id.nav_privacy_policy, app.getString(R.string.privacy_policy_link)}};
        for (Object[] item : items) {
            // performIdentifierAction runs the same selection handler that a tap on the menu item
            // would.
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            assertEquals(item[1], started());
        }
        nav.getMenu().performIdentifierAction(R.id.nav_invite_friend, 0);
        // Invite wraps the share intent in a chooser, so the text is read from the chooser's
        // EXTRA_INTENT.
        Intent share = AppRun.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.share_link) + pkg, share.getStringExtra(Intent.EXTRA_TEXT));
        nav.getHeaderView(0).findViewById(R.id.iv_nav_header_facebook).performClick();
        assertEquals(app.getString(R.string.facebook_link), started());
        // The music player item starts the player and also finishes the drawer screen.
        nav.getMenu().performIdentifierAction(R.id.nav_music_player, 0);
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theHeaderIconSwitchesBetweenDayAndNight() {
        NaviDrawerActivity a = open();
        View icon = ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.iv_nav_header_day_night_mode);
        // From the default mode the icon switches to night (0), and 300 ms later the activity has
        // been destroyed.
        icon.performClick();
        assertEquals(0, PreferenceHelper.getThemeMode(app));
        AppRun.run(300);
        assertTrue(a.isDestroyed());
    }

    @Test
    public void theDayNightPromptShowsOnceADay() {
        boolean day = new AppHelper(app).isDayMode(app);
        // Stores mode 1 when AppHelper reports day and 0 otherwise, which is the case in which the
        // prompt is expected to show.
        PreferenceHelper.setThemeMode(app, day ? 1 : 0);
        open();
        AlertDialog prompt = null;
        // The last AlertDialog shown is taken to be the prompt.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AlertDialog) prompt = (AlertDialog) d;
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.run(100);
        // Accepting the prompt flips the stored mode.
        assertEquals(day ? 0 : 1, PreferenceHelper.getThemeMode(app));
        PreferenceHelper.setThemeMode(app, day ? 1 : 0);
        // Only dialogs shown after this point are checked, because the list still holds the first
        // prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        open();
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof AlertDialog);
        }
    }

    @Test
    public void aNewerVersionIsOfferedWithABadgeUntilDontShowAgain() {
        open();
        // The first open checks for a version in the background and stores "2.1" with its details;
        // the dialog waits for a later open.
        AppRun.until(() -> "2.1".equals(PreferenceHelper.getLatestVersionCode(app)));
        assertTrue(dialogsWith(R.id.tv_update).isEmpty());
        NaviDrawerActivity a = open();
        // The second open uses the stored version without a new request, badges the check-update
        // item with an action view and shows the dialog.
        assertEquals(1, backend.requests("CheckVersion"));
        assertNotNull(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_check_update).getActionView());
        Dialog update = dialogsWith(R.id.tv_update).get(0);
        assertTrue(AppRun.texts(update.getWindow().getDecorView()).contains(PreferenceHelper.getUpdateDetails(app)));
        update.findViewById(R.id.tv_update).performClick();
        // Update opens the store link with the package given here, not this app's own package.
        assertEquals(app.getString(R.string.rate_us_link) + "com.BrabeRel.AlbumSongsLyrics.pro", started());
        open();
        Dialog again = dialogsWith(R.id.tv_update).get(1);
        // Ticking the checkbox before cancel stops the dialog, so the fourth open adds no third
        // one.
        again.findViewById(R.id.checkbox).performClick();
        again.findViewById(R.id.tv_cancel).performClick();
        open();
        assertEquals(2, dialogsWith(R.id.tv_update).size());
    }

    @Test
    public void onlyAVersionAbove2IsOfferedAndAnEmptyAnswerKeepsTheCheckDue() throws Exception {
        // With "2" stored and an empty answer, no dialog is shown, and the check stays due: both
        // opens send a request.
        PreferenceHelper.setLatestVersionCode(app, "2");
        backend.data.put("versions", new JSONObject());
        open();
        open();
        assertEquals(2, backend.requests("CheckVersion"));
        assertTrue(dialogsWith(R.id.tv_update).isEmpty());
    }

    @Test
    public void moreAppsAreFetchedOnceThenOfferedAtStartAndInTheExitGrid() {
        open();
        // The first open saves 8 apps to the database; the second reads them and sends no request.
        AppRun.until(() -> new AlbumDatabase(app).getAllApps().size() == 8);
        NaviDrawerActivity a = open();
        assertEquals(1, backend.requests(AppConstants.APP_LIST_ENDPOINT));
        // The start offer names an app, and its install button opens a store link.
        Dialog offer = dialogsWith(R.id.tv_install_now).get(0);
        String name = ((TextView) offer.findViewById(R.id.tv_app_name)).getText().toString();
        offer.findViewById(R.id.tv_install_now).performClick();
        String link = started();
        assertTrue(link, link.startsWith(app.getString(R.string.rate_us_link)));
        assertFalse(name.isEmpty());

        a.onBackPressed();
        Dialog exit = dialogsWith(R.id.tv_exit).get(0);
        // The exit dialog's grid shows 6 of the apps, while the more-apps screen lists all 8.
        assertEquals(6, ((RecyclerView) exit.findViewById(R.id.rv_more_app)).getAdapter().getItemCount());
        exit.findViewById(R.id.tv_exit).performClick();
        assertTrue(a.isFinishing());

        MoreAppActivity more = AppRun.open(MoreAppActivity.class, new Intent());
        assertEquals(8, ((RecyclerView) more.findViewById(R.id.rv_more_app)).getAdapter().getItemCount());
    }

    @Test
    public void theTutorialWalksMenuSearchAndSwipeStepsOnce() {
        // Clears the flag set in setUp so the tutorial runs.
        PreferenceHelper.setIntroShown(app, false);
        NaviDrawerActivity a = open();
        View root = a.getWindow().getDecorView();
        assertTrue(AppRun.texts(root).contains("Tap here to open the menu"));
        AppRun.tap(root, "Next");
        assertTrue(AppRun.texts(root).contains("Tap here to search singers"));
        // The seen flag is already stored at the second step, not at the end.
        assertTrue(PreferenceHelper.isIntroShown(app));
        AppRun.tap(root, "Next");
        assertTrue(AppRun.texts(root).contains("Swipe down to refresh the list"));
        // The swipe step shows the refresh spinner as its hint, and OK stops it again.
        assertTrue(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_hint)).isRefreshing());
        AppRun.tap(root, "OK");
        assertFalse(AppRun.texts(root).contains("Swipe down to refresh the list"));
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh_hint)).isRefreshing());
        // A fresh open after the tutorial has finished shows it no more.
        assertFalse(AppRun.texts(open().getWindow().getDecorView()).contains("Tap here to open the menu"));
    }
}
