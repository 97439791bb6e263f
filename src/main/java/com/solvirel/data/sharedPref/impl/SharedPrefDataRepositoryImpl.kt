/*
 * Persists app settings in several named preference files reached through PreferencesHelper, and
 * hands some audio and stored-int values to AudioPrefsStore and AppPreferences. Each getter pairs
 * a file name and key with its own default. The put helpers delete the key instead of writing
 * null, so a cleared setting reads back as that default. Recent document ids live in an in-memory
 * state flow that getRecentTitlesFlow reloads from a comma-separated string. addRecentTitle and
 * removeDocIds edit and save that flow, so they see stored ids only after it has been loaded.
 * Search history is kept as a JSON array string.
 */
package com.solvirel.data.sharedPref.impl

import audio.AudioPrefsStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvirel.api.extensions.toJson
import com.solvirel.api.models.AppUpdateInfo
import jn.i_2
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONException
import prefs.AppPreferences
import unnamed.PreferencesHelper
import reader.LineSpaceType
import repository.SharedPrefDataRepository
import search.SearchItem
import unnamed.LogHelper

class SharedPrefDataRepositoryImpl(private val audioPrefsStore: AudioPrefsStore) : SharedPrefDataRepository {
    companion object

    /**
     * Holds the most recent document id first, since addRecentTitle prepends. It stays empty until
     * getRecentTitlesFlow loads the stored list, and saveRecentTitles mirrors every change to the
     * "recent_titles" key.
     */
    private val recentTitlesFlow = MutableStateFlow<List<Int>>(emptyList())

    /**
     * The typed getters return defaultValue when the key is absent and never write, so reading a
     * setting leaves the file unchanged.
     */
    private fun getBooleanPref(prefName: String, key: String, defaultValue: Boolean): Boolean {
        return PreferencesHelper.getPreferences(prefName).getBoolean(key, defaultValue)
    }

    private fun getFloatPref(prefName: String, key: String, defaultValue: Float): Float {
        return PreferencesHelper.getPreferences(prefName).getFloat(key, defaultValue)
    }

    private fun getIntPref(prefName: String, key: String, defaultValue: Int): Int {
        return PreferencesHelper.getPreferences(prefName).getInt(key, defaultValue)
    }

    private fun getLongPref(prefName: String, key: String, defaultValue: Long): Long {
        return PreferencesHelper.getPreferences(prefName).getLong(key, defaultValue)
    }

    /**
     * Parses the stored comma-separated ids and trims each piece, so "12, 7,3" becomes [12, 7, 3].
     * An absent or blank string returns early and leaves the flow as it is rather than clearing
     * it. A piece that is not an integer makes toInt throw NumberFormatException out of
     * getRecentTitlesFlow.
     */
    private fun loadRecentTitles() {
        val idsString = getStringPref("solvirel_preferences", "recent_titles") ?: ""
        if (idsString.isBlank()) return
        val recentIds = idsString.split(',').map { it.trim().toInt() }
        recentTitlesFlow.value = recentIds
    }

    /**
     * Uses null as the default so each caller supplies its own fallback with the elvis operator.
     */
    private fun getStringPref(prefName: String, key: String): String? {
        return PreferencesHelper.getPreferences(prefName).getString(key, null)
    }

    // Moves the old boolean tooltip flags to the string tooltip states and drops the old keys
    private fun migrateTooltipPrefs() {
        val prefs = PreferencesHelper.getPreferences("solvirel_preferences")

        // prefs.all exposes the raw stored value, so the old key is found whatever its type. A
        // stored true is written as "NEVER_SHOWN" and false as "SHOWN", and any other value writes
        // nothing. The old key is removed in every case, so later calls find nothing to migrate.
        prefs.all["magazineFollowTooltipViewed"]?.let { viewed ->
            if (viewed == true) {
                putStringPref("solvirel_preferences", "magazine_follow_tooltip_state", "NEVER_SHOWN")
            } else if (viewed == false) {
                putStringPref("solvirel_preferences", "magazine_follow_tooltip_state", "SHOWN")
            }
            prefs.edit().remove("magazineFollowTooltipViewed").commit()
        }

        // Same one-shot conversion for the podcast flag, with the same mapping of true and false
        // to the state strings.
        prefs.all["shouldShowPodcastFollowTooltip"]?.let { shouldShow ->
            if (shouldShow == true) {
                putStringPref("solvirel_preferences", "podcast_follow_tooltip_state", "NEVER_SHOWN")
            } else if (shouldShow == false) {
                putStringPref("solvirel_preferences", "podcast_follow_tooltip_state", "SHOWN")
            }
            prefs.edit().remove("shouldShowPodcastFollowTooltip").commit()
        }
    }

