// Stands in for the not-served networking library's obfuscated classes: the JSON-object listener.
package d.b.f;

import org.json.JSONObject;

/** Receives a request's outcome on the main thread. */
public interface g_2 {

    void a(d.b.d.a error);

    void b(JSONObject response);
}
