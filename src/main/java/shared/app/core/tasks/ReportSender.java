/*
 * Posts a subject and body as an ordered form to the Report method at the application's server
 * URL. The constructor starts the post and returns at once, with no outcome reported.
 */
package shared.app.core.tasks;

import com.BrabeRel.AlbumSongsLyrics.Application.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import app.lyrics.core.tasks.BackendRequest;

/**
 * Creating an instance sends one crash report to the backend in the background (fire and forget).
 */
public class ReportSender {

    public ReportSender(String subject, String body) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("subject", subject);
        form.put("body", body);
        BackendRequest.postInBackground(MyApplication.getServerUrl() + "?method=Report", form);
    }
}