    /**
     * A null value removes the key, so the matching getter returns its default again. The float,
     * int and long helpers below follow the same rule, and each commits its own single-key edit.
     */
    private fun putBooleanPref(prefName: String, key: String, value: Boolean?) {
        if(value != null) {
            PreferencesHelper.getPreferences(prefName).edit().putBoolean(key, value).commit()
        } else {
            PreferencesHelper.getPreferences(prefName).edit().remove(key).commit()
        }
    }

    private fun putFloatPref(prefName: String, key: String, value: Float?) {
        if(value != null) {
            PreferencesHelper.getPreferences(prefName).edit().putFloat(key, value).commit()
        } else {
            PreferencesHelper.getPreferences(prefName).edit().remove(key).commit()
        }
    }

    private fun putIntPref(prefName: String, key: String, value: Int?) {
        if(value != null) {
            PreferencesHelper.getPreferences(prefName).edit().putInt(key, value).commit()
        } else {
            PreferencesHelper.getPreferences(prefName).edit().remove(key).commit()
        }
    }

    private fun putLongPref(prefName: String, key: String, value: Long?) {
        if(value != null) {
            PreferencesHelper.getPreferences(prefName).edit().putLong(key, value).commit()
        } else {
            PreferencesHelper.getPreferences(prefName).edit().remove(key).commit()
        }
    }

    /**
     * An empty list joins to "", which putStringPref turns into removing "recent_titles".
     * loadRecentTitles then returns early, and the in-memory flow is already empty.
     */
    private fun saveRecentTitles() {
        putStringPref(
                "solvirel_preferences",
                "recent_titles",
                recentTitlesFlow.value.joinToString(",")
        )
    }

    /**
     * Both null and "" remove the key, so an empty string can never be stored and getStringPref
     * returns null for it. A whitespace-only string is still written as is.
     */
    private fun putStringPref(prefName: String, key: String, value: String?) {
        if(value != null && value.length > 0) {
            PreferencesHelper.getPreferences(prefName).edit().putString(key, value).commit()
        } else {
            PreferencesHelper.getPreferences(prefName).edit().remove(key).commit()
        }
    }

    override fun setSeenUpdateDialog(value: Boolean) {
        putBooleanPref(
            "app_updates_preferences",
            "seen_update_dialog",
            value
        )
    }

    override val audioWarnBatterySaverCount: Int
        get() = getIntPref(
            "solvirel_preferences",
            "audio_warn_battery_saver_count",
            0
        )

    override val audioWarnBatterySaver: Long
        get() {
            return getLongPref(
                "solvirel_preferences",
                "audio_warn_battery_saver",
                0
            )
        }

    /**
     * Blank or whitespace-only queries are ignored. The stored array is rebuilt with the trimmed
     * query first, followed by the current history from getSearchHistory (at most five entries)
     * minus any item equal to the new one. Up to six entries are therefore written, using apply as
     * clearSearchHistory does, while the helper-based setters commit.
     */
    override fun addSearchQuery(searchQuery: String) {
        val trimmedQuery = searchQuery.trim()
        if (trimmedQuery.isEmpty()) return

        val recentSearches = getSearchHistory()
        val newQuery = SearchItem().apply {
            this.query = trimmedQuery
        }

        val queryArray = JSONArray()
        queryArray.put(newQuery.toJSONObject())
        recentSearches.forEach { item ->
            val newItem = SearchItem().apply {
                this.query = item
            }
            // Wrapping each old query in a SearchItem makes the duplicate check use SearchItem
            // equality rather than a raw string comparison.
            if (newQuery != newItem) {
                queryArray.put(newItem.toJSONObject())
            }
        }


        PreferencesHelper.getPreferences("search_history")
                .edit()
                .putString("search_recent_items", queryArray.toString())
                .apply()
    }

