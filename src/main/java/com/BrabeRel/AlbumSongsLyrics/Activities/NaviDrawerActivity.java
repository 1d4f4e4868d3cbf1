/*
 * Runs the app's home screen: a navigation drawer over a pinned-header list of singer names that
 * is fetched from a server page by page, cached in a local database, and searched through an
 * adapter filter. onCreate calls initViews first, because it sets the context, helpers, database
 * and current date that every later step reads. It then loads singers, wires the drawer, and runs
 * the once-a-day theme prompt, the version check, the promoted-app fetch, ads and the first-run
 * tutorial. Network results come back through the fetch-task callbacks, which parse JSON, write
 * the database and refresh the list. Opening a singer and the exit dialog both go through
 * showInterstitialThenRun, which stores a pending action and runs it once the interstitial ad flow
 * ends.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BrabeRel.AlbumSongsLyrics.R;
import com.BrabeRel.AlbumSongsLyrics.Adapters.AlbumAdapter;
import com.BrabeRel.AlbumSongsLyrics.Adapters.MoreAppRvAdapter;
import com.BrabeRel.AlbumSongsLyrics.Adapters.SingerAdapter;
import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.Application.MyApplication;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader.OnListScrollListener;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.PinnedHeader.PinnedHeaderListView;
import com.BrabeRel.AlbumSongsLyrics.CustomClass.Tutorial.TutorialOverlay;
import com.BrabeRel.AlbumSongsLyrics.Player.Activitys.MainActivity;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppHelper;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.LoadingDialog;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import app.lyrics.core.models.ErrorDetails;
import app.lyrics.core.models.MoreAppItem;
import app.lyrics.core.models.SingerItem;
import app.lyrics.core.models.VersionInfo;
import app.lyrics.core.storage.AlbumDatabase;
import app.lyrics.core.storage.AppSettings;
import app.lyrics.core.tasks.AppsFetchTask;
import app.lyrics.core.tasks.SingerFetchTask;
import app.lyrics.core.tasks.VersionCheckTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NaviDrawerActivity extends BaseActivity implements SingerFetchTask.Callback, OnListScrollListener, AppsFetchTask.Callback, VersionCheckTask.Callback {
    /**
     * Request types handed to SingerFetchTask and passed back as loadType, so onSingersLoaded and
     * onLoadError can tell a first page from a further page.
     */
    private static final int SINGER_LIST = 1, LOAD_MORE_SINGERS = 2;
    /**
     * MODE_DAY and MODE_NIGHT are the stored theme values; MODE_EXIT_DIALOG and
     * MODE_START_ACTIVITY are the actions runPendingAction can perform after an interstitial.
     */
    private static final int MODE_DAY = 1, MODE_NIGHT = 0, MODE_EXIT_DIALOG = 12, MODE_START_ACTIVITY = 13;
    /**
     * Timestamp of this launch, formatted once in initViews with dateFormat; it is compared with
     * stored dates and saved as the last fetch and version-check date.
     */
    String currentDate;
    /**
     * True while a further page is being fetched, or after the data ended or a load failed;
     * onListScroll requests no more pages while it is set, and onSingersLoaded clears it.
     */
    boolean loadingMore = false;
    /**
     * True while the search field holds text; set only by the search text watcher.
     */
    boolean searchActive;
    View focusedView;
    /**
     * Activity to start when pendingAction is MODE_START_ACTIVITY; set by the singer select
     * callback before the ad flow begins.
     */
    Intent pendingIntent;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * leaves the activity.
     */
    boolean backPressedOnce = false;
    Context context;
    /**
     * Loading row shown below the list while a further page is fetched, and hidden when the server
     * reports no more records.
     */
    View footerView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    public TutorialOverlay tutorialOverlay;
    @BindView(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;
    @BindView(R.id.dummy_swipe_view)
    View dummy_swipe_view;
    ImageView dayNightIcon, facebookIcon;
    @BindView(R.id.ll_banner_container)
    LinearLayout ll_banner;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;
    @BindView(R.id.ll_hint_list)
    LinearLayout ll_hint_list;
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;
    @BindView(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.et_search)
    EditText et_search;
    LayoutInflater inflater;
    /**
     * Local cache of singers and promoted apps, created in initViews and read whenever the list or
     * the app dialogs are built.
     */
    AlbumDatabase dbHelper;
    @BindView(R.id.tv_header_name)
    TextView tv_header;
    @BindView(R.id.iv_back_home)
    ImageView iv_back_home;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_search_back)
    ImageView iv_search_back;
    @BindView(R.id.lv_song)
    ListView lv_song;
    AlbumAdapter listAdapter;
    /**
     * Rows behind the singer adapter; a first page builds it from the reply, showSingerList then
     * replaces it with the database contents, and further pages append to it.
     */
    ArrayList<SingerItem> singerList;
    String logTag = "_navi_drawer_activity_";
    LoadingDialog adLoadingDialog;
    private InterstitialAd admobInterstitial;
    /**
     * Which action runPendingAction performs once the interstitial flow finishes; written at the
     * start of showInterstitialThenRun.
     */
    int pendingAction;
    com.facebook.ads.InterstitialAd fbInterstitial;
    ProgressDialog progressDialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    InputMethodManager inputMethodManager;
    SingerAdapter singerAdapter;
    /**
     * Kept so that showSingerList can remove the previous watcher before adding a new one.
     */
    TextWatcher searchWatcher;
    @BindView(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Number of singers held so far, sent as the page offset of the next request; reset to 0 for a
     * fresh first page and set to the database row count in showSingerList.
     */
    int offset = 0;
    DateFormat dateFormat;
    Calendar calendar;
    MyApplication application;
    /**
     * Promoted apps, read from the database by showMoreAppDialog and reused by the exit dialog;
     * until that read it stays this empty list.
     */
    ArrayList<MoreAppItem> moreApps = new ArrayList<>();
    AppHelper appHelper;
    LayoutInflater layoutInflater;

    /**
     * The dialog-list button goes back through onBackPressed, so it follows the same layered order
     * as the back key.
     */
    @OnClick(R.id.btn_ok)
    public void SetOkay() {
        onBackPressed();
    }

    /**
     * Both retry links rerun loadSingers, which hides the error panels first and then either
     * fetches or shows the cached list again.
     */
    @OnClick(R.id.tv_retry_internet_name)
    public void SetRetryInternetName() {
        loadSingers();
    }

    @OnClick(R.id.tv_retry_name)
    public void SetRetryName() {
        loadSingers();
    }

    /**
     * Forces the soft keyboard open only when some view holds focus; setSearchLayout calls this
     * right after the search field requests focus, so that field receives the input.
     */
    public void showKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Handles the version service reply, a JSON array of objects; an empty array leaves every
     * stored value as it was. For each object the version code is stored unconditionally, while
     * details and link are stored only when non-blank, so an earlier link survives a reply without
     * one. Saving the check date makes checkUpdateAndVpn skip the service until the interval
     * passes, and the update dialog is switched back on even if the user had turned it off.
     */
    @Override
    public void handleVersionResponse(String str, ErrorDetails errorDetails) {
        try {
            if (str.equals("[]")) {
                return;
            }
            jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                VersionInfo versionInfo = new VersionInfo();
                versionInfo.versionCode = jsonObject.optString("VersionCode");
                versionInfo.versionDetails = jsonObject.optString("VersionDetails");
                versionInfo.appLink = jsonObject.optString("App_Link");
                PreferenceHelper.setLatestVersionCode(context, versionInfo.versionCode);
                if (versionInfo.versionDetails != null && versionInfo.versionDetails.trim().length() > 0)
                    PreferenceHelper.setUpdateDetails(context, versionInfo.versionDetails);
                if (versionInfo.appLink != null && versionInfo.appLink.trim().length() > 0)
                    PreferenceHelper.setUpdateLink(context, versionInfo.appLink);
                PreferenceHelper.setVersionCheckDate(this, currentDate);
                PreferenceHelper.setUpdateDialogEnabled(this, true);
            }
        } catch (Exception e) {
            // Any parse error is reported to the server log together with the error details the
            // task supplied, then printed.
            appHelper.logError(application.getServerUrl(), e.toString(), "OnTaskComplete -> Version Code check service", errorDetails);
            e.printStackTrace();
        }
    }

    /**
     * First of three chained tutorial steps: menu icon, then search icon, then swipe area. Each
     * step reuses the same overlay object and replaces its anchor, description and listeners
     * before showing it again.
     */
    private void showIntroTutorial() {

        tutorialOverlay = TutorialOverlay.create(this);
        tutorialOverlay.anchorTo(iv_back_home);
        int overlayColor = 0xEE4D4D4D;
        tutorialOverlay.setOverlayColor(overlayColor);
        int highlightColor = 0xCC8E8E8E;
        tutorialOverlay.setHighlightColor(highlightColor);

        // Converts dp to pixels for the current density; for example, at density 2.0 the 4 dp
        // radius becomes 8 px and the 8 dp margin becomes 16 px.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        tutorialOverlay.setRadius(radius);
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        tutorialOverlay.setMargin(spacing);


        tutorialOverlay.setDescription(R.layout.description_menu, Gravity.BOTTOM);

        // Not dismissable on its own here; a touch outside instead runs the listener below, which
        // moves on to the search step.
        tutorialOverlay.setDismissable(false);
        tutorialOverlay.setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tutorialOverlay.dismiss();
                showSearchTutorial();
                // Returning false leaves the touch event unconsumed.
                return false;
            }


        });
        // Skipping on this first step marks the intro as shown, so onCreate does not start it
        // again, and the later steps are not shown.
        tutorialOverlay.setButtonListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorialOverlay.dismiss();
                PreferenceHelper.setIntroShown(NaviDrawerActivity.this, true);
            }
        });

        tutorialOverlay.setButtonListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorialOverlay.dismiss();
                showSearchTutorial();
            }
        });
        tutorialOverlay.show();
    }
    /**
     * Second step; it marks the intro as shown on entry, so leaving the tutorial from here or
     * later still counts as seen.
     */
    private void showSearchTutorial() {
        PreferenceHelper.setIntroShown(this, true);
        tutorialOverlay.anchorTo(iv_search);
        tutorialOverlay.setDescription(R.layout.description_search, Gravity.BOTTOM);
        // Pushes the description 24 dp below the search icon, for example 48 px at density 2.0.
        tutorialOverlay.setOffsetY((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        tutorialOverlay.setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                tutorialOverlay.dismiss();
                showSwipeTutorial();
                return false;
            }
        });

        // Skip here only dismisses, since the intro flag was already set on entry.
        tutorialOverlay.setButtonListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorialOverlay.dismiss();
            }
        });

        tutorialOverlay.setButtonListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorialOverlay.dismiss();
                // Turns the refresh spinner on before the swipe step so the gesture being
                // explained is visible; the swipe step turns it off again on OK or an outside
                // touch.
                swipeRefreshLayout.setRefreshing(true);
                showSwipeTutorial();
            }
        });
        tutorialOverlay.show();
    }
    /**
     * Last step; unlike the first it is dismissable, and both its outside-touch listener and its
     * OK button stop the spinner started by the search step's next button.
     */
    private void showSwipeTutorial() {
        tutorialOverlay.anchorTo(dummy_swipe_view);
        tutorialOverlay.setDescription(R.layout.description_swip_down, Gravity.CENTER);
        tutorialOverlay.setDismissable(true);
        tutorialOverlay.setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                swipeRefreshLayout.setRefreshing(false);
                if (listAdapter != null)
                    listAdapter.notifyDataSetChanged();
                return false;
            }
        });
        tutorialOverlay.setButtonListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swipeRefreshLayout.setRefreshing(false);
                tutorialOverlay.dismiss();
            }
        });
        tutorialOverlay.show();
    }
    /**
     * Resolves a theme attribute to the resource it points to, as showSingerList does for
     * android.R.attr.colorBackground to get a color resource id. An attr of 0 returns 0 without a
     * lookup, and an attribute that resolves to a literal value rather than a resource also yields
     * resourceId 0.
     */
    public static int getThemeAttrResId(Activity activity, int attr) {
        if (attr == 0)
            return 0;
        TypedValue outValue = new TypedValue();
        activity.getTheme().resolveAttribute(attr, outValue, true);
        return outValue.resourceId;
    }

    @OnClick(R.id.iv_search_cancel)
    public void iv_search_cancel() {
        // A first tap clears the query, which resets the filter through the text watcher; a tap on
        // an empty field closes the search panel and shows the main header again.
        if (et_search.getText().length() > 0) {
            et_search.setText("");
        } else {
            ll_search.setVisibility(View.GONE);
            ll_main.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the last visible row is the last item (for example first 40 plus 10 visible equals
        // 50 total) and no page is in flight, the next page is requested; loadingMore keeps
        // repeated scroll events from sending duplicate requests.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
            loadMoreSingers();
        }
    }

    /**
     * Back steps out in layers: clear the search text, then close the search panel, then either
     * run the exit dialog through the interstitial flow when the resource flag enables it, or
     * require a second press within two seconds to leave.
     */
    @Override
    public void onBackPressed() {
        if (et_search.getText().length() > 0) {
            et_search.setText("");

        } else if (ll_main.getVisibility() == View.GONE) {
            ll_main.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
        } else if (getResources().getBoolean(R.bool.is_exit_aap_dialog_active)) {
            showInterstitialThenRun(MODE_EXIT_DIALOG);
        } else {
            if (backPressedOnce) {
                super.onBackPressed();
            } else {
                // The first press also closes any open drawer before the toast asks for a second
                // press.
                drawerLayout.closeDrawers();
                backPressedOnce = true;
                appHelper.showToast(getResources().getString(R.string.backpress));
                // The Handler is created on the main thread here, so the flag reset runs there
                // after 2000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);


            }
        }
    }

    /**
     * initViews must run first: it sets context, appHelper, dbHelper, dateFormat and currentDate,
     * which every later call reads. setupNavigationDrawer runs before showDayNightDialog because
     * that dialog's button updates dayNightIcon, which the drawer setup looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navi_drawer);
        ButterKnife.bind(this);
        initViews();
        setupNavigationDrawer();
        refreshIfStale();
        showDayNightDialog();
        checkUpdateAndVpn();
        fetchAppsIfEmpty();
        // Ads are created only when the remote settings flag reads "true"; showInterstitialThenRun
        // checks the same flag before touching the interstitial objects.
        if (AppSettings.getIsAdShow(context).equalsIgnoreCase("true")) {
            initAds();
        }
        if (getResources().getBoolean(R.bool.is_more_aap_dialog_active)) {
            // Any exception while building the promoted-app dialog is caught, so it cannot stop
            // activity creation.
            try {
                showMoreAppDialog();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!PreferenceHelper.isIntroShown(this)) {
            showIntroTutorial();
        }

    }

    /**
     * Clears the singers-loaded flag when the last fetch is at least REFRESH_INTERVAL_DAYS old, so
     * loadSingers refetches from the server. The difference is cut to whole days; for example, 36
     * hours gives 1. If either date fails to parse, the flag stays as it was, and loadSingers
     * still runs because it sits outside the try.
     */
    private void refreshIfStale() {

        try {
            Date currentDateParsed = dateFormat.parse(currentDate);
            Date lastFetchDate = dateFormat.parse(PreferenceHelper.getLastFetchDate(context));
            long timeDifference = currentDateParsed.getTime() - lastFetchDate.getTime();
            if (TimeUnit.MILLISECONDS.toDays(timeDifference) >= AppConstants.REFRESH_INTERVAL_DAYS)
                PreferenceHelper.setSingersLoaded(this, false);
        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        loadSingers();
    }
    /**
     * Wires the drawer header icons and menu. The stored theme mode is normalised: 1 keeps day,
     * and any other value is rewritten as 0 (night), so later checks see only those two values.
     */
    private void setupNavigationDrawer() {
        View header = navigationView.getHeaderView(0);
        dayNightIcon = header.findViewById(R.id.iv_nav_header_day_night_mode);
        facebookIcon = header.findViewById(R.id.iv_nav_header_facebook);
        dayNightIcon.invalidate();

        if (PreferenceHelper.getThemeMode(this) == MODE_DAY) {
            dayNightIcon.setImageResource(R.drawable.vac_day);
            if (PreferenceHelper.getThemeMode(context) != MODE_DAY) {
                PreferenceHelper.setThemeMode(context, MODE_DAY);
            }
        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);
            if (PreferenceHelper.getThemeMode(context) != MODE_NIGHT) {
                PreferenceHelper.setThemeMode(context, MODE_NIGHT);
            }
        }

        // Tapping the header icon flips the stored mode and the icon, then applyTheme from the
        // base activity applies it; the "try it" button in showDayNightDialog performs the same
        // toggle.
        dayNightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dayNightIcon.invalidate();
                if (PreferenceHelper.getThemeMode(context) == MODE_DAY) {
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                    PreferenceHelper.setThemeMode(context, MODE_NIGHT);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    PreferenceHelper.setThemeMode(context, MODE_DAY);
                }

                applyTheme();
            }
        });

        facebookIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = getResources().getString(R.string.facebook_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        // Each branch tests its own id, and the handler returns true and closes the drawer
        // whatever item was chosen. The music player entry also finishes this activity, so back
        // from the player does not return here.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.nav_music_player) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                if (id == R.id.nav_about_us) {
                    Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.nav_invite_friend) {
                    // The share text is the configured link prefix followed by this app's package
                    // name.
                    String link = getResources().getString(R.string.share_link) + context.getPackageName();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, link);
                    startActivity(Intent.createChooser(sendIntent, "Share link!"));
                }
                if (id == R.id.nav_rate_us) {
                    String link = getString(R.string.rate_us_link) + context.getPackageName();
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(gotoMarket);
                }
                if (id == R.id.nav_more_app) {
                    Intent moreApp = new Intent(getApplicationContext(), MoreAppActivity.class);
                    startActivity(moreApp);
                }
                if (id == R.id.nav_setting) {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_fav) {
                    Intent intent = new Intent(getApplicationContext(), FavouriteListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_request_song) {
                    Intent intent = new Intent(getApplicationContext(), RequestLyricsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_today_release) {
                    Intent intent = new Intent(getApplicationContext(), TodayReleaseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                if (id == R.id.nav_how_to_use) {
                    Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // With no stored update link, the store page for this package opens; otherwise the
                // stored link is appended to the same prefix, matching the update dialog's button.
                if (id == R.id.nav_check_update) {

                    if (PreferenceHelper.getUpdateLink(context).equals("")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_us_link) + context.getPackageName())));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_us_link) + PreferenceHelper.getUpdateLink(context))));
                    }
                }
                if (id == R.id.nav_privacy_policy) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                drawerLayout.closeDrawers();
                return true;
            }
        });

        // Boolean resources hide drawer items and the header's social icon per build, without
        // changing the menu layout itself.
        if (!getResources().getBoolean(R.bool.is_moreApp_active)) {
            navigationView.getMenu().findItem(R.id.nav_more_app).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_invite_friends_active)) {
            navigationView.getMenu().findItem(R.id.nav_invite_friend).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_rateus_active)) {
            navigationView.getMenu().findItem(R.id.nav_rate_us).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_howtouse_active)) {
            navigationView.getMenu().findItem(R.id.nav_how_to_use).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_aboutus_active)) {
            navigationView.getMenu().findItem(R.id.nav_about_us).setVisible(false);
        }
        if (!getResources().getBoolean(R.bool.is_facebook_active)) {
            facebookIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onFindError(String message, int requestType, ErrorDetails errorDetails) {
        // Only reports to the server log; no view state changes here.
        appHelper.logError(application.getServerUrl(), message, "OnErrorFind", errorDetails);
    }


    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        // Swaps the header for the search bar and focuses the field before showKeyboard, which
        // acts on whatever view currently has focus.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }

    @Override
    public void onLoadError(String message, int loadType, ErrorDetails errorDetails) {
        // On a failed fetch the spinners stop and loadingMore is set, which stops onListScroll
        // from asking for more pages until a later successful reply clears it. Only a failed first
        // page swaps the list for the no-data panel, whose retry link calls loadSingers; a failed
        // further page leaves the shown list in place.
        loadingMore = true;
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        appHelper.logError(application.getServerUrl(), message, "OnErrorThrow", errorDetails);
        if (loadType == SINGER_LIST) {
            ll_no_data_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSingersLoaded(String str, int loadType, ErrorDetails errorDetails) {
        // Both load types first stop the spinners, clear loadingMore and show the list panel, so
        // each case below starts from the same view state.
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        loadingMore = false;
        ll_no_data_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (loadType) {
            case SINGER_LIST:
                try {
                    // The server marks an empty result with this quoted JSON string; the first
                    // page then keeps loadingMore set, so scrolling asks for nothing more.
                    if (str.equals("\"No Record Found\"")) {
                        loadingMore = true;
                        return;
                    }
                    // A first page replaces the cache, but the table is cleared only after the
                    // JSON parses, so a malformed reply keeps the old rows and goes to the catch.
                    // The loaded flag is set before writing, each item's id is its index in this
                    // reply, and offset counts the rows added.
                    jsonArray = new JSONArray(str);
                    singerList = new ArrayList<>();
                    dbHelper.clearSingers();
                    PreferenceHelper.setSingersLoaded(this, true);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            SingerItem singerItem = buildSingerItem(jsonObject, i);
                            singerList.add(singerItem);
                            dbHelper.insertSinger(singerItem.id, singerItem.name);
                            offset++;
                        }
                    }
                    // showSingerList reloads from the database and sets offset to the row count,
                    // so both the list and the next page offset come from what was stored.
                    showSingerList();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_no_data_name.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    appHelper.logError(application.getServerUrl(), e.toString(), "OnActorProfileResultCome -> LOAD_FROM_SERVER_METHOD", errorDetails);
                }
                break;
            case LOAD_MORE_SINGERS:
                try {
                    // End of data: the loaded flag is set, loadingMore stays true and the footer
                    // hides, so no further page requests are made.
                    if (str.equals("\"No Record Found\"")) {
                        PreferenceHelper.setSingersLoaded(this, true);
                        loadingMore = true;
                        footerView.setVisibility(View.GONE);
                    } else {
                        jsonArray = new JSONArray(str);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.optJSONObject(i);
                            if (jsonObject != null) {
                                SingerItem singerItem = buildSingerItem(jsonObject, i);
                                singerList.add(singerItem);
                                dbHelper.insertSinger(singerItem.id, singerItem.name);
                                offset++;
                            }
                        }
                        // The first visible position is read before the adapter update and
                        // restored after it, so appending rows does not make the list jump.
                        int position = pinnedHeaderListView.getFirstVisiblePosition();
                        singerAdapter.updateList(singerList);
                        singerAdapter.notifyDataSetChanged();
                        pinnedHeaderListView.setSelection(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appHelper.logError(application.getServerUrl(), e.toString(), "OnActorProfileResultCome -> LOAD_MORE_DATA_METHOD", errorDetails);
                }
                break;
        }
    }

    @Override
    public void onAppsLoaded(String response, int requestType, ErrorDetails errorDetails) {
        // Parses promoted apps and writes each one into the database; the reply is matched against
        // the no-record marker ignoring case. moreApps is not updated here, so the new rows reach
        // the dialogs only when those next read from the database.
        if (response != null) {
            try {
                if (response.toLowerCase().equalsIgnoreCase("\"no record found\"")) {
                    return;
                }
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        MoreAppItem moreAppItem = new MoreAppItem();
                        moreAppItem.id = jsonObject.optInt("Assignapp_ID");
                        moreAppItem.assignPackage = jsonObject.optString("Assignapp_Package");
                        moreAppItem.appName = jsonObject.optString("App_Name");
                        moreAppItem.appPackage = jsonObject.optString("App_Package");
                        moreAppItem.appLink = jsonObject.optString("App_Link");
                        moreAppItem.iconFile = jsonObject.optString("App_Icon");
                        moreAppItem.priorityId = jsonObject.optString("PriorityID");
                        moreAppItem.description = jsonObject.optString("Description");
                        moreAppItem.entryDate = jsonObject.optString("EntryDate");
                        dbHelper.insertApp(moreAppItem.id, moreAppItem.assignPackage, moreAppItem.appName, moreAppItem.appPackage, moreAppItem.appLink, moreAppItem.iconFile, moreAppItem.priorityId, moreAppItem.description, moreAppItem.entryDate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                appHelper.logError(application.getServerUrl(), e.toString(), "OnResultOut", errorDetails);
            }
        }
    }

    /**
     * Offers a one-tap theme switch at most once per day in each direction. The first dialog needs
     * the helper to report day while the stored mode is not night and today's stamp differs from
     * the saved mode-change stamp; the second needs the opposite, using the day-mode stamp. Saving
     * today's stamp after showing suppresses the dialog for the rest of that day.
     */
    private void showDayNightDialog() {
        String daynightmsg;

        if (appHelper.isDayMode(this)) {
            daynightmsg = getResources().getString(R.string.day_mode_message);
        } else {
            daynightmsg = getResources().getString(R.string.night_mode_message);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Change mode");
        dialog.setMessage(daynightmsg);
        dialog.setPositiveButton("try it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayNightIcon.invalidate();
                if (PreferenceHelper.getThemeMode(context) == MODE_DAY) {
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                    PreferenceHelper.setThemeMode(context, MODE_NIGHT);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    PreferenceHelper.setThemeMode(context, MODE_DAY);
                }
                applyTheme();
            }
        });

        dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        if (appHelper.isDayMode(this) && PreferenceHelper.getThemeMode(this) != MODE_NIGHT && PreferenceHelper.getModeChangeStamp(this) != appHelper.getTodayStamp()) {
            AlertDialog alert = dialog.create();
            alert.show();
            // The window background is set after show, and any failure there is caught, so the
            // dialog stays up either way.
            try {
                alert.getWindow().setBackgroundDrawableResource(R.color.night_background);
            } catch (Exception e) {
                e.printStackTrace();
            }

            PreferenceHelper.setModeChangeStamp(this, appHelper.getTodayStamp());
        } else if (!appHelper.isDayMode(this) && PreferenceHelper.getThemeMode(this) != MODE_DAY && PreferenceHelper.getDayModeStamp(this) != appHelper.getTodayStamp()) {
            dialog.show();
            PreferenceHelper.setDayModeStamp(this, appHelper.getTodayStamp());
        }
    }

    /**
     * The action is stored first because every ad path, whether shown, closed, failed or skipped,
     * ends in runPendingAction. With no connection, or with ads not switched on by the "true" flag,
     * the action runs at once.
     */
    public void showInterstitialThenRun(int action) {
        pendingAction = action;
        boolean shouldLoadInterstitial = appHelper.isInternetConnected() && AppSettings.getIsAdShow(context).equalsIgnoreCase("true");
        if (!shouldLoadInterstitial) {
            runPendingAction();
            return;
        }
        // Sequences 1 and 3 start with the Google interstitial, and 2 and 4 with the Facebook one.
        // Sequences 3 and 4 differ only in falling back to the other network on failure, which the
        // listeners handle. Any other value matches no case, and nothing further happens here.
        String priority = AppSettings.getAdShowSequence(context);
        switch (priority) {
            case "1":
            case "3":
                // Without a ready ad, a load starts behind the loading dialog and the listener's
                // onAdLoaded shows the ad; a ready ad shows at once. The listener is attached
                // after either call, which works because loading and closing are reported later
                // through callbacks.
                if (!admobInterstitial.isLoaded()) {
                    loadAdmobInterstitial();
                    adLoadingDialog.show();
                } else {
                    admobInterstitial.show();
                }

                setupAdmobInterListener();
                break;
            case "2":
            case "4":
                // loadFbInterstitial replaces fbInterstitial with a new object, so
                // setupFbInterListener must run after it to attach to the instance that will
                // report the load.
                if (!fbInterstitial.isAdLoaded()) {
                    loadFbInterstitial();
                    adLoadingDialog.show();
                } else {
                    fbInterstitial.show();
                }
                setupFbInterListener();
                break;
        }
    }

    /**
     * Shows up to six promoted apps in a three-column grid with cancel and exit buttons; only exit
     * leaves, through closeActivity.
     */
    private void showExitDialog() {
        ArrayList<MoreAppItem> exitApps = moreApps;
        if (exitApps == null && exitApps.size() <= 0)
            return;


        // shuffleAndTrim shuffles moreApps in place and trims it, so the stored list itself
        // shrinks to at most six entries.
        exitApps = shuffleAndTrim(moreApps);


        Dialog exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.dialog_exit);
        try {
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView rvMoreApp = exitDialog.findViewById(R.id.rv_more_app);
        exitDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
        exitDialog.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                closeActivity();
            }
        });
        rvMoreApp.setLayoutManager(new GridLayoutManager(this, 3));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Each cell is the screen width divided by 3.8, so three cells fit with room to spare, and
        // is 1.5 times as tall; for example, 1080 px wide gives 284 px by 426 px.
        int itemWidth = (int) (width / 3.8);
        int itemHeight = itemWidth + (itemWidth / 2);
        rvMoreApp.setAdapter(new MoreAppRvAdapter(NaviDrawerActivity.this, exitApps, true, itemWidth, itemHeight));
        exitDialog.setCancelable(true);
        exitDialog.show();
    }

    /**
     * Shuffles the given list in place, then removes its first element and recurses until at most
     * six remain; for example, nine apps lose three entries. A non-null input is returned itself
     * rather than a copy, while null gives a new empty list.
     */
    private ArrayList<MoreAppItem> shuffleAndTrim(ArrayList<MoreAppItem> apps) {
        ArrayList<MoreAppItem> list = new ArrayList<>();

        if (apps == null)
            return list;
        Collections.shuffle(apps);


        if (apps.size() > 6) {
            apps.remove(0);
            return shuffleAndTrim(apps);

        } else
            return apps;
    }

    /**
     * Calls the base back handling directly, skipping this class's onBackPressed with its search
     * and exit-dialog steps.
     */
    public void closeActivity() {
        super.onBackPressed();
    }

    /**
     * Single place where the ad flow ends in an action; any pendingAction value other than the two
     * modes does nothing.
     */
    private void runPendingAction() {
        switch (pendingAction) {
            case MODE_EXIT_DIALOG:
                showExitDialog();
                break;
            case MODE_START_ACTIVITY:
                startActivity(pendingIntent);
                break;
        }
    }

    /**
     * Installs a listener only when the current Google interstitial has none. After a close, the
     * object is replaced by a fresh one that starts loading with no listener, so it preloads
     * without showing itself, and the next showInterstitialThenRun attaches a listener again.
     */
    private void setupAdmobInterListener() {
        if (admobInterstitial.getAdListener() == null) {

            Log.d(logTag, "Admob_inter_ad_Listener: ");
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The pending action runs once the user closes the ad, then a replacement ad
                    // is created and loaded for the next round.
                    super.onAdClosed();
                    Log.d(logTag, "onAdClosed: " + pendingAction);
                    adLoadingDialog.dismiss();
                    runPendingAction();
                    AppSettings.markInterstitialShown(context);
                    reloadAdmobInterstitial();
                    loadAdmobInterstitial();
                    admobInterstitial.setAdListener(null);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Under sequence 3, a failed Google load hands over to the Facebook
                    // interstitial with its own listener, so the action runs when that ad ends;
                    // under other sequences the action runs now.
                    super.onAdFailedToLoad(i);
                    Log.d(logTag, "onAdFailedToLoad: " + pendingAction);
                    if (AppSettings.getAdShowSequence(context).equalsIgnoreCase("3")) {
                        if (fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else {
                            loadFbInterstitial();
                            adLoadingDialog.show();
                        }
                        setupFbInterListener();
                    } else {
                        adLoadingDialog.dismiss();
                        runPendingAction();
                    }


                }

                @Override
                public void onAdLoaded() {
                    // An ad that finishes loading while this listener is set is shown at once,
                    // replacing the loading dialog.
                    super.onAdLoaded();
                    Log.d(logTag, "onAdLoaded: " + pendingAction);
                    adLoadingDialog.dismiss();
                    admobInterstitial.show();

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            });
        }
    }

    /**
     * Calls the version service when more than CHECK_INTERVAL_DAYS whole days have passed since
     * the stored check date and the device is online; an active VPN shows a notice and skips the
     * call. A stored date that fails to parse skips the service for this launch.
     */
    private void checkUpdateAndVpn() {
        try {
            Date currentDateParsed = dateFormat.parse(currentDate);
            Date versionCheckDate = dateFormat.parse(PreferenceHelper.getVersionCheckDate(context));

            long timeDifference = currentDateParsed.getTime() - versionCheckDate.getTime();
            long daysDifference = TimeUnit.MILLISECONDS.toDays(timeDifference);
            if (daysDifference > AppConstants.CHECK_INTERVAL_DAYS && appHelper.isInternetConnected()) {
                if (appHelper.isVpnActive()) {
                    appHelper.showSnackbar(linearlayout, getResources().getString(R.string.vpn_detected));
                    return;
                }
                VersionCheckTask versionCheckTask = new VersionCheckTask(application.getServerUrl(), getPackageName());
                versionCheckTask.callback = this;
                versionCheckTask.execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Separately from the service call, the stored latest version code is compared with
            // 2.0. A larger value shows the update dialog and marks the drawer's check-update
            // item; a value that does not parse as a float is caught, and nothing is shown.
            if (2.0F < Float.parseFloat(PreferenceHelper.getLatestVersionCode(this))) {
                showUpdateDialog();
                navigationView.getMenu().findItem(R.id.nav_check_update).setActionView(R.layout.update_item_layout);
            }
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Builds the shared state the rest of the activity depends on; onCreate calls it before
     * anything else.
     */
    private void initViews() {
        application = (MyApplication) getApplication();
        context = NaviDrawerActivity.this;
        dbHelper = new AlbumDatabase(this);
        tv_header.setText(getResources().getString(R.string.navigation_activity));
        iv_back_home.setImageResource(R.drawable.vac_menu);
        calendar = Calendar.getInstance();
        // The same pattern formats currentDate and parses stored dates, so dates written with it
        // read back under the same rules.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDate = dateFormat.format(calendar.getTime());
        et_search.setHint(getResources().getString(R.string.singer_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        appHelper = new AppHelper(this);
        lv_song.setDivider(null);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        adLoadingDialog = new LoadingDialog(context);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = layoutInflater.inflate(R.layout.footer_listview, null);
        // The footer is added only if the song list has none yet, so repeated setup does not
        // attach it twice.
        if (lv_song.getFooterViewsCount() <= 0)
            lv_song.addFooterView(footerView);
        // Pull-to-refresh refetches the first page: it clears the loaded flag and resets offset to
        // 0, so the reply replaces the cache. When offline, the spinner stops at once and a notice
        // appears.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (appHelper.isInternetConnected()) {
                    if (appHelper.isVpnActive()) {
                        appHelper.showSnackbar(linearlayout, getResources().getString(R.string.vpn_detected));
                    } else {
                        PreferenceHelper.setSingersLoaded(context, false);
                        offset = 0;
                        SingerFetchTask singerFetchTask = new SingerFetchTask(AppConstants.GetAllSingerName(),
                                AppConstants.buildUrl(AppConstants.GetAppPackage(context), application.getServerUrl(), AppConstants.API_KEY, String.valueOf(offset)), SINGER_LIST);
                        singerFetchTask.callback = NaviDrawerActivity.this;
                        singerFetchTask.execute();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    appHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                }
            }
        });
    }

    /**
     * Creates both interstitials before the offline check, with ids from remote settings in live
     * mode or from resources otherwise, so they exist for showInterstitialThenRun even when no
     * banner loads. The sequence picks the banner: 1 Google, 2 Facebook, 3 Google then Facebook on
     * failure, 4 Facebook then Google.
     */
    private void initAds() {
        admobInterstitial = new InterstitialAd(context);
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            admobInterstitial.setAdUnitId(AppSettings.getAdmobInterId(context));
        } else {
            admobInterstitial.setAdUnitId(getResources().getString(R.string.ad_mob_inter));
        }
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context, AppSettings.getFacebookInterId(context));
        } else {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context, getResources().getString(R.string.fb_inter));
        }

        if (!appHelper.isInternetConnected()) return;
        String priority = AppSettings.getAdShowSequence(context);

        switch (priority) {
            case "1":
                showAdmobBannerAd();
                break;
            case "2":
                showFbBannerAd();
                break;
            case "3":
                showAdmobBannerWithFallback();
                break;
            case "4":
                showFbBannerWithFallback();
                break;
        }
    }

    /**
     * Replaces any previous Facebook listener on each call. On dismissal the action runs and a new
     * ad object starts loading, and the listener is cleared on that new object, so it preloads
     * without showing itself.
     */
    private void setupFbInterListener() {
        Log.d(logTag, "Fb_inter_ad_Listener: ");
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                adLoadingDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.d(logTag, "onInterstitialDismissed:fb ");
                AppSettings.markInterstitialShown(context);
                runPendingAction();
                loadFbInterstitial();
                fbInterstitial.setAdListener(null);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(logTag, "onError:fb ");

                // Under sequence 4, an error hands over to the Google interstitial; otherwise the
                // loading dialog closes and the action runs.
                if (AppSettings.getAdShowSequence(context).equalsIgnoreCase("4")) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        loadAdmobInterstitial();
                        adLoadingDialog.show();
                    }
                    setupAdmobInterListener();
                } else {
                    adLoadingDialog.dismiss();
                    runPendingAction();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load that completes while this listener is attached shows the ad immediately.
                adLoadingDialog.dismiss();
                fbInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Builds a list item whose id is the given serial (its index in the current reply) and whose
     * name has HTML markup and entities turned into plain text by Html.fromHtml.
     */
    private SingerItem buildSingerItem(JSONObject singerObj, int serial) {

        SingerItem singerItem = new SingerItem();
        singerItem.id = serial;
        singerItem.name = Html.fromHtml(singerObj.optString("SingerName")).toString();

        return singerItem;
    }

    /**
     * Renders the singer list from the database rather than from the last reply, so cached and
     * fresh data take the same path. An empty table starts a first-page fetch when online, or
     * shows the no-internet panel when not.
     */
    private void showSingerList() {
        ll_no_internet_name.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        singerList = dbHelper.getAllSingers();

        if (singerList.size() > 0) {
            // offset becomes the stored count; for example, 50 rows means the next page request
            // starts at 50.
            offset = singerList.size();
            inflater = LayoutInflater.from(NaviDrawerActivity.this);
            // Selecting a singer does not start its screen directly: the intent is parked and
            // started only after the interstitial flow.
            singerAdapter = new SingerAdapter(NaviDrawerActivity.this, singerList, inflater, false, new SingerAdapter.OnSingerSelectListener() {
                @Override
                public void onSingerSelected(Intent intent) {
                    pendingAction = MODE_START_ACTIVITY;
                    pendingIntent = intent;
                    showInterstitialThenRun(MODE_START_ACTIVITY);
                }
            });
            // Theme mode 1 (day) uses black text on the theme's background; any other mode uses the
            // night colors.
            int textColor = PreferenceHelper.getThemeMode(context) == MODE_DAY ? ContextCompat.getColor(this, R.color.text_color_black) : ContextCompat.getColor(this, R.color.night_white);
            int backgroundColor = PreferenceHelper.getThemeMode(context) == MODE_DAY ? ContextCompat.getColor(this, getThemeAttrResId(this, android.R.attr.colorBackground)) : ContextCompat.getColor(this, R.color.night_background);
            singerAdapter.setTextColor(textColor);
            singerAdapter.setBackgroundColor(backgroundColor);
            // The adapter gets this activity as its callback and also serves as the list's scroll
            // listener.
            singerAdapter.callback = this;
            pinnedHeaderListView.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false));
            pinnedHeaderListView.setAdapter(singerAdapter);
            pinnedHeaderListView.setOnScrollListener(singerAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);
            if (pinnedHeaderListView.getFooterViewsCount() <= 0) {
                pinnedHeaderListView.addFooterView(footerView);
            }
            // The previous watcher is removed before a new one is added, because showSingerList
            // runs after every first-page load and watchers would otherwise pile up on the field.
            et_search.removeTextChangedListener(searchWatcher);
            et_search.addTextChangedListener(searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The filter receives the lowercased, trimmed query, and fast scroll is
                    // enabled only while the query is empty.
                    singerAdapter.getFilter().filter(charSequence.toString().toLowerCase().trim());
                    singerAdapter.setSearchEmpty(TextUtils.isEmpty(charSequence));
                    if (charSequence.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);
                        searchActive = false;
                    } else {
                        searchActive = true;
                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        } else if (appHelper.isInternetConnected()) {
            if (appHelper.isVpnActive()) {
                appHelper.showSnackbar(linearlayout, getResources().getString(R.string.vpn_detected));
            } else {
                progressDialog.show();
                offset = 0;
                SingerFetchTask singerFetchTask = new SingerFetchTask(AppConstants.GetAllSingerName(),
                        AppConstants.buildUrl(AppConstants.GetAppPackage(context), application.getServerUrl(), AppConstants.API_KEY, String.valueOf(offset)), SINGER_LIST);
                singerFetchTask.callback = NaviDrawerActivity.this;
                singerFetchTask.execute();
            }
        } else {
            // When offline with an empty cache, the list is swapped for the no-internet panel,
            // whose retry link reruns loadSingers.
            ll_no_internet_name.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Starts from a clean view state, then fetches the first page only when the loaded flag is
     * clear and the device is online; otherwise it shows whatever the database holds. The last
     * fetch date is saved when the request is sent, not when it succeeds, and refreshIfStale
     * measures from that date.
     */
    private void loadSingers() {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_no_internet_name.setVisibility(View.GONE);
        ll_no_data_name.setVisibility(View.GONE);
        if (!PreferenceHelper.isSingersLoaded(this) && appHelper.isInternetConnected()) {
            if (appHelper.isVpnActive()) {
                appHelper.showSnackbar(linearlayout, getResources().getString(R.string.vpn_detected));
            } else {
                progressDialog.show();
                offset = 0;
                SingerFetchTask singerFetchTask = new SingerFetchTask(AppConstants.GetAllSingerName(),
                        AppConstants.buildUrl(AppConstants.GetAppPackage(context), application.getServerUrl(), AppConstants.API_KEY, String.valueOf(offset)), SINGER_LIST);
                singerFetchTask.callback = NaviDrawerActivity.this;
                singerFetchTask.execute();
                PreferenceHelper.setLastFetchDate(context, currentDate);
            }
        } else
            showSingerList();

    }

    /**
     * Starts loading into the current Google interstitial; the result arrives through whatever
     * listener that object holds.
     */
    private void loadAdmobInterstitial() {
        Log.d(logTag, "LoadAdmob_inter_ad: ");
        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * Creates a new Facebook interstitial for each load, with the same id choice as initAds, so
     * any listener must be attached to fbInterstitial after this returns.
     */
    private void loadFbInterstitial() {
        Log.d(logTag, "LoadFb_inter_ad: ");
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context, AppSettings.getFacebookInterId(context));
        } else {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context, getResources().getString(R.string.fb_inter));
        }
        fbInterstitial.loadAd();
    }

    /**
     * Requests the page starting at offset, setting loadingMore and showing the footer until the
     * reply arrives. When offline, loadingMore is cleared and the footer hidden, so the next
     * scroll to the end tries again; with a VPN active, only the notice shows.
     */
    private void loadMoreSingers() {
        if (appHelper.isInternetConnected()) {
            if (appHelper.isVpnActive()) {
                appHelper.showSnackbar(linearlayout, getResources().getString(R.string.vpn_detected));
            } else {
                loadingMore = true;
                footerView.setVisibility(View.VISIBLE);
                SingerFetchTask singerFetchTask = new SingerFetchTask(AppConstants.GetAllSingerName(),
                        AppConstants.buildUrl(AppConstants.GetAppPackage(context), application.getServerUrl(), AppConstants.API_KEY, String.valueOf(offset)), LOAD_MORE_SINGERS);
                singerFetchTask.callback = NaviDrawerActivity.this;
                singerFetchTask.execute();
            }
        } else {
            loadingMore = false;
            footerView.setVisibility(View.GONE);
        }
    }
    /**
     * Fetches the promoted-app list only when the local table is empty, the device is online and
     * no VPN is active; onAppsLoaded stores the reply.
     */
    private void fetchAppsIfEmpty() {
        ArrayList<MoreAppItem> storedApps = dbHelper.getAllApps();
        if (storedApps.size() < 1 && appHelper.isInternetConnected()) {
            if (appHelper.isVpnActive()) {
                appHelper.showSnackbar(linearlayout, getResources().getString(R.string.vpn_detected));
            } else {
                AppsFetchTask appsFetchTask = new AppsFetchTask(application.getServerUrl(), getPackageName(),
                        AppConstants.APP_LIST_ENDPOINT, "0", 1);
                appsFetchTask.callback = this;
                appsFetchTask.execute();
            }
        }
    }

    /**
     * Reads promoted apps from the database into moreApps, which the exit dialog later reuses, and
     * promotes one picked at random; nothing shows when there are none.
     */
    private void showMoreAppDialog() {
        moreApps = dbHelper.getAllApps();
        if (moreApps != null && moreApps.size() > 0) {
            // nextInt(size) gives an index from 0 to size minus 1, for example 0 to 4 for five
            // apps.
            int index = new Random().nextInt(moreApps.size());
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_more_app);
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.setCancelable(true);
            TextView tv_app_name = dialog.findViewById(R.id.tv_app_name);
            TextView tv_description = dialog.findViewById(R.id.tv_description);
            TextView tv_rating = dialog.findViewById(R.id.tv_rating);
            TextView tv_install_now = dialog.findViewById(R.id.tv_install_now);
            TextView tv_not_now = dialog.findViewById(R.id.tv_not_now);
            ImageView iv_aap_icon = dialog.findViewById(R.id.iv_aap_icon);
            tv_app_name.setText(moreApps.get(index).getAppName());
            tv_description.setText(getString(R.string.app_description, moreApps.get(index).getAppName()));
            // The icon loads from the helper's image directory only when the file exists;
            // otherwise the layout's default image stays.
            File iconFile = new File(appHelper.getImageDirectory(), moreApps.get(index).getIconFileName());
            if (iconFile.exists()) {
                iv_aap_icon.setImageURI(Uri.parse(iconFile.getAbsolutePath()));
            }
            tv_install_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The store link is the rate-us prefix followed by the promoted app's package.
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(R.string.rate_us_link) + moreApps.get(index).getAppPackage()));
                    startActivity(gotoMarket);
                    dialog.dismiss();
                }
            });
            tv_not_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // The rating text is "4." followed by a random digit from 1 to 9; for example,
            // nextInt(9) returning 4 gives 4.5.
            tv_rating.setText("4." + (new Random().nextInt(9) + 1));
            dialog.show();
        }
    }

    /**
     * Replaces admobInterstitial with a new, unloaded object using the same id choice as initAds,
     * dropping the old object and its listener.
     */
    private void reloadAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(context);
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            admobInterstitial.setAdUnitId(AppSettings.getAdmobInterId(context));
        } else {
            admobInterstitial.setAdUnitId(getResources().getString(R.string.ad_mob_inter));
        }
    }
    /**
     * Puts a Facebook banner of 50 dp height into the banner container, replacing whatever was
     * there, then loads it.
     */
    private void showFbBannerAd() {
        Log.d(logTag, "InitAd_f: ");
        AdView fbBannerAdView;
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            fbBannerAdView = new AdView(context, AppSettings.getFacebookBannerId(context), AdSize.BANNER_HEIGHT_50);
        } else {
            fbBannerAdView = new AdView(context, getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        }

        ll_banner.removeAllViews();
        ll_banner.addView(fbBannerAdView);
        fbBannerAdView.loadAd();
    }
    /**
     * Same banner as showFbBannerAd, but a load error replaces it with a Google banner through
     * showAdmobBannerAd, which clears the container first.
     */
    private void showFbBannerWithFallback() {
        Log.d(logTag, "InitAd_f_g: ");
        AdView fbBannerAdView;
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            fbBannerAdView = new AdView(context, AppSettings.getFacebookBannerId(context), AdSize.BANNER_HEIGHT_50);
        } else {
            fbBannerAdView = new AdView(context, getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        }

        ll_banner.removeAllViews();
        ll_banner.addView(fbBannerAdView);
        fbBannerAdView.loadAd();
        fbBannerAdView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(logTag, "fb_banner_onError: " + adError.getErrorMessage());
                showAdmobBannerAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }
    /**
     * Adds a standard-size Google banner in place of the container's content; the load starts
     * before the view is attached, and the ad appears when it arrives.
     */
    private void showAdmobBannerAd() {
        Log.d(logTag, "InitAd_g: ");
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            adView.setAdUnitId(AppSettings.getAdmobBannerId(context));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.ad_mob_banner));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ll_banner.removeAllViews();
        ll_banner.addView(adView);
    }
    /**
     * On a failed Google load, this falls back to a Facebook banner and clears its own listener,
     * so the fallback runs once.
     */
    private void showAdmobBannerWithFallback() {
        Log.d(logTag, "InitAd_g_f: ");
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            adView.setAdUnitId(AppSettings.getAdmobBannerId(context));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.ad_mob_banner));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        ll_banner.removeAllViews();
        ll_banner.addView(adView);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                showFbBannerAd();
                adView.setAdListener(null);
            }
        });

    }

    /**
     * Shows the update prompt unless the user turned it off; the next successful version reply
     * turns it back on. Cancel with the box checked stores that choice, and Update opens the store
     * page for this package when no link is stored, or the stored link after the same prefix
     * otherwise.
     */
    private void showUpdateDialog() {
        if (PreferenceHelper.isUpdateDialogEnabled(context)) {
            final View dialogView = View.inflate(NaviDrawerActivity.this, R.layout.dialogu_update_version, null);
            final CheckBox checkBox = dialogView.findViewById(R.id.checkbox);
            TextView tv_dialogcontent = dialogView.findViewById(R.id.tv_dialogue_header);
            TextView tv_description = dialogView.findViewById(R.id.tv_description);
            TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
            TextView tv_update = dialogView.findViewById(R.id.tv_update);
            tv_dialogcontent.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));
            tv_description.setText(PreferenceHelper.getUpdateDetails(context));
            final Dialog dialog = new Dialog(NaviDrawerActivity.this, R.style.my_AlertDialog_theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.show();
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkBox.isChecked()) {
                        PreferenceHelper.setUpdateDialogEnabled(context, false);
                    }
                    dialog.cancel();
                }
            });
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PreferenceHelper.getUpdateLink(context).equals("")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_us_link) + context.getPackageName())));
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_us_link) + PreferenceHelper.getUpdateLink(context))));
                    }
                    dialog.cancel();
                }
            });
        }
    }
}
