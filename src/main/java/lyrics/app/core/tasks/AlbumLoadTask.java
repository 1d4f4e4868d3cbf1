/*
 * Builds the full request URL once in the constructor and fetches it off the main thread through
 * BackendRequest.get. onPostExecute then hands the body or the failure to listener, along with the
 * mode given at construction. BackendRequest fills the ErrorDetails during the request, and they
 * are passed to the listener in both cases.
 */
package lyrics.app.core.tasks;

import android.os.AsyncTask;

import com.BrabeRel.AlbumSongsLyrics.UtilityClass.AppConstants;

import app.lyrics.core.models.ErrorDetails;
import app.lyrics.core.tasks.BackendRequest;
import lyrics.app.core.listeners.ServerResponseListener;

/**
 * Loads one page of a singer's albums and hands the body, with the caller's mode, to the listener
 * on the main thread.
 */
public class AlbumLoadTask extends AsyncTask<Void, Void, String> {

    /**
     * Set after construction. If it is still null when the request finishes, the result is dropped
     * without notice.
     */
    public ServerResponseListener listener;

    private final String url;
    private final int mode;
    private final ErrorDetails errorDetails = new ErrorDetails();

    public AlbumLoadTask(String serverUrl, String pkg, String singerName, String offset, int mode) {
        this.url = AppConstants.buildUrl(pkg, serverUrl, AppConstants.API_KEY, offset)
                + "&method=GetAlbumsBySinger&singer=" + BackendRequest.encode(singerName);
        this.mode = mode;
    }

    @Override
    protected String doInBackground(Void... voids) {
        return BackendRequest.get(url, errorDetails);
    }

    @Override
    protected void onPostExecute(String response) {
        if (listener == null) return;
        if (response != null) {
            listener.onResult(response, mode, errorDetails);
        } else {
            // A null body counts as failure; the message carries the response code that the
            // request recorded.
            listener.onError("Album request failed: " + errorDetails.responseCode, mode, errorDetails);
        }
    }
}
