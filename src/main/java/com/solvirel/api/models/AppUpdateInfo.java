/*
 * Holds the update check's answer as Gson fills it from the JSON keys. The getters return the
 * fields unchanged, except isUpdateAvailable, which turns the code into a yes or no.
 */
package com.solvirel.api.models;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the update check. updateCode 0 means up to date, 1 an optional update, 2 a
 * required one (the installed version is below the minimum).
 */
public class AppUpdateInfo {
    /**
     * An int, so a missing update_code reads as 0, the up-to-date case. The two version fields
     * work the same way: a missing latest_version_code is 0, while a missing string is null.
     */
    @SerializedName("update_code") private int updateCode;
    @SerializedName("message_code") private String messageCode;
    @SerializedName("title") private String title;
    @SerializedName("message") private String message;
    @SerializedName("cancel_button_text") private String cancelButtonText;
    @SerializedName("cta_button_text") private String ctaButtonText;
    @SerializedName("url") private String url;
    @SerializedName("latest_version") private String latestVersion;
    @SerializedName("latest_version_code") private int latestVersionCode;
    @SerializedName("platform") private String platform;

    public int getUpdateCode() { return updateCode; }
    public String getMessageCode() { return messageCode; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getCancelButtonText() { return cancelButtonText; }
    public String getCtaButtonText() { return ctaButtonText; }
    public String getUrl() { return url; }
    public String getLatestVersion() { return latestVersion; }
    public int getLatestVersionCode() { return latestVersionCode; }
    public String getPlatform() { return platform; }
    /**
     * Any positive code counts. Both 1 (optional) and 2 (required) give true, so telling them
     * apart needs getUpdateCode().
     */
    public boolean isUpdateAvailable() { return updateCode > 0; }
}
