/*
 * Four string fields start as empty strings, so an untouched record logs blanks rather than nulls.
 */
package app.lyrics.core.models;

/**
 * What a backend request leaves for the error log: where it went and what came back.
 */
public class ErrorDetails {
    public String requestUrl = "";
    public String requestMethod = "";
    public String responseCode = "";
    public String responseBody = "";
}
