/*
 * Holds the backend's fixed values and builds the base query string that paged requests start
 * from; callers such as AlbumLoadTask append their method and arguments after it. The two theme
 * colour lists are read with the stored theme number as index.
 */
package com.BrabeRel.AlbumSongsLyrics.UtilityClass;

import android.content.Context;
import android.net.Uri;

import com.BrabeRel.AlbumSongsLyrics.R;

import java.util.Arrays;
import java.util.List;

public class AppConstants {

    public static final String API_KEY = "AlbumSongsLyrics";
    public static final String APP_LIST_ENDPOINT = "GetAppList";
    public static final String REPORT_PREFIX = "Crash report ";

    // Days before the cached singers are fetched again, and between two version checks.
    public static final int REFRESH_INTERVAL_DAYS = 7;
    public static final int CHECK_INTERVAL_DAYS = 1;

    // Index = theme; theme 0 keeps the layout's own colours.
    public static final List<Integer> THEME_HEADER_COLORS = Arrays.asList(R.color.colorPrimary,
            R.color.theme_one, R.color.theme_two, R.color.theme_three, R.color.theme_four, R.color.theme_five);
    /**
     * Must keep the same length and order as THEME_HEADER_COLORS, since both are read with one
     * theme index; with six entries the valid themes are 0 to 5.
     */
    public static final List<Integer> THEME_STATUS_COLORS = Arrays.asList(R.color.colorPrimaryDark,
            R.color.theme_one_dark, R.color.theme_two_dark, R.color.theme_three_dark, R.color.theme_four_dark, R.color.theme_five_dark);

    public static String GetAppPackage(Context context) {
        return context.getPackageName();
    }

    // The backend's method that pages through the singers.
    public static String GetAllSingerName() {
        return "GetAllSingerName";
    }

    public static String buildUrl(String appPackage, String serverUrl, String apiKey, String offset) {
        // Each query value is URL-encoded, but serverUrl is used as given and must carry no query
        // of its own because '?' is appended. Package a.b, key k and offset 5 give
        // serverUrl?package=a.b&api_key=k&offset=5.
        return serverUrl + "?package=" + Uri.encode(appPackage) + "&api_key=" + Uri.encode(apiKey) + "&offset=" + Uri.encode(offset);
    }
}
