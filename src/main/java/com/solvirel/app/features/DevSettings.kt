/*
 * Defines the app's dev features and keeps their state in SharedPreferences. toggle and choice
 * build each feature and attach a StoredState, plus a StoredChoice for choices, along with a
 * provider of the current build type. Reads check preferences first and otherwise fall back to the
 * feature's default, while writes go straight to preferences. The top-level helpers rethrow errors
 * outside external builds and build the list of API version choices.
 */
package com.solvirel.app.features

import android.content.SharedPreferences
import com.solvirel.app.build.BuildConfig
import org.greenrobot.eventbus.EventBus
import unnamed.PreferencesHelper

private fun throwOnErrors(): Boolean = !BuildConfig.isExternalBuild()

/**
 * Rethrows only when throwOnErrors is true, meaning the build is not external; in external builds
 * the exception is dropped and the caller continues.
 */
internal fun handleException(e: RuntimeException) {
    if (throwOnErrors()) {
        throw e
    }
}

/**
 * The range is ascending, then the extra version is appended, duplicates are dropped and the list
 * is reversed so the newest comes first. For example, backwards 2 and forwards 1 give 90..93 plus
 * 89, returned as "93", "92", "91", "90", "89". With backwards 3, 89 is already in the range and
 * distinct removes the second copy.
 */
fun generateApiVersionChoices(backwardsVersions: Int, forwardsVersions: Int): List<String> {
    val currentVersion = 92
    val versionChoices: MutableList<Int> = mutableListOf()

    // future versions
    // current version
    // past versions
    versionChoices.addAll((currentVersion - backwardsVersions)..(currentVersion + forwardsVersions))
    versionChoices.add(89)

    return versionChoices.distinct().reversed().map { it.toString() }
}

/**
 * The app's Dev Features. Each one keeps its state (and, for choices, its choice) in the
 * "dev_settings" SharedPreferences file under its key; while nothing is stored the feature follows
 * its default state for the current build type, and reset removes what is stored.
 */
object DevSettings {
    private const val PREFERENCES_NAME = "dev_settings"

    /**
     * A getter rather than a stored field, so PreferencesHelper is asked on every access.
     */
    private val preferences: SharedPreferences
        get() = PreferencesHelper.getPreferences(PREFERENCES_NAME)

    /**
     * Reads BUILD_TYPE from the reader0 BuildConfig, not the imported
     * com.solvirel.app.build.BuildConfig used by throwOnErrors.
     */
    private val buildProvider = object : DevFeature.BuildProvider {
        override fun getCurrentBuildType(): String = com.solvirel.app.reader0.BuildConfig.BUILD_TYPE
    }

    /**
     * Stores a feature's on/off state under key; posts DevFeatureChangedEvent on each change.
     */
    private class StoredState(private val key: String) : DevFeature.OnStateListener, DevFeature.ResetListener {
        override fun isOn(feature: IDevFeature): Boolean {
            val prefs = preferences
            // The contains check is needed because getBoolean with a false fallback would hide a
            // default that is on for this build; only an explicit stored value overrides the
            // default.
            if (prefs.contains(key)) {
                return prefs.getBoolean(key, false)
            }
            return (feature as? DevFeature)?.isOnByDefault() ?: false
        }

        override fun onChanged(feature: IDevFeature, isOn: Boolean) {
            preferences.edit().putBoolean(key, isOn).apply()
            EventBus.getDefault().post(DevFeatureChangedEvent(feature))
        }

        override fun onReset(feature: IDevFeature) {
            // Removes every key derived from this feature's key, so both the state and any choice
            // fall back to their defaults afterwards.
            preferences.edit().remove(key).remove("$key.choice").remove("$key.text").apply()
        }
    }

    /**
     * Stores a choice under "key.choice"; defaultChoice until one is stored.
     */
    private class StoredChoice(private val key: String, private val defaultChoice: String) : DevFeatureChoice.ChoiceChangeListener {
        override fun defaultChoice(): String = defaultChoice

        override fun onGetChoice(): String = preferences.getString("$key.choice", null) ?: defaultChoice

