package lyrics.app.core.listeners;

import app.lyrics.core.models.ErrorDetails;

/**
 * Receives the outcome of a backend request on the main thread, with the mode the caller passed.
 */
public interface ServerResponseListener {

    /** The request succeeded; response is the body as received. */
    void onResult(String response, int mode, ErrorDetails details);

    /** The request failed; message says why and details holds the request and the response. */
    void onError(String message, int mode, ErrorDetails details);
}
