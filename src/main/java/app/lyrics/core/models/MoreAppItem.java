/*
 * One row of the apps table with public fields, filled by AlbumDatabase.getAllApps. The three
 * getters return name, package and icon file unchanged.
 */
package app.lyrics.core.models;

public class MoreAppItem {
    public int id;
    public String assignPackage;
    public String appName;
    public String appPackage;
    public String appLink;
    public String iconFile;
    public String priorityId;
    public String description;
    public String entryDate;

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getIconFileName() {
        return iconFile;
    }
}
