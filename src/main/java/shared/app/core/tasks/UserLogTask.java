/*
 * Posts the package, device model and Android release to the UserLog method on a background
 * thread. A non-null response counts as sent and sets the user-logged flag on the main thread. A
 * failure leaves the flag unchanged and reports nothing.
 */
package shared.app.core.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.BrabeRel.AlbumSongsLyrics.UtilityClass.PreferenceHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lyrics.core.models.ErrorDetails;
import app.lyrics.core.tasks.BackendRequest;

/**
 * Tells the backend once which device runs the app; success is remembered so it is not sent again.
 */
public class UserLogTask extends AsyncTask<Void, Void, Boolean> {

    private final String url;
    private final String pkg;
    private final Context context;

    public UserLogTask(String serverUrl, String pkg, Context context) {
        this.url = serverUrl + "?method=UserLog";
        this.pkg = pkg;
        // The application context outlives the starting activity, which matters because
        // onPostExecute may run after that activity is gone.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("package", pkg);
        form.put("device_model", Build.MODEL);
        form.put("android_version", Build.VERSION.RELEASE);
        return BackendRequest.post(url, form, new ErrorDetails()) != null;
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        if (sent) PreferenceHelper.setUserLogged(context, true);
    }
}