    /**
     * Runs the migration first so a value still held under the old boolean key is converted before
     * it is read. With neither key present, the state defaults to "NEVER_SHOWN".
     */
    override fun getMagazineFollowTooltipState(): String {
        migrateTooltipPrefs()
        return getStringPref("solvirel_preferences", "magazine_follow_tooltip_state") ?: "NEVER_SHOWN"
    }

    /**
     * Writes an empty JSON array instead of removing the key, and getSearchHistory parses that
     * into an empty list.
     */
    override fun clearSearchHistory() {

        PreferencesHelper.getPreferences("search_history")
                .edit()
                .putString("search_recent_items", "[]")
                .apply()
    }

    override fun setAudioWarnCellData(value: Long) {
        putLongPref("solvirel_preferences", "audio_warn_cell_data", value)
    }

    override fun setLastGooglePlaySubscribedEmail(email: String?) {
        putStringPref(
                "solvirel_preferences",
                "last_google_play_subscribed_email",
                email
        )
    }

    override fun setHasUnfinishedSubscriberOnboarding(value: Boolean) {
        putBooleanPref(
                "solvirel_preferences",
                "has_unfinished_subscriber_onboarding",
                value
        )
    }

    override fun isScrollVertically(): Boolean {
        return getBooleanPref("readerUnity", "scrollVertically", false)
    }

    /**
     * Removes every occurrence of each given id from the in-memory list, then saves the result.
     * Ids that are not present are ignored.
     */
    override fun removeDocIds(docIds: List<Int>) {
        recentTitlesFlow.value = recentTitlesFlow.value.filterNot { it in docIds }
        saveRecentTitles()
    }

    /**
     * A null or empty selection removes the saved one, so getSleepTimerSelection returns null
     * again.
     */
    override fun setSleepTimerSelection(selection: String?) {
        putStringPref(
                "feature_filename",
                "sleep_timer_selection",
                selection
        )
    }

    override fun setPodcastFollowTooltipState(value: String) {
        putStringPref("solvirel_preferences", "podcast_follow_tooltip_state", value)
    }

    /**
     * Keeps one key per library tab, built by suffixing libraryTab, holding the dismissal time in
     * epoch milliseconds. getCollectionMigrationBannerDismissedAt reads it back as 0 for a tab
     * that was never dismissed.
     */
    override fun markCollectionMigrationBannerDismissed(libraryTab: String) {
        putLongPref(
                "solvirel_preferences",
                "has_dismissed_collection_migration_banner_$libraryTab",
                System.currentTimeMillis()
        )
    }

    override fun setDocumentFeedbackTooltipShownAtMillis(millis: Long?) {
        putLongPref(
            "solvirel_preferences",
            "document_feedback_tooltip_shown_at_millis",
            millis
        )
    }

    override fun getSleepTimerSelection(): String? {
       return getStringPref("feature_filename", "sleep_timer_selection")
    }

    /**
     * The audio values handled here and by the other audioPrefsStore members live in
     * AudioPrefsStore, not in the preference files used by the helpers.
     */
    override fun setAudioPrefsFlag(value: Boolean) {
        audioPrefsStore.setFlag(value)
    }

    /**
     * Uses -1 as an absent marker. After setDocumentFeedbackTooltipShownAtMillis(null) removes the
     * key, the read yields -1 and this returns null, while a stored 1700 comes back as 1700. A
     * stored -1 is also reported as null.
     */
    override fun getDocumentFeedbackTooltipShownAtMillis(): Long? {
        val shownAtMillis = getLongPref(
            "solvirel_preferences",
            "document_feedback_tooltip_shown_at_millis",
            -1
        )
        return if (shownAtMillis == -1L) null else shownAtMillis
    }

    override fun getAudioWarnBatteryRestriction(): Long {
        return getLongPref(
            "solvirel_preferences",
            "audio_warn_battery_restriction",
            0
        )
    }

    /**
     * A null or empty override removes "host_override" from the "config" file.
     */
    override fun setHostOverride(override: String?) {
        putStringPref(
            "config",
            "host_override",
                override
        )
    }

