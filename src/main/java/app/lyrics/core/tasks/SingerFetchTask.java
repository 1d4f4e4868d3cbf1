/*
 * Performs the GET on the AsyncTask worker thread and reports on the main thread. A 2xx body goes
 * to onSingersLoaded, and anything else goes to onLoadError with a message built from
 * responseCode. loadType is carried through untouched so the caller can tell which load returned.
 */
package app.lyrics.core.tasks;

import android.os.AsyncTask;

import app.lyrics.core.models.ErrorDetails;

/**
 * Loads one page of singer names: GETs url + "&method=" + method and hands the body, with the
 * caller's loadType, to the callback on the main thread.
 */
public class SingerFetchTask extends AsyncTask<Void, Void, String> {

    public interface Callback {
        void onSingersLoaded(String response, int loadType, ErrorDetails details);

        void onLoadError(String message, int loadType, ErrorDetails details);
    }

    public Callback callback;

    private final String url;
    private final int loadType;
    private final ErrorDetails errorDetails = new ErrorDetails();

    public SingerFetchTask(String method, String url, int loadType) {
        // url must already contain a query, because "&method=" is appended directly, and method is
        // not encoded.
        this.url = url + "&method=" + method;
        this.loadType = loadType;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return BackendRequest.get(url, errorDetails);
    }

    @Override
    protected void onPostExecute(String response) {
        // With no callback set, the result is dropped without notice.
        if (callback == null) return;
        if (response != null) {
            callback.onSingersLoaded(response, loadType, errorDetails);
        } else {
            callback.onLoadError("Singer request failed: " + errorDetails.responseCode, loadType, errorDetails);
        }
    }
}
