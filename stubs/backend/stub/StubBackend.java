// Stands in for the app's backend server (the HTTP API behind MyApplication.getServerUrl()):
// a local HTTP server that answers from stubs/backend/data.json and records what it receives.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dispatches on the "method" query parameter, on any path. Lists are paged by "offset" (singers
 * and apps 20 a page, albums 5); past the end the answer is the quoted "No Record Found".
 */
public class StubBackend {

    private static final String DATA_FILE = "stubs/backend/data.json";
    private static final String NO_RECORD = "\"No Record Found\"";
    private static final String SUCCESS = "\"Success\"";
    private static StubBackend running;

    /** The loaded data file; tests may change it. */
    public JSONObject data;

    // Per method: each request's form body (POST) or query parameters (GET), in arrival order.
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();

    /** Starts the server on localhost:port, or returns the one already running. */
    public static synchronized StubBackend start(int port) throws IOException {
        if (running == null) {
            StubBackend backend = new StubBackend();
            backend.reset();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", backend::handle);
            server.start();
            running = backend;
        }
        return running;
    }

    /** What arrived for the method: POST bodies, or GET query parameters, decoded. */
    public synchronized List<Map<String, String>> received(String method) {
        return new ArrayList<>(received.getOrDefault(method, new ArrayList<>()));
    }

    /** How many requests with that method arrived. */
    public synchronized int requests(String method) {
        return received.getOrDefault(method, new ArrayList<>()).size();
    }

    /** Reloads the data file and forgets every request received. */
    public synchronized void reset() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(DATA_FILE + ": " + e.getMessage(), e);
        }
        received.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String method = query.getOrDefault("method", "");
            boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
            Map<String, String> form = post ? parseForm(readBody(exchange.getRequestBody())) : query;
            synchronized (this) {
                received.computeIfAbsent(method, k -> new ArrayList<>()).add(form);
                body = answer(method, query, post);
            }
            if (body == null) {
                status = 404;
                body = "\"Unknown method\"";
            }
        } catch (Exception e) {
            status = 500;
            body = JSONObject.quote(String.valueOf(e));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The response body for one request, or null for an unknown method.
    private String answer(String method, Map<String, String> query, boolean post) throws JSONException {
        int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset").trim()) : 0;
        switch (method) {
            case "GetAllSingerName": {
                JSONArray singers = new JSONArray();
                JSONArray names = data.getJSONArray("singers");
                for (int i = 0; i < names.length(); i++) {
                    singers.put(new JSONObject().put("SingerName", names.getString(i)));
                }
                return page(singers, offset, 20);
            }
            case "GetAlbumsBySinger": {
                JSONArray albums = new JSONArray();
                JSONArray all = data.getJSONArray("albums");
                String singer = decode(query.getOrDefault("singer", ""));
                for (int i = 0; i < all.length(); i++) {
                    if (decode(all.getJSONObject(i).optString("Artist")).equals(singer)) albums.put(all.get(i));
                }
                return page(albums, offset, 5);
            }
            case "GetAppList":
                return page(data.getJSONArray("apps"), offset, 20);
            case "CheckVersion": {
                JSONArray versions = data.getJSONObject("versions").optJSONArray(query.getOrDefault("package", ""));
                return versions == null ? "[]" : versions.toString();
            }
            case "GetAdConfig":
                return data.getJSONObject("ad_config").toString();
            case "Startup":
                return SUCCESS;
            case "AppLog":
            case "UserLog":
            case "Report":
                return post ? SUCCESS : null;
            default:
                return null;
        }
    }

    private static String page(JSONArray items, int offset, int size) throws JSONException {
        if (offset < 0 || offset >= items.length()) return NO_RECORD;
        JSONArray page = new JSONArray();
        for (int i = offset; i < Math.min(items.length(), offset + size); i++) page.put(items.get(i));
        return page.toString();
    }

    // Decodes the few HTML entities the data uses, as the app's Html.fromHtml would.
    private static String decode(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
        return buffer.toString("UTF-8");
    }
}