    /**
     * A null value clears the stored int in AppPreferences instead of writing one.
     */
    override fun setOptionalInt(value: Int?) {
        if (value != null) {
            AppPreferences.setStoredInt(value)
        } else {
            AppPreferences.clearStoredInt()
        }
    }

    /**
     * Stores the info as JSON in the preferences PreferencesHelper returns when called without a
     * name, and logs that JSON at debug level; null removes the entry. getLastUpdateInfo reads the
     * same key back.
     */
    override fun setLastUpdateInfo(info: AppUpdateInfo?) {
        PreferencesHelper.getPreferences().edit().apply {
            if (info != null) {
                val json = info.toJson()

                LogHelper.debug("ShareRepo", json)
                putString("update_last_info", json).commit()
            } else {
                remove("update_last_info").commit()
            }
        }
    }

    /**
     * Uses the same migrate-then-read order as the magazine tooltip getter, with the same
     * "NEVER_SHOWN" default.
     */
    override fun getPodcastFollowTooltipState(): String {
        migrateTooltipPrefs()
        return getStringPref("solvirel_preferences", "podcast_follow_tooltip_state") ?: "NEVER_SHOWN"
    }

    override fun setFont(value: String) {
        putStringPref(
            "fontSizeStyleTheme_EPUB",
            "font",
            value)
    }

    override fun getFont(): String {
        return getStringPref(
            "fontSizeStyleTheme_EPUB",
            "font")
            ?: "SCALA"
    }

    override fun setMagazineFollowTooltipState(value: String) {
        putStringPref("solvirel_preferences", "magazine_follow_tooltip_state", value)
    }

    override fun setScrollVertically(isScrollVertical: Boolean) {
        putBooleanPref(
                "readerUnity",
                "scrollVertically",
                isScrollVertical
        )
    }

    /**
     * Reloads from storage on every call, replacing the in-memory list whenever a non-blank value
     * is stored. It returns the same flow instance each time, so collectors also see later changes
     * from addRecentTitle and removeDocIds.
     */
    override fun getRecentTitlesFlow(): i_2<List<Int>> {
        loadRecentTitles()
        return recentTitlesFlow
    }

    override val audioPrefsInt: Int
        get() = audioPrefsStore.getIntValue()

    override fun setFontJustified(isJustified: Boolean) {
        putBooleanPref(
            "fontSizeStyleTheme_EPUB",
            "fontJustified",
            isJustified
        )
    }

    override fun setFontLineSpacing(value: String) {
        putStringPref(
            "fontSizeStyleTheme_EPUB",
            "fontLineSpacing",
            value
        )
    }

    /**
     * Defaults to 1 minute, while getSleepTimerCustomHour defaults to 0 hours.
     */
    override fun getSleepTimerCustomMinute () : Int {
        return getIntPref(
                "feature_filename",
                "sleep_timer_custom_minute",
                1
        )
    }

    override fun setStoredInt(value: Int) {
        AppPreferences.setStoredInt(value)
    }

    /**
     * Auto brightness, justified text and the notifications settings banner default to true. Every
     * other getBooleanPref read in this class defaults to false.
     */
    override fun isAutoBrightness(): Boolean {
        return getBooleanPref(
            "fontSizeStyleTheme_EPUB",
            "auto_brightness",
            true
        )
    }

    override fun setAudioWarnBatterySaverSuppress(isSuppress: Boolean) {
        putBooleanPref(
                "solvirel_preferences",
                "audio_warn_battery_saver_suppress",
                isSuppress
        )
    }

    override fun getLastGooglePlaySubscribedEmail(): String? {
        return getStringPref(
                "solvirel_preferences",
                "last_google_play_subscribed_email"
        )
    }

    override fun isAudioWarnBatterySaverSuppress(): Boolean {
        return getBooleanPref(
                "solvirel_preferences",
                "audio_warn_battery_saver_suppress",
                false
        )
    }

    override fun setAiAssistantTooltipShownCount(count: Int) {
        val prefName = "solvirel_preferences"
        putIntPref(prefName, "ai_assistant_tooltip_shown_count", count)
    }

    override fun isFontJustified(): Boolean {
        return getBooleanPref(
            "fontSizeStyleTheme_EPUB",
            "fontJustified",
            true
        )
    }

