/*
 * Sends a GET to the Startup method, with the encoded package name, on a background thread; any
 * non-null body counts as an answer. Back on the main thread, the task stores the startup flag
 * only on an answer but calls the callback in both cases. Callers therefore continue whether or
 * not the backend replied.
 */
package shared.app.core.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.BrabeRel.AlbumSongsLyrics.Application.MyApplication;
import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;

import app.lyrics.core.models.ErrorDetails;
import app.lyrics.core.tasks.BackendRequest;

/**
 * First-launch handshake with the backend. Once the backend answers, startup is marked done so
 * later launches skip it; the callback runs on the main thread either way.
 */
public class StartupTask extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        void onTaskComplete();
    }

    public Callback callback;

    private final Context context;

    public StartupTask(Context context) {
        // The application context is kept so a running task does not hold on to the activity that
        // started it.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String url = MyApplication.getServerUrl() + "?method=Startup&package=" + BackendRequest.encode(context.getPackageName());
        return BackendRequest.get(url, new ErrorDetails()) != null;
    }

    @Override
    protected void onPostExecute(Boolean answered) {
        if (answered) PreferenceHelper.setStartupDone(context, true);
        if (callback != null) callback.onTaskComplete();
    }
}
