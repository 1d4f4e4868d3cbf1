/*
 * Wraps one Context for the checks and small UI helpers the screens share: network and VPN state,
 * snackbars and toasts, error logging to the backend, and day stamps. Failed requests are logged
 * through AppLogs together with the ErrorDetails they left behind. The backend therefore receives
 * the request URL, method, response code and body next to the message.
 */
package com.BrabeRel.AlbumSongsLyrics.UtilityClass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import app.lyrics.core.models.ErrorDetails;
import shared.app.core.tasks.AppLogs;

import java.io.File;
import java.util.Calendar;

public class AppHelper {

    private final Context context;

    public AppHelper(Context context) {
        this.context = context;
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isInternetConnected() {
        NetworkInfo info = connectivity().getActiveNetworkInfo();
        // With no active network getActiveNetworkInfo returns null, which counts as offline.
        return info != null && info.isConnected();
    }

    public boolean isVpnActive() {
        Network network = connectivity().getActiveNetwork();
        // Either lookup can yield null, when there is no active network or no capabilities are
        // found for it; both cases count as no VPN.
        NetworkCapabilities capabilities = network == null ? null : connectivity().getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends an error to the backend's log, with what the failed request left in details.
     */
    public void logError(String serverUrl, String message, String where, ErrorDetails details) {
        // A null details becomes an empty ErrorDetails, so the four fields below can always be
        // read.
        ErrorDetails d = details != null ? details : new ErrorDetails();
        // The level is always E and the tag the package name; the four detail slots carry URL,
        // method, response code and body in that order.
        new AppLogs(serverUrl, "E", context.getPackageName(), where, message, d.requestUrl, d.requestMethod, d.responseCode, d.responseBody);
    }

    // Day runs from 6:00 to 18:00.
    public boolean isDayMode(Context context) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    // Today as yyyyMMdd, so that two calls on one day give the same number.
    public int getTodayStamp() {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, hence the +1. Month index 2 and day 7 give a tail of 3*100 + 7 =
        // 307, so stamps compare equal within a day and grow with the date.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    // Where the more-apps icons are kept.
    public File getImageDirectory() {
        // Only the path is built here; nothing creates the directory.
        return new File(context.getFilesDir(), "app_icons");
    }

    public String buildErrorReport(Context context, String error) {
        // The package, device and Android lines come first, then a blank line, then the error text
        // as given.
        return "Package: " + context.getPackageName() + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n\n" + error;
    }
}
