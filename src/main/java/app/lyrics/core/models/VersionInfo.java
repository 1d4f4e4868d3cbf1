/*
 * Holds a version code, its details text and an app link, all as strings.
 */
package app.lyrics.core.models;

public class VersionInfo {
    public String versionCode;
    public String versionDetails;
    public String appLink;
}
