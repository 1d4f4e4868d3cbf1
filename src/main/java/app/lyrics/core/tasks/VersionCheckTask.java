/*
 * Sends one GET for the package's version record, run off the main thread. It passes even a null
 * response to its single callback method, which must handle both outcomes and can read the details
 * for the cause.
 */
package app.lyrics.core.tasks;

import android.os.AsyncTask;

import app.lyrics.core.models.ErrorDetails;

/**
 * Asks the backend for the latest version of a package; the callback gets the body, or null when
 * the request failed.
 */
public class VersionCheckTask extends AsyncTask<Void, Void, String> {

    public interface Callback {
        void handleVersionResponse(String response, ErrorDetails details);
    }

    public Callback callback;

    private final String url;
    private final ErrorDetails errorDetails = new ErrorDetails();

    public VersionCheckTask(String serverUrl, String pkg) {
        // serverUrl must carry no query of its own, because "?method=" starts one. The package
        // name is encoded, so a space becomes +.
        this.url = serverUrl + "?method=CheckVersion&package=" + BackendRequest.encode(pkg);
    }

    @Override
    protected String doInBackground(Void... voids) {
        return BackendRequest.get(url, errorDetails);
    }

    @Override
    protected void onPostExecute(String response) {
        if (callback != null) callback.handleVersionResponse(response, errorDetails);
    }
}
