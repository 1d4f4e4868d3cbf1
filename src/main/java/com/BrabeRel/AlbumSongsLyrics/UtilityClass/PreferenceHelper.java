/*
 * Keeps every setting in one private preferences file through static getters and setters keyed by
 * fixed strings. Each setter goes through put, which picks the typed editor call from the value's
 * runtime type and writes with apply. A getter and its setter must use the same key and type,
 * because reading a key stored as another type throws ClassCastException. The defaults set
 * first-run behaviour: most flags start false, while the daily alarm, the update dialog and day
 * mode start on.
 */
package com.BrabeRel.AlbumSongsLyrics.UtilityClass;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state. Dates use the "dd-MM-yyy HH:mm:ss" format of NaviDrawerActivity and
 * default to a day far in the past, so the first launch fetches and checks.
 */
public class PreferenceHelper {

    private static final String PREFS = "album_songs_lyrics";
    /**
     * Callers parse this like any stored date, so it must match the format they write.
     */
    private static final String LONG_AGO = "01-01-2000 00:00:00";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Only Boolean, Integer and String are handled. Any other type falls through to the String
        // cast and throws ClassCastException, and a null value reaches putString, which removes
        // the key.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, (String) value);
        // apply returns at once and writes to disk later. The in-memory value changes right away,
        // so a get straight after a set already sees the new value.
        editor.apply();
    }

    public static boolean isStartupDone(Context context) {
        // Stays false until StartupTask gets an answer from the backend, so the handshake is
        // attempted on every launch until one succeeds.
        return prefs(context).getBoolean("startup_done", false);
    }

    public static void setStartupDone(Context context, boolean done) {
        put(context, "startup_done", done);
    }

    public static boolean isDailyAlarmEnabled(Context context) {
        // True by default, so the alarm counts as enabled until something stores false under this
        // key.
        return prefs(context).getBoolean("daily_alarm", true);
    }

    public static int getPrefsVersion(Context context) {
        // 0 means no version was ever stored.
        return prefs(context).getInt("prefs_version", 0);
    }

    public static void setPrefsVersion(Context context, int version) {
        put(context, "prefs_version", version);
    }

    public static void setVersionFlag(Context context, boolean flag) {
        put(context, "version_flag", flag);
    }

    public static boolean isUserLogged(Context context) {
        // Becomes true only after UserLogTask's post gets a response; until then it reads false.
        return prefs(context).getBoolean("user_logged", false);
    }

    public static void setUserLogged(Context context, boolean logged) {
        put(context, "user_logged", logged);
    }

    public static int getSelectedTheme(Context context) {
        // 0 is the theme that keeps the layout's own colours. The number indexes AppConstants'
        // theme colour lists, so it must stay within their size.
        return prefs(context).getInt("selected_theme", 0);
    }

    public static void setSelectedTheme(Context context, int theme) {
        put(context, "selected_theme", theme);
    }

    public static String getLatestVersionCode(Context context) {
        return prefs(context).getString("latest_version_code", "0");
    }

    public static void setLatestVersionCode(Context context, String versionCode) {
        put(context, "latest_version_code", versionCode);
    }

    public static String getUpdateDetails(Context context) {
        return prefs(context).getString("update_details", "");
    }

    public static void setUpdateDetails(Context context, String details) {
        put(context, "update_details", details);
    }

    public static String getUpdateLink(Context context) {
        return prefs(context).getString("update_link", "");
    }

    public static void setUpdateLink(Context context, String link) {
        put(context, "update_link", link);
    }

    public static String getVersionCheckDate(Context context) {
        return prefs(context).getString("version_check_date", LONG_AGO);
    }

    public static void setVersionCheckDate(Context context, String date) {
        put(context, "version_check_date", date);
    }

    public static boolean isUpdateDialogEnabled(Context context) {
        return prefs(context).getBoolean("update_dialog", true);
    }

    public static void setUpdateDialogEnabled(Context context, boolean enabled) {
        put(context, "update_dialog", enabled);
    }

    public static boolean isIntroShown(Context context) {
        return prefs(context).getBoolean("intro_shown", false);
    }

    public static void setIntroShown(Context context, boolean shown) {
        put(context, "intro_shown", shown);
    }

    public static String getLastFetchDate(Context context) {
        return prefs(context).getString("last_fetch_date", LONG_AGO);
    }

    public static void setLastFetchDate(Context context, String date) {
        put(context, "last_fetch_date", date);
    }

    public static boolean isSingersLoaded(Context context) {
        // False on a fresh install, before any singer list has been stored.
        return prefs(context).getBoolean("singers_loaded", false);
    }

    public static void setSingersLoaded(Context context, boolean loaded) {
        put(context, "singers_loaded", loaded);
    }

    // 1 is day, 0 is night.
    public static int getThemeMode(Context context) {
        return prefs(context).getInt("theme_mode", 1);
    }

    public static void setThemeMode(Context context, int mode) {
        put(context, "theme_mode", mode);
    }

    public static int getModeChangeStamp(Context context) {
        // 0 when no stamp was ever stored.
        return prefs(context).getInt("mode_change_stamp", 0);
    }

    public static void setModeChangeStamp(Context context, int stamp) {
        put(context, "mode_change_stamp", stamp);
    }

    public static int getDayModeStamp(Context context) {
        // 0 when no stamp was ever stored.
        return prefs(context).getInt("day_mode_stamp", 0);
    }

    public static void setDayModeStamp(Context context, int stamp) {
        put(context, "day_mode_stamp", stamp);
    }
}
