/*
 * Static accessors over the private SharedPreferences file ad_settings. Each setter writes one
 * string under a fixed key with apply, and each getter reads it back with a default. Ids never
 * stored read as "", while the two flag getters default to the text "false", so callers compare
 * strings, not booleans. apply updates the in-memory values at once and writes to disk afterwards,
 * so a getter sees a new value immediately.
 */
package app.lyrics.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remote ad configuration that SplashActivity stores, one value per key of the config.
 */
public class AppSettings {

    private static final String PREFS = "ad_settings";

    /**
     * Looked up on every call rather than cached here; the platform returns the same instance for
     * the same name within a process.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String get(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    private static void set(Context context, String key, String value) {
        // apply returns before the disk write finishes, so the value is visible at once but
        // persisted later.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setAdmobBannerId(Context context, String id) {
        set(context, "admob_banner", id);
    }

    public static String getAdmobBannerId(Context context) {
        return get(context, "admob_banner", "");
    }

    public static void setAdmobInterId(Context context, String id) {
        set(context, "admob_inter", id);
    }

    public static String getAdmobInterId(Context context) {
        return get(context, "admob_inter", "");
    }

    public static void setAdmobRewardId(Context context, String id) {
        set(context, "admob_reward", id);
    }

    public static void setAdmobNativeId(Context context, String id) {
        set(context, "admob_native", id);
    }

    public static void setFacebookBannerId(Context context, String id) {
        set(context, "facebook_banner", id);
    }

    public static String getFacebookBannerId(Context context) {
        return get(context, "facebook_banner", "");
    }

    public static void setFacebookInterId(Context context, String id) {
        set(context, "facebook_inter", id);
    }

    public static String getFacebookInterId(Context context) {
        return get(context, "facebook_inter", "");
    }

    public static void setFacebookNativeId(Context context, String id) {
        set(context, "facebook_native", id);
    }

    // "1" AdMob, "2" Facebook, "3" AdMob then Facebook, "4" Facebook then AdMob.
    public static void setAdShowSequence(Context context, String sequence) {
        set(context, "ad_show_sequance", sequence);
    }

    public static String getAdShowSequence(Context context) {
        // Returns "" when no sequence was stored, and that value matches none of the four codes.
        return get(context, "ad_show_sequance", "");
    }

    public static void setIsAdShow(Context context, String isAdShow) {
        set(context, "is_add_show", isAdShow);
    }

    public static String getIsAdShow(Context context) {
        // Defaults to the text "false" rather than "", so an unconfigured install reads as ads
        // off.
        return get(context, "is_add_show", "false");
    }

    // "true" takes the ad unit ids of the config instead of those in the resources.
    public static void setIsLiveMode(Context context, String isLiveMode) {
        set(context, "is_livemode", isLiveMode);
    }

    public static String getIsLiveMode(Context context) {
        // Like the ad-show flag, this defaults to "false" before any config has been stored.
        return get(context, "is_livemode", "false");
    }

    // Counts the interstitials shown.
    public static void markInterstitialShown(Context context) {
        // An absent count starts from 0, so the first call stores 1. The count is an int in the
        // same ad_settings file as the string values.
        prefs(context).edit().putInt("interstitials_shown", prefs(context).getInt("interstitials_shown", 0) + 1).apply();
    }
}
