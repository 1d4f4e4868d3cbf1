/*
 * Shows a singer's albums in a paged list. Pages come from the server through AlbumLoadTask, and
 * albums cached in AlbumDatabase are used when the device is offline. onCreate requests the first
 * page (mode 1), and onResult replaces that singer's cache and builds the adapter. Scrolling to
 * the end requests mode 2 pages offset by loadedCount, which are appended. isLoadingMore is shared
 * by the scroll listener and the result callbacks to block repeat page requests. Tapping an album
 * stores its intent; showInterstitial then tries an AdMob or Facebook interstitial according to
 * the stored sequence setting, and proceedAfterAd starts the intent once the ad path ends.
 */
package com.BrabeRel.AlbumSongsLyrics.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BrabeRel.AlbumSongsLyrics.Adapters.AlbumAdapter;
import com.BrabeRel.AlbumSongsLyrics.Application.BaseActivity;
import com.BrabeRel.AlbumSongsLyrics.Application.MyApplication;
import com.BrabeRel.AlbumSongsLyrics.R;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppHelper;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.LoadingDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lyrics.app.core.tasks.AlbumLoadTask;
import lyrics.app.core.listeners.ServerResponseListener;
import app.lyrics.core.storage.AlbumDatabase;
import app.lyrics.core.storage.AppSettings;
import lyrics.app.core.models.AlbumModel;
import app.lyrics.core.models.ErrorDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * AlbumLoadTask reports back through onResult and onError, passing the same mode number the
 * request was started with (1 for the first page, 2 for later pages).
 */
public class AlbumListActivity extends BaseActivity implements ServerResponseListener {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * AlbumListActivity_ViewBinding, which writes them directly, so they must stay non-private.
     */
    @BindView(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @BindView(R.id.lv_album)
    ListView lv_album;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    @BindView(R.id.tv_header_name)
    TextView tv_header_name;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout ll_banner;
    MyApplication application;
    Context context;
    AlbumAdapter albumAdapter;
    /**
     * Counts every album parsed from server responses in both modes and is sent as the paging
     * offset. It is only ever incremented, so a retry sends the count reached so far.
     */
    int loadedCount = 0;
    View footerView;
    /**
     * True while a load-more request is pending. It is also left true after the server reports no
     * more records and after cached albums are shown offline, which keeps the scroll listener from
     * sending further requests.
     */
    boolean isLoadingMore = false;
    ArrayList<AlbumModel> albumList;
    JSONArray jsonArray;
    JSONObject jsonObject;
    String singerName;
    /**
     * Action to run once the interstitial flow ends; proceedAfterAd acts only on 13, the value set
     * when an album is tapped.
     */
    int pendingAction;
    Intent albumIntent;
    String TAG = "_album_list_activity_";
    ProgressDialog progressDialog;
    AppHelper appHelper;
    AlbumDatabase albumDatabase;
    LayoutInflater layoutInflater;
    private InterstitialAd admobInterstitial;
    /**
     * Replaced by a new instance on every loadFbInterstitial call, so any listener on the old
     * instance does not carry over.
     */
    com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Shown while an interstitial is still loading and dismissed when it shows, fails or is
     * closed.
     */
    LoadingDialog loadingDialog;


    @OnClick(R.id.iv_back_home)
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * Order matters here. initViews creates context, appHelper, the database and the dialogs.
     * setHeader sets singerName, which loadAlbums sends as the request key and uses as the cache
     * key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_list2);
        ButterKnife.bind(this);

        initViews();
        setHeader();
        loadAlbums(); // fetch

