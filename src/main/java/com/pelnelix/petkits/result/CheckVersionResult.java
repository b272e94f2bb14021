/*
 * Holds a new-version check response that Gson fills from JSON: OS type, revision and its display
 * name, download URL, change log text and a force-update flag, all exposed through plain getters
 * and setters.
 */
package com.pelnelix.petkits.result;

import com.google.gson.annotations.SerializedName;

/**
 * 检测新版本 接口信息
 */
public class CheckVersionResult{
    @SerializedName("os_type")
    private String osType;
    private String revision;
    @SerializedName("revision_name")
    private String revisionName;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("change_logs")
    private String changeLogs;
    /**
     * As a primitive boolean this stays false when the response omits force_update.
     */
    @SerializedName("force_update")
    private boolean forceUpdate;

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getRevisionName() {
        return revisionName;
    }

    public void setRevisionName(String revisionName) {
        this.revisionName = revisionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getChangeLogs() {
        return changeLogs;
    }

    public void setChangeLogs(String changeLogs) {
        this.changeLogs = changeLogs;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