    override fun getAiAssistantTooltipShownCount(): Int {
        val prefName = "solvirel_preferences"
        return getIntPref(prefName, "ai_assistant_tooltip_shown_count", 0)
    }

    override fun isGalaxyGiftsPromoDisplayed(): Boolean {
        return getBooleanPref(
            "feature_filename",
            "galaxy_gifts_promo_displayed",
            false
        )
    }

    override val isAudioPrefsEnabled: Boolean
        get() = audioPrefsStore.isEnabled()

    override fun getFontScale(): Float {
        return getFloatPref(
            "fontSizeStyleTheme_EPUB",
            "fontScale",
            1f
        )
    }

    /**
     * The code is stored as a string and parsed with toInt. An absent key gives 0, and a stored
     * value that is not an integer makes toInt throw NumberFormatException.
     */
    override val appUpdateMessageCode: Int
        get() {
            val appUpdateMessageCode = getStringPref(
                    "app_updates_preferences",
                    "app_update_message_code_"
            )
            return appUpdateMessageCode?.toInt() ?: 0
        }

    /**
     * Returns -1 until setBrightness has stored a value.
     */
    override fun getBrightness(): Int {
        return getIntPref(
            "fontSizeStyleTheme_EPUB",
            "brightness",
            -1
        )
    }

    override fun getAppIntroState(): Int {
        return getIntPref(
            "solvirel_preferences",
            "app_intro_state",
            0
        )
    }

    override fun setAudioWarnBatteryRestrictionSuppress(isSuppress: Boolean) {
        putBooleanPref(
                "solvirel_preferences",
                "audio_warn_battery_restriction_suppress",
                isSuppress
        )
    }

    override fun setSelectedLanguage(id: String?) {
        putStringPref("language_preferences", "selected_language", id)
    }

    override fun setAudioWarnBatteryRestrictionCount(count: Int) {
        putIntPref(
                "solvirel_preferences",
                "audio_warn_battery_restriction_count",
                count
        )
    }

    override fun hasSeenUpdateDialog(): Boolean {
        return getBooleanPref(
                "app_updates_preferences",
                "seen_update_dialog",
                false
        )
    }

    override fun getCollectionMigrationBannerDismissedAt(libraryTab: String): Long =
            getLongPref(
                    "solvirel_preferences",
                    "has_dismissed_collection_migration_banner_$libraryTab",
                    0
            )

    override fun getSleepTimerCustomHour () : Int {
        return getIntPref(
                "feature_filename",
                "sleep_timer_custom_hour",
                0
        )
    }

    override fun setAudioWarnBatterySaverCount(count: Int) {
        putIntPref(
                "solvirel_preferences",
                "audio_warn_battery_saver_count",
                count
        )
    }

    override fun setBrightness(brightness: Int) {
        putIntPref(
            "fontSizeStyleTheme_EPUB",
            "brightness",
            brightness
        )
    }

    /**
     * A missing key reads as "[]". Each stored object's "query" string becomes a SearchItem;
     * toSortedSet orders them by SearchItem's own ordering and drops those that compare equal.
     * take(5) then keeps the first five of that order, so the result follows SearchItem ordering
     * rather than the stored newest-first order. Malformed JSON or an object without "query"
     * throws JSONException, which is logged and yields an empty list.
     */
    override fun getSearchHistory(): List<String> {
        val prefs = PreferencesHelper.getPreferences("search_history")

        val stringValue = prefs.getString("search_recent_items", "[]")

        return try {
            val queries = JSONArray(stringValue)

            ((0 until queries.length())
                    .map { index ->
                        SearchItem().apply {
                            query = queries.getJSONObject(index).getString("query")
                        }
                    })
                    .toSortedSet()
                    .take(5)
                    .map { it.query }
        } catch (ex: JSONException) {
            LogHelper.error(ex.message, ex)
            listOf()
        }
    }

    override fun setNotificationsSettingsBanner(value: Boolean) {
        putBooleanPref(
                "feature_filename",
                "notifications_settings_banner",
                value
        )
    }

    override fun getSelectedLanguage(): String? {
        return getStringPref("language_preferences", "selected_language")
    }

