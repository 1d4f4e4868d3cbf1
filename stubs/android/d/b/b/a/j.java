// Stands in for the not-served networking library's obfuscated classes: the GET request, which
// is both its own builder and the built request.
package d.b.b.a;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.lyrics.core.models.ErrorDetails;
import app.lyrics.core.tasks.BackendRequest;
import d.b.b.e_2;
import d.b.f.g_2;

/** A GET request for a JSON object. */
public class j {

    private final String url;

    public j(String url) {
        this.url = url;
    }

    /** Sets the priority, which the stand-in ignores. */
    public j q(e_2 priority) {
        return this;
    }

    /** Builds the request; here the builder is the request. */
    public j p() {
        return this;
    }

    /**
     * Runs the GET on a background thread; the listener gets b(object) for a 2xx JSON-object body,
     * otherwise a(error), on the main looper.
     */
    public void p(final g_2 listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ErrorDetails details = new ErrorDetails();
                String body = BackendRequest.get(url, details);
                JSONObject object = null;
                String problem = null;
                if (body == null) {
                    problem = "Request failed: " + details.responseCode + " " + details.responseBody;
                } else {
                    try {
                        object = new JSONObject(body);
                    } catch (JSONException e) {
                        problem = "Not a JSON object: " + e.getMessage();
                    }
                }
                final JSONObject result = object;
                final String error = problem;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            listener.b(result);
                        } else {
                            listener.a(new d.b.d.a(error));
                        }
                    }
                });
            }
        }, "d.b.b.a.j").start();
    }
}
