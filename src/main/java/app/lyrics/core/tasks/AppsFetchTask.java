/*
 * Runs one blocking GET through BackendRequest on the AsyncTask worker thread. On the main thread
 * it then calls onAppsLoaded with the body, or onFindError with the status code or exception class
 * name. type passes through unchanged so one callback can tell concurrent loads apart. callback
 * must be set before the task finishes, or the result is dropped.
 */
package app.lyrics.core.tasks;

import android.os.AsyncTask;

import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;

import app.lyrics.core.models.ErrorDetails;

/**
 * Loads one page of the "more apps" list and hands the body, with the caller's type, to the
 * callback on the main thread.
 */
public class AppsFetchTask extends AsyncTask<Void, Void, String> {

    public interface Callback {
        void onAppsLoaded(String response, int type, ErrorDetails details);

        void onFindError(String message, int type, ErrorDetails details);
    }

    public Callback callback;

    private final String url;
    private final int type;
    private final ErrorDetails errorDetails = new ErrorDetails();

    public AppsFetchTask(String serverUrl, String pkg, String endpoint, String offset, int type) {
        // endpoint is appended after the built URL without encoding, so it must already be
        // URL-safe.
        this.url = AppConstants.buildUrl(pkg, serverUrl, AppConstants.API_KEY, offset) + "&method=" + endpoint;
        this.type = type;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return BackendRequest.get(url, errorDetails);
    }

    @Override
    protected void onPostExecute(String response) {
        if (callback == null) return;
        if (response != null) {
            callback.onAppsLoaded(response, type, errorDetails);
        } else {
            callback.onFindError("App list request failed: " + errorDetails.responseCode, type, errorDetails);
        }
    }
}
