/*
 * Kinds of player setting entries; the declared order fixes each constant's ordinal.
 */
package unnamed;

public enum PlayerSettingType {
    REPORT_ISSUE,
    PROGRESS_BAR_SETTING,
    TIME_DISPLAY_SETTING,
    SKIP_INTERVAL_SETTING,
    AUTOPLAY_PODCASTS,
    STREAM_ON_WIFI_ONLY,
    DOWNLOAD_ON_WIFI_ONLY;

    private PlayerSettingType() {
    }
}
