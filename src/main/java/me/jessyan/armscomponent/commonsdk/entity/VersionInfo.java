/*
 * Holds version details read from the app config JSON: a numeric code, a display name, content
 * text and a download URL. It has getters only.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public class VersionInfo {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