    override fun getHasUnfinishedSubscriberOnboarding(): Boolean {
        return getBooleanPref(
                "solvirel_preferences",
                "has_unfinished_subscriber_onboarding",
                false
        )
    }

    /**
     * Without a saved value, falls back to the spacing name of LineSpaceType.DEFAULT.
     */
    override fun getFontLineSpacing(): String {
         return getStringPref(
            "fontSizeStyleTheme_EPUB",
            "fontLineSpacing"
        ) ?: LineSpaceType.DEFAULT.spacingName
    }

    override fun setSleepTimerCustomHour (hour: Int) {
        putIntPref(
                "feature_filename",
                "sleep_timer_custom_hour",
                hour
        )
    }

    override fun setSleepTimerCustomMinute(minute: Int) {
        putIntPref(
                "feature_filename",
                "sleep_timer_custom_minute",
                minute
        )
    }

    override fun setNewInLibrary(value: Boolean) {
        putBooleanPref(
                "solvirel_preferences",
                "new_in_library",
                value
        )
    }

    /**
     * Prepends the id without removing an earlier copy or capping the length, so adding 5 to [5,
     * 9] gives [5, 5, 9]. It then saves the whole list.
     */
    override fun addRecentTitle(docId: Int) {
        recentTitlesFlow.value = listOf(docId) + recentTitlesFlow.value
        saveRecentTitles()
    }

    override fun getAudioWarnBatteryRestrictionCount(): Int {
        return getIntPref(
                "solvirel_preferences",
                "audio_warn_battery_restriction_count",
                0
        )
    }

    override fun isNotificationsSettingsBanner(): Boolean {
        return getBooleanPref(
                "feature_filename",
                "notifications_settings_banner",
                true
        )
    }

    override fun setAudioWarnBatterySaver(value: Long) {
        putLongPref(
                "solvirel_preferences",
                "audio_warn_battery_saver",
                value
        )
    }

    override fun setAudioPrefsFloat(value: Float) {
        audioPrefsStore.setFloatValue(value)
    }

    override fun setAppIntroState(value: Int) {
        putIntPref("solvirel_preferences", "app_intro_state", value)
    }

    /**
     * Passes position unchanged to setPositionMs and position / 1000 to setPositionSeconds.
     * Integer division truncates, so 61999 gives 61.
     */
    override fun setAudioPosition(position: Int) {
        audioPrefsStore.setPositionMs(position)
        audioPrefsStore.setPositionSeconds(position / 1000)
    }

    override fun isAudioWarnBatteryRestrictionSuppress(): Boolean {
        return getBooleanPref(
                "solvirel_preferences",
                "audio_warn_battery_restriction_suppress",
                false
        )
    }

    override fun getAudioWarnCellData(): Long {
        return getLongPref(
                "solvirel_preferences",
                "audio_warn_cell_data",
                0
        )
    }

    /**
     * An absent or empty entry logs that nothing is stored and returns null. Otherwise the JSON is
     * logged and parsed by Gson, with the TypeToken supplying the AppUpdateInfo type.
     */
    override fun getLastUpdateInfo(): AppUpdateInfo? {
        return PreferencesHelper.getPreferences().let {
            val json = it.getString("update_last_info", null)
            if (json != null && json.isNotEmpty()) {
                LogHelper.debug("ShareRepo", json)
                val type = object : TypeToken<AppUpdateInfo>() {}.type
                Gson().fromJson<AppUpdateInfo>(json, type)
            } else {
                LogHelper.debug("ShareRepo", "no last update info available in shared prefs")
                null
            }
        }
    }

    override fun setAutoBrightness(value: Boolean) {
        putBooleanPref(
            "fontSizeStyleTheme_EPUB",
            "auto_brightness",
            value
        )
    }

    override fun setAudioWarnBatteryRestriction(value: Long) {
        putLongPref(
                "solvirel_preferences",
                "audio_warn_battery_restriction",
                value
        )
    }

    override fun getAudioPrefsFloat(): Float {
        return audioPrefsStore.getFloatValue()
    }

    override fun setFontScale(scale: Float) {
        putFloatPref(
            "fontSizeStyleTheme_EPUB",
            "fontScale",
            scale
        )
    }
}