        if (AppSettings.getIsAdShow(context).equalsIgnoreCase("true")) {
            initAds();
        }
    }

    /**
     * Attaches the AdMob callbacks only when the current instance has none, so repeated calls from
     * showInterstitial do not stack or replace an active listener.
     */
    private void setAdmobInterstitialListener() {

        if (admobInterstitial.getAdListener() == null) {
            Log.d(TAG, "Admob_inter_ad_Listener: ");
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // After the ad closes, the pending album is opened and the show is recorded. A
                    // fresh instance is then built and preloaded. The null listener below is set
                    // on that new instance, so its preload does not trigger an automatic show, and
                    // the next setAdmobInterstitialListener call attaches new callbacks.
                    Log.d(TAG, "onAdClosed: " + pendingAction);
                    loadingDialog.dismiss();
                    proceedAfterAd();
                    AppSettings.markInterstitialShown(context);
                    recreateAdmobInterstitial();
                    loadAdmobInterstitial();
                    admobInterstitial.setAdListener(null);

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.d(TAG, "onAdFailedToLoad: " + pendingAction);

                    // In sequence "3" a failed AdMob load falls back to the Facebook interstitial.
                    // Any other sequence continues straight to the pending action without an ad.
                    if (AppSettings.getAdShowSequence(context).equalsIgnoreCase("3")) {

                        if (fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else {
                            loadFbInterstitial();
                            loadingDialog.show();
                        }
                        setFbInterstitialListener();
                    } else {
                        loadingDialog.dismiss();
                        proceedAfterAd();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d(TAG, "onAdLoaded: " + pendingAction);
                    // Loading is only started when an ad is wanted right now, so a completed load
                    // is shown immediately.
                    loadingDialog.dismiss();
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
     * Called at the end of every ad path, and directly when ads are off or the device is offline.
     * Any pendingAction other than 13 does nothing.
     */
    private void proceedAfterAd() {
        if (pendingAction == 13) {
            startActivity(albumIntent);
        }
    }

    /**
     * Must run before anything that uses context, appHelper, albumDatabase or the dialogs.
     */
    private void initViews() {
        application = (MyApplication) getApplication();
        context = this;
        appHelper = new AppHelper(this);
        albumDatabase = new AlbumDatabase(context);
        iv_search.setVisibility(View.GONE);

        lv_album.setDivider(null);
        loadingDialog = new LoadingDialog(context);


        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent and added at most once. The footer-count check
        // is repeated in setAlbumAdapter.
        footerView = layoutInflater.inflate(R.layout.footer_listview, null);

        if (lv_album.getFooterViewsCount() <= 0) {
            lv_album.addFooterView(footerView);
        }
    }

    /**
     * Replaces any earlier listener on the current Facebook instance on every call. That instance
     * changes whenever loadFbInterstitial runs.
     */
    private void setFbInterstitialListener() {

        Log.d(TAG, "Fb_inter_ad_Listener: ");
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                loadingDialog.dismiss();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The pending action runs before the reload. loadFbInterstitial swaps in a new
                // instance, so the null listener is set on that new instance and its load will not
                // auto-show.
                Log.d(TAG, "onInterstitialDismissed:fb ");

                AppSettings.markInterstitialShown(context);
                proceedAfterAd();
                loadFbInterstitial();
                fbInterstitial.setAdListener(null);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError:fb ");
                // In sequence "4" a Facebook error falls back to AdMob. Any other sequence
                // dismisses the dialog and proceeds without an ad.
                if (AppSettings.getAdShowSequence(context).equalsIgnoreCase("4")) {
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    } else {
                        loadAdmobInterstitial();
                        loadingDialog.show();
                    }
                    setAdmobInterstitialListener();
                } else {
                    loadingDialog.dismiss();
                    proceedAfterAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loadingDialog.dismiss();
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
     * Maps one server JSON object to an AlbumModel. optInt yields 0 for a missing or non-numeric
     * Album_ID, and optString yields an empty string for any missing key.
     */
    private AlbumModel parseAlbum(JSONObject albumObject) {
        AlbumModel albumModel = new AlbumModel();
        albumModel.albumId = albumObject.optInt("Album_ID");
        // Html.fromHtml decodes entities in display fields, e.g. "Tom &amp; Jerry" becomes "Tom &
        // Jerry". Dates and codes are stored as received.
        albumModel.albumName = Html.fromHtml(albumObject.optString("Album_Name")).toString();
        albumModel.language = Html.fromHtml(albumObject.optString("Language")).toString();
        albumModel.actorsActresses = Html.fromHtml(albumObject.optString("Actors_Actresses")).toString();
        albumModel.artist = Html.fromHtml(albumObject.optString("Artist")).toString();
        albumModel.releaseDate = albumObject.optString("Release_Date");
        albumModel.rated = albumObject.optString("Rated");
        albumModel.runtime = albumObject.optString("Runtime");
        albumModel.genre = albumObject.optString("Genre");
        albumModel.director = Html.fromHtml(albumObject.optString("Director")).toString();
        albumModel.writer = Html.fromHtml(albumObject.optString("Writer")).toString();
        albumModel.plot = Html.fromHtml(albumObject.optString("Plot")).toString();
        albumModel.country = albumObject.optString("Country");
        albumModel.awards = albumObject.optString("Awards");
        albumModel.metascore = albumObject.optString("Metascore");
        albumModel.modifiedDate = albumObject.optString("Modified_Date");
        albumModel.updateSongDate = albumObject.optString("Update_Song_Date");

        return albumModel;
    }

    private void setHeader() {
        // A missing "singer_name" extra leaves singerName null; string concatenation then gives
        // "null's Album list", and null is also passed to the request and cache lookups.
        singerName = getIntent().getStringExtra("singer_name");
        tv_header_name.setText(singerName + "'s Album list");
    }

    /**
     * Live mode takes unit ids from AppSettings, and otherwise from the app's string resources.
     * Both interstitials are created here but not loaded. Banners are requested only when online.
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

        if (appHelper.isInternetConnected()) {
            // Banner type: 1 AdMob, 2 Facebook, 3 AdMob then Facebook, 4 Facebook then AdMob
            switch (AppSettings.getAdShowSequence(context)) {
                case "1":
                    showAdmobBanner();
                    break;
                case "2":
                    showFbBanner();
                    break;
                case "3":
                    showAdmobBannerWithFbFallback();
                    break;
                case "4":
                    showFbBannerWithAdmobFallback();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the banner container before adding the view, so only one banner is shown at a time.
     */
    private void showFbBanner() {
        Log.d(TAG, "InitAd_f: ");

        AdView adView;
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            adView = new AdView(context, AppSettings.getFacebookBannerId(context), AdSize.BANNER_HEIGHT_50);
        } else {
            adView = new AdView(context, getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        }
        ll_banner.removeAllViews();
        ll_banner.addView(adView);
        adView.loadAd();
    }

    /**
     * If the Facebook banner fails, showAdmobBanner clears the container and replaces it with an
     * AdMob banner.
     */
    private void showFbBannerWithAdmobFallback() {
        Log.d(TAG, "InitAd_f_g: ");

        AdView adView;
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            adView = new AdView(context, AppSettings.getFacebookBannerId(context), AdSize.BANNER_HEIGHT_50);
        } else {
            adView = new AdView(context, getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        }
        ll_banner.removeAllViews();
        ll_banner.addView(adView);
        adView.loadAd();
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "fb_banner_onError: " + adError.getErrorMessage());
                showAdmobBanner();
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
     * The request is built with no extras. The view is added after loadAd starts, replacing
     * whatever banner the container held.
     */
    private void showAdmobBanner() {
        Log.d(TAG, "InitAd_g: ");

        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            adView.setAdUnitId(AppSettings.getAdmobBannerId(context));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.ad_mob_banner));
        }
        AdRequest build = new AdRequest.Builder().build();
        adView.loadAd(build);
        ll_banner.removeAllViews();
        ll_banner.addView(adView);
    }

    /**
     * If AdMob fails, the Facebook banner replaces it and the listener is removed so the failure
     * is handled once.
     */
    private void showAdmobBannerWithFbFallback() {
        Log.d(TAG, "InitAd_g_f: ");

        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            adView.setAdUnitId(AppSettings.getAdmobBannerId(context));
        } else {
            adView.setAdUnitId(getResources().getString(R.string.ad_mob_banner));
        }
        AdRequest build = new AdRequest.Builder().build();
        adView.loadAd(build);
        ll_banner.removeAllViews();
        ll_banner.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override // com.google.android.gms.ads.AdListener
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                showFbBanner();
                adView.setAdListener(null);
            }
        });
    }

    /**
     * Reuses the current AdMob instance, unlike loadFbInterstitial, which builds a new one.
     */
    private void loadAdmobInterstitial() {
        Log.d(TAG, "LoadAdmob_inter_ad: ");

        AdRequest adRequest = new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
    }

    /**
     * A fresh Facebook instance is created on every call, so callers must attach the listener
     * afterwards, as showInterstitial and onError do.
     */
    private void loadFbInterstitial() {
        Log.d(TAG, "LoadFb_inter_ad: ");

        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context, AppSettings.getFacebookInterId(context));
        } else {
            fbInterstitial = new com.facebook.ads.InterstitialAd(context, getResources().getString(R.string.fb_inter));
        }
        fbInterstitial.loadAd();
    }

    /**
     * Retry button on the no-internet panel; it reruns the whole first-page flow.
     */
    @OnClick(R.id.btn_retry_internet)
    public void SetRetryInternet() {
        loadAlbums();
    }

    /**
     * Hides all three empty-state panels first so that only the outcome of this attempt is shown.
     * With an active VPN it shows a snackbar and sends no request.
     */
    public void loadAlbums() {
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        ll_no_record.setVisibility(View.GONE);

        lv_album.setVisibility(View.VISIBLE);

        if (appHelper.isInternetConnected()) {
            if (appHelper.isVpnActive()) {
                appHelper.showSnackbar(linearLayout, getResources().getString(R.string.vpn_detected));
                return;
            }
            progressDialog.show();

            // Mode 1 marks this as a first-page request, which onResult handles by replacing the
            // list and the cache.
            AlbumLoadTask albumLoadTask = new AlbumLoadTask(application.getServerUrl(), AppConstants.GetAppPackage(context), singerName, Integer.toString(loadedCount), 1);
            albumLoadTask.listener = this;
            albumLoadTask.execute();
        } else {
            progressDialog.dismiss();

            // Offline, the cached albums for this singer are used. The no-internet panel appears
            // only when the cache is empty.
            albumList = albumDatabase.getAlbumsBySinger(singerName);
            if (albumList.size() > 0) {
                showCachedAlbums();
            } else {
                appHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));

                lv_album.setVisibility(View.GONE);
                ll_no_internet.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Re-reads the cache and sets isLoadingMore so that scrolling to the end of the cached list
     * sends no page requests.
     */
    private void showCachedAlbums() {
        albumList = albumDatabase.getAlbumsBySinger(singerName);
        if (albumList.size() > 0) {
            isLoadingMore = true;
            setAlbumAdapter();
        }
    }

    /**
     * Mode 2 requests the next page starting at loadedCount, for example offset "20" after twenty
     * albums. Offline it only hides the footer, and isLoadingMore stays false, so the next scroll
     * to the end tries again.
     */
    private void loadMoreAlbums() {
        if (appHelper.isInternetConnected()) {
            if (appHelper.isVpnActive()) {
                appHelper.showSnackbar(linearLayout, getResources().getString(R.string.vpn_detected));
                return;
            }
            footerView.setVisibility(View.VISIBLE);
            isLoadingMore = true;
            AlbumLoadTask albumLoadTask = new AlbumLoadTask(application.getServerUrl(), AppConstants.GetAppPackage(context), singerName, Integer.toString(loadedCount), 2);
            albumLoadTask.listener = this;
            albumLoadTask.execute();
            return;
        }
        footerView.setVisibility(View.GONE);
    }

    /**
     * Builds an unloaded replacement instance without a listener; loading and listener setup are
     * left to the callers.
     */
    private void recreateAdmobInterstitial() {
        admobInterstitial = new InterstitialAd(context);

        if (AppSettings.getIsLiveMode(context).equalsIgnoreCase("true")) {
            admobInterstitial.setAdUnitId(AppSettings.getAdmobInterId(context));
        } else {
            admobInterstitial.setAdUnitId(getResources().getString(R.string.ad_mob_inter));
        }
    }

    /**
     * Creates a new adapter over the current albumList. A tapped album stores its intent and
     * action 13 before the interstitial flow starts.
     */
    private void setAlbumAdapter() {
        lv_album.setVisibility(View.VISIBLE);
        albumAdapter = new AlbumAdapter(albumList, this, new AlbumAdapter.OnAlbumSelectedListener() {
            @Override
            public void onAlbumSelected(Intent intent) {
                pendingAction = 13;
                albumIntent = intent;
                showInterstitial(13);
            }
        });
        lv_album.setAdapter(albumAdapter);
        if (lv_album.getFooterViewsCount() <= 0) {
            // The footer is added as non-selectable, so tapping the loading row does nothing.
            lv_album.addFooterView(footerView, null, false);
        }
        lv_album.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is on screen. The footer counts in the total, e.g. first
                // 0 + visible 11 == total 11. isLoadingMore blocks repeat requests until onResult
                // or onError clears it.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoadingMore) {
                    loadMoreAlbums();
                }
            }
        });
    }

    /**
     * Runs the ad flow only when online and ads are enabled; otherwise the stored action runs at
     * once. In each branch the listener is attached right after the load starts, before any load
     * callback arrives on the main thread.
     */
    public void showInterstitial(int action) {
        pendingAction = action;
        if (appHelper.isInternetConnected()) {
            if (AppSettings.getIsAdShow(context).equalsIgnoreCase("true")) {
                // Types 1 and 3 start with AdMob, types 2 and 4 with Facebook
                switch (AppSettings.getAdShowSequence(context)) {
                    case "1":
                    case "3":
                        if (admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        } else {
                            loadAdmobInterstitial();
                            loadingDialog.show();
                        }
                        setAdmobInterstitialListener();
                        break;
                    case "2":
                    case "4":
                        if (fbInterstitial.isAdLoaded()) {
                            fbInterstitial.show();
                        } else {
                            loadFbInterstitial();
                            loadingDialog.show();
                        }
                        setFbInterstitialListener();
                        break;
                    default:
                        break;
                }
                return;
            }
        }
        proceedAfterAd();
    }

    /**
     * Dismisses the progress dialog and clears isLoadingMore for every mode. Mode 1 replaces the
     * list, mode 2 appends to it, and any other mode returns at that point.
     */
    @Override
    public void onResult(String serverResponce, int mode, ErrorDetails errorDetails) {
        progressDialog.dismiss();

        isLoadingMore = false;
        if (mode != 1) {
            if (mode != 2) {
                return;
            }
            // The server signals the end of the list with a quoted JSON string. Setting
            // isLoadingMore to true stops further paging until a new first-page load replaces the
            // adapter.
            String lowerCase = serverResponce.toLowerCase();
            if (lowerCase.equals("\"no record found\"")) {
                isLoadingMore = true;
                footerView.setVisibility(View.GONE);
                return;
            }
            try {
                jsonArray = new JSONArray(serverResponce);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        AlbumModel albumModel = parseAlbum(jsonObject);
                        albumList.add(albumModel);
                        albumDatabase.saveAlbum(albumModel);
                        loadedCount++;
                    }
                }
                // Records the first visible row and its pixel offset, resets the adapter, then
                // restores both. For example, row 7 at top -20 is returned to row 7 at -20 instead
                // of jumping to the start.
                int firstVisiblePosition = lv_album.getFirstVisiblePosition();
                View childAt = lv_album.getChildAt(0);
                int top = childAt != null ? childAt.getTop() : 0;

                lv_album.setAdapter(albumAdapter);
                albumAdapter.notifyDataSetChanged();
                lv_album.setSelectionFromTop(firstVisiblePosition, top);
            } catch (Exception e) {
                e.printStackTrace();

                appHelper.logError(application.getServerUrl(), e.toString(), "OnResult -> case Constant.LOAD_MORE_DATA_METHOD:", errorDetails);
            }
        } else {
            // Here the comparison ignores case. An empty result for a first load shows the
            // no-record panel in place of the list.
            if (serverResponce.equalsIgnoreCase("\"no record found\"")) {
                appHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));

                ll_no_record.setVisibility(View.VISIBLE);
                lv_album.setVisibility(View.GONE);
                return;
            }
            try {
                albumList = new ArrayList<>();

                jsonArray = new JSONArray(serverResponce);
                // The singer's cache is cleared only after the response has parsed as a JSON
                // array, so a malformed response leaves the old cached albums in place.
                albumDatabase.deleteAlbumsBySinger(singerName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        AlbumModel albumModel = parseAlbum(jsonObject);
                        albumList.add(albumModel);
                        albumDatabase.saveAlbum(albumModel);
                        loadedCount++;
                    }
                }
                setAlbumAdapter();
            } catch (Exception e2) {
                // A parse failure on the first page shows the no-data panel and logs the error
                // together with the server URL.
                e2.printStackTrace();
                ll_no_data.setVisibility(View.VISIBLE);
                lv_album.setVisibility(View.GONE);

                appHelper.logError(application.getServerUrl(), e2.toString(), "OnResult -> case Constant.LOAD_FROM_SERVER_METHOD:", errorDetails);
            }
        }
    }

    /**
     * Any failed request, whatever its mode, hides the list and shows the no-data panel. Clearing
     * isLoadingMore lets a later scroll to the end try again.
     */
    @Override
    public void onError(String serverResponce, int mode, ErrorDetails errorDetails) {
        appHelper.logError(application.getServerUrl(), serverResponce, "OnError", errorDetails);
        footerView.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        lv_album.setVisibility(View.GONE);
        progressDialog.dismiss();
        isLoadingMore = false;
    }

}
