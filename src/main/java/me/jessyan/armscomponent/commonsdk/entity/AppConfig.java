/*
 * Holds the server's app config as Gson fills it. There are no setters, so the fields get their
 * values only through deserialization.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public class AppConfig {
    private int statisticsStatus;
    private VersionInfo versionInfo;

    public int getStatisticsStatus() {
        return statisticsStatus;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }
}