        override fun onChanged(choice: String) {
            preferences.edit().putString("$key.choice", choice).apply()
        }
    }

    /**
     * The same StoredState serves as both state and reset listener, so reset clears the very key
     * that isOn and onChanged use. The qualified this@DevSettings is required because the receiver
     * has its own buildProvider, and an unqualified name would assign that property to itself.
     */
    private fun <T : DevFeature> T.stored(key: String): T {
        val state = StoredState(key)
        buildProvider = this@DevSettings.buildProvider
        onStateListener = state
        resetListener = state
        return this
    }

    private fun toggle(key: String, title: String, description: String, defaultState: IDevFeature.State = IDevFeature.State.Off) =
        DevFeatureToggle(title, description, defaultState).stored(key)

    private fun choice(key: String, title: String, description: String, choices: List<String>,
                       defaultState: IDevFeature.State = IDevFeature.State.Off) =
        DevFeatureChoice(title, description, defaultState, choices).stored(key).also {
            // The first entry is the default, so an empty list makes first() throw
            // NoSuchElementException. For example, mockUserFreeTrialDays reads "0" until another
            // value is stored.
            it.choiceChangeListener = StoredChoice(key, choices.first())
        }

    /**
     * Being an object, these features are created on first access to Features. Each key names
     * preference entries, so two features given the same key would share one stored state.
     */
    object Features {
        /**
         * The enum order sets the default for loggerFatalBehavior: LOG comes first, so "log"
         * applies until "crash" is stored.
         */
        enum class FatalChoice(val choice: String) {
            LOG("log"),
            CRASH("crash")
        }

        val ugcOnly = toggle("ugc_only", "UGC only", "Show only user uploaded documents in the app intro")
        val alwaysShowAppIntro = toggle("always_show_app_intro", "Always show app intro", "Show the app intro on every start")
        val reducePromptDisplayTime = toggle("reduce_prompt_display_time", "Reduce prompt display time", "Dismiss save prompts sooner")
        val discoverSandbox = toggle("discover_sandbox", "Discover sandbox", "Open the sandbox page from the discover menu")
        val forceShowRatingNag = toggle("force_show_rating_nag", "Force show rating nag", "Show the Play Store rating prompt whenever it is asked for")
        val bookPageRequest = toggle("book_page_request", "Book page request", "Load book pages through the new request")
        val displayModuleTypes = toggle("display_module_types", "Display module types", "Label each discover module with its type")
        val adyenPaymentOverride = toggle("adyen_payment_override", "Adyen payment override", "Use web payments instead of Google Play billing")
        val forceShowAnnualPlanPromo = toggle("force_show_annual_plan_promo", "Force show annual plan promo", "Show the annual plan upsell to every user")
        val fakeSamsungPromoEligibility = toggle("fake_samsung_promo_eligibility", "Fake Samsung promo eligibility", "Send the device as a Samsung Galaxy Store install")
        val apiCrashIfNoEligiblePlans = toggle("api_crash_if_no_eligible_plans", "Crash if no eligible plans", "Crash when the plans request answers no eligible plan")
        val logRoomQueries = toggle("log_room_queries", "Log database queries", "Log every local database query")
        val cycleHeroDocument = toggle("cycle_hero_document", "Cycle hero document", "Show a different hero document on each home load")
        val homeRequest = toggle("home_request", "Home request", "Load the home page through the new request")

        val mockUserFreeTrialDays = choice("mock_user_free_trial_days", "Mock free trial days", "Override the user's free trial length in days",
            listOf("0", "3", "7", "14", "30"))
        val bookReadingTimeThreshold = choice("book_reading_time_threshold", "Book reading time threshold", "Seconds of reading in a day before a book counts as read",
            listOf("10", "60", "300"))
        val basePlanTest = choice("base_plan_test", "Base plan test", "Value sent for the pmp_month_price plan test",
            listOf("control", "variant_a", "variant_b"))
        val loggerFatalBehavior = choice("logger_fatal_behavior", "Logger fatal behavior", "What a logged fatal error does",
            FatalChoice.values().map { it.choice })
    }
}
