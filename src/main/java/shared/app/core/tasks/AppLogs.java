/*
 * The constructor does all the work. It puts its arguments into an ordered form and posts it to
 * the AppLog method of the given server URL. No object state is kept and no result comes back to
 * the caller.
 */
package shared.app.core.tasks;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lyrics.core.tasks.BackendRequest;

/**
 * Creating an instance sends one log entry to the backend in the background (fire and forget).
 * detail1..detail4 carry free-form extra data, e.g. the failed request's details.
 */
public class AppLogs {

    public AppLogs(String serverUrl, String level, String tag, String className, String message,
                   String detail1, String detail2, String detail3, String detail4) {
        // A LinkedHashMap keeps the form fields in the order they are put.
        Map<String, String> form = new LinkedHashMap<>();
        form.put("level", level);
        form.put("tag", tag);
        form.put("class_name", className);
        form.put("message", message);
        form.put("detail1", detail1);
        form.put("detail2", detail2);
        form.put("detail3", detail3);
        form.put("detail4", detail4);
        BackendRequest.postInBackground(serverUrl + "?method=AppLog", form);
    }
}
