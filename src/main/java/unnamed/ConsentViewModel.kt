/*
 * Holds the state of a consent screen and turns user choices into a set of consent categories. The
 * selection lives in a MutableStateFlow that is mirrored into savedState under one key, so a
 * recreated model restores unsaved choices before it falls back to stored consent. Every accept,
 * reject or per-category change replaces the whole set. When IAB mode is on and the device runs
 * API 26 or later, the change is also dispatched to consentManager.tcfManager. recordConsent
 * clears the saved selection and hands the final set to a ConsentTask on consentManager's scope,
 * and it acts at most once per instance.
 */
package unnamed

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.fullstory.FS
import com.dorrotro.mobile_sdk.data.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * preferencesMode picks the first screen only when no screen is saved yet. recordKey, when set,
 * names an entry in ConsentManager2.pendingCallbacks that recordConsent removes and wraps in its
 * callback.
 */
class ConsentViewModel(
    private val consentManager: ConsentManager2,
    private val resourceBundle: ParcelableResourceBundle,
    private val recordKey: String?,
    val configProvider: ConfigProvider,
    val preferencesMode: Boolean,
    private val savedState: ViewModelContext,
) : BaseViewModel() {

    var vendorInfo: Vendor? = null

    // --- Observable state ------------------------------------------------------

    val thirdPartiesVisible = StateCell(false)
    /**
     * Starts as null, so showPreferences logs null for managePreferencesEnabled until something
     * assigns this flow.
     */
    private val managePreferencesMutable = MutableStateFlow<PreferencesActionState?>(null)
    val managePreferences: StateFlow<PreferencesActionState?> = managePreferencesMutable.asStateFlow()

    // Falls back to the variant stored for this configuration when none is set
    val variant = StateCell(
        consentManager.variant
            ?: consentManager.storage.preferences.getString(
                "Variant." + consentManager.configId + "." + consentManager.key,
                null,
            )
    )
    /**
     * Read once at construction. isIabEnabled and purposeChoices depend on it, and it must stay
     * declared above purposeChoices because property initialisers run in declaration order.
     */
    private val iabEnabled = StateCell(consentManager.isIabEnabledFlag())
    /**
     * True only when the country code equals "us" in any case, for example "US". It is the whole
     * of isOptOutEnabled, so the OptOut handling applies only in that region.
     */
    private val usRegion = StateCell(consentManager.countryCode().lowercase() == "us")

    init {
        viewModelScope.launch(block = CoroutineTask(this, null, 15))
    }

    // Saved-state backed flow of the visible screen, seeded from the launch mode
    val currentScreen: StateFlow<ConsentScreen> = run {
        val initialScreen = if (preferencesMode) ConsentScreen.PREFERENCES else ConsentScreen.DRAWER
        val store = savedState.store
        // If mutableFlows already holds the key, that map is used so the existing flow is reused.
        // Otherwise a new flow is created and stored in flows.
        val flows = if (store.mutableFlows.containsKey("current_screen")) store.mutableFlows else store.flows
        val flow = flows.getOrPut("current_screen") {
            // A saved screen wins over the launch mode, which only seeds the value the first time.
            if (!store.values.containsKey("current_screen")) {
                store.values["current_screen"] = initialScreen
            }
            MutableStateFlow(store.values["current_screen"])
        }
        (flow as MutableStateFlow<ConsentScreen>).asStateFlow()
    }

    private val consentCategoriesMutable = MutableStateFlow<Set<Category>>(run {
        // A selection saved by setCategoryConsent or by the accept and reject methods takes
        // priority, so recreation shows the unconfirmed choices.
        val restored = savedState.get(CONSENT_CATEGORIES) as Set<Category>?
        if (restored != null) {
            FS.log_d("DorrotroSDK", "Restored temporary consent categories from SavedStateHandle: $restored")
            restored.toMutableSet()
        } else {
            // Without prior consent the starting set is Essential alone. With prior consent it is
            // the set stored under storageKey.
            val categories = (
                if (!consentManager.hasPriorConsent()) setOf(Category.Essential)
                else consentManager.storage.loadCategories(consentManager.storageKey()).toSet()
            ).toMutableSet()
            // Variant "one" starts with every category enabled until the user has consented
            if (variant.value == "one" && !consentManager.hasPriorConsent()) {
                FS.log_d("DorrotroSDK", "Variant one without prior consent - enabling all consent categories by default")
                // Clearing first makes the result exactly these four categories, whatever was
                // loaded.
                categories.clear()
                categories.addAll(
                    listOf(Category.Essential, Category.Marketing, Category.Personalization, Category.Analytics)
                )
            }
            FS.log_d("DorrotroSDK", "Initialized consent categories: $categories")
            categories
        }
    })
    val consentCategories: StateFlow<Set<Category>> = consentCategoriesMutable.asStateFlow()

    val cache = hashMapOf<String, Any>()
    var thirdPartyQuery = ""
    /**
     * Guards recordConsent. Once it is true, later calls return immediately.
     */
    private val consentRecorded = StateCell(false)
    /**
     * Exposes live TCF choices only when IAB mode is on, a tcfManager exists and the device runs
     * API 26 or later. Otherwise the flow is fixed at null.
     */
    val purposeChoices: StateFlow<Any?> = consentManager.tcfManager.let { tcfManager ->
        if (isIabEnabled() && tcfManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tcfManager.choices.asStateFlow()
        } else {
            MutableStateFlow(null).asStateFlow()
        }
    }

    init {
        consentManager.countryCode().lowercase()
    }

    /**
     * Computed once at construction, so later config changes do not update it. It is "0" when
     * getVendors fails.
     */
    val vendorCount = getVendors().size.toString()

    var selectedPurpose = ""
    var selectedFeature = ""
    var selectedTitle = ""
    val initialized = StateCell(true)

    // --- Derived configuration accessors --------------------------------------

    fun isExtendedVariant(): Boolean {
        // Any unknown or null variant is treated as Two.
        return when (variant.value) {
            "one" -> ConsentVariant.One
            "six" -> ConsentVariant.Six
            "two" -> ConsentVariant.Two
            "three" -> ConsentVariant.Three
            else -> ConsentVariant.Two
        }.isExtended
    }

    fun isIabEnabled() = iabEnabled.value

    // --- User actions ----------------------------------------------------------

    fun showAllThirdParties(searchQuery: String) {
        FS.log_d("DorrotroSDK", "showAllThirdParties called.")
        thirdPartyQuery = searchQuery
        launchPreferences(4)
    }

    fun showThirdParties(show: Boolean) {
        // Visibility is set before the navigation task is launched.
        thirdPartiesVisible.value = show
        FS.log_d("DorrotroSDK", "showThirdParties called.")
        launchPreferences(5)
    }

    fun showPreferences() {
        FS.log_d(
            "DorrotroSDK",
            "showPreferences called. managePreferencesEnabled = ${managePreferences.value?.managePreferencesEnabled}",
        )
        launchPreferences(3)
    }

    fun setCategoryConsent(category: Category, enabled: Boolean) {
        val allowed = consentCategories.value.toMutableSet()
        // Essential can never be removed. The early return leaves both the flow and the saved
        // state untouched.
        if (category == Category.Essential && !enabled) return
        if (enabled) {
            allowed.add(category)
            // Enabling Marketing drops OptOut, and enabling OptOut drops Marketing, so this path
            // never leaves both enabled.
            if (category == Category.Marketing && allowed.contains(Category.OptOut)) allowed.remove(Category.OptOut)
            if (category == Category.OptOut && allowed.contains(Category.Marketing)) allowed.remove(Category.Marketing)
        } else {
            allowed.remove(category)
        }
        consentCategoriesMutable.value = allowed.toSet()
        // The same set is saved under CONSENT_CATEGORIES, which is the key the initialiser
        // restores from.
        savedState.set(allowed.toSet(), CONSENT_CATEGORIES)

        // In IAB mode, mirror the change into the TCF purpose choices
        if (isIabEnabled()) {
            Build.VERSION_CODES.O.checkSdkRequirement {
                // For example, enabling Marketing dispatches PurposeChoice for 2, 3 and 4, a
                // LegitimateInterestChoice for 2 only, and FeatureChoice 3. Storage and OptOut
                // dispatch special feature choices 1 and 2 and no purposes.
                when (category) {
                    Category.Essential -> listOf(1)
                    Category.Personalization -> listOf(5, 6, 11)
                    Category.Marketing -> listOf(2, 3, 4)
                    Category.Analytics -> listOf(7, 8, 9, 10)
                    Category.Storage -> {
                        consentManager.tcfManager?.dispatch(SpecialFeatureChoice(1, enabled))
                        emptyList()
                    }
                    Category.OptOut -> {
                        consentManager.tcfManager?.dispatch(SpecialFeatureChoice(2, enabled))
                        emptyList()
                    }
                    else -> emptyList()
                }.forEach { purpose ->
                    consentManager.tcfManager?.dispatch(PurposeChoice(purpose, enabled))
                    if (purpose in listOf(2, 7, 8, 9, 10, 11)) {
                        consentManager.tcfManager?.dispatch(LegitimateInterestChoice(purpose, enabled))
                    }
                }

                val feature = when (category) {
                    Category.Personalization -> 44
                    Category.Marketing -> 3
                    Category.Analytics -> 20
                    else -> null
                }

                feature?.let {
                    consentManager.tcfManager?.dispatch(FeatureChoice(it, enabled))
                }
            }
        }
    }

    fun acceptAllConsent() {
        // Essential, Marketing, Personalization and Analytics, with Storage added in IAB mode.
        val newCategories = mutableSetOf(
            Category.Essential,
            Category.Marketing,
            Category.Personalization,
            Category.Analytics,
        ).apply {
            if (isExtendedVariant()) add(Category.Analytics)
            if (isIabEnabled()) add(Category.Storage)
        }

        if (isIabEnabled()) {
            Build.VERSION_CODES.O.checkSdkRequirement {
                // Purposes run from 1 up to the count found in resourceBundle, and all are passed
                // with true.
                val purposes = (1..countPurposes()).toList()
                val legInt = IabDefaults.legitimateInterestPurposes.toSet()
                consentManager.tcfManager?.setAllPurposeChoices(purposes, legInt, true)
            }
        }

        // The flow is updated first, then the saved state, so both hold the same set.
        consentCategoriesMutable.value = newCategories
        savedState.set(newCategories.toSet(), CONSENT_CATEGORIES)
    }

    /**
     * Builds the same categories and TCF choices as acceptAllConsent, with debug logging around
     * each step.
     */
    fun acceptAllStorage() {
        ConsentLog.debug("acceptAllStoragePreference: Starting Accept All")

        // Build the set of categories for the UI
        val newCategories = mutableSetOf(
            Category.Essential,
            Category.Marketing,
            Category.Personalization,
            Category.Analytics,
        ).apply {
            if (isExtendedVariant()) add(Category.Analytics)
            if (isIabEnabled()) {
                ConsentLog.debug("acceptAllStoragePreference: IAB mode detected, adding Storage category")
                add(Category.Storage)
            }
        }

        if (isIabEnabled()) {
            Build.VERSION_CODES.O.checkSdkRequirement {
                val purposes = (1..countPurposes()).toList()
                val legInt   = IabDefaults.legitimateInterestPurposes.toSet()
                ConsentLog.debug("acceptAllStoragePreference: Calling setAllPurposeChoices with purposes: $purposes, LI purposes: $legInt")
                consentManager.tcfManager?.setAllPurposeChoices(purposes, legInt, true)
                ConsentLog.debug("acceptAllStoragePreference: setAllPurposeChoices completed")
            }
        }

        // Update UI immediately
        ConsentLog.debug("acceptAllStoragePreference: Setting categories to: $newCategories")
        consentCategoriesMutable.value = newCategories
        savedState.set(newCategories.toSet(), CONSENT_CATEGORIES)

        ConsentLog.debug("acceptAllStoragePreference: Completed")
    }

    fun rejectAllConsent() = rejectAll()

    fun rejectAll() {
        // Only Essential is kept, plus OptOut in the US region.
        val newCategories = setOf(Category.Essential).toMutableSet()
        if (isOptOutEnabled()) { newCategories.add(Category.OptOut) }

        consentCategoriesMutable.value = newCategories
        savedState.set(newCategories.toSet(), CONSENT_CATEGORIES)

        if (isIabEnabled()) {
            Build.VERSION_CODES.O.checkSdkRequirement {
                val purposes = (1..countPurposes()).toList()
                val legInt = IabDefaults.legitimateInterestPurposes.toSet()
                // Every counted purpose is passed with false, so the TCF choices match the
                // rejected UI state.
                consentManager.tcfManager?.setAllPurposeChoices(purposes, legInt, false)
            }
        }
    }

    fun recordConsent() {
        if (consentRecorded.value) return
        consentRecorded.value = true

        // The final set always contains Essential. When Marketing is present in the US region,
        // OptOut is removed.
        val allowed = consentCategories.value.toMutableSet().apply {
            add(Category.Essential)
            if (contains(Category.Marketing) && isOptOutEnabled()) remove(Category.OptOut)
        }

        // Drop the temporary selection from every saved-state store
        val store = savedState.store
        // The temporary selection is removed from all three maps so it is not restored afterwards.
        store.values.remove(CONSENT_CATEGORIES)
        store.flows.remove(CONSENT_CATEGORIES)
        store.mutableFlows.remove(CONSENT_CATEGORIES)
        // If an observer was registered under the key, SavedStateSupport.detach runs and the
        // method returns without launching the record task. Because consentRecorded is already
        // true, later calls do nothing either.
        if (savedState.observers.remove(CONSENT_CATEGORIES) != null) {
            SavedStateSupport.detach()
            return
        }

        // Removing the entry means a pending callback is handed on at most once. It is null when
        // recordKey is null or no entry exists.
        val record = recordKey?.let { ConsentManager2.pendingCallbacks.remove(it) }
        val callback = RecordConsentCallback(this, record)
        FS.log_i("DorrotroSDK", "Recording consent: [${allowed.joinToString(transform = TextTransform(8))}]")
        // The record task runs on consentManager.scope with Dispatchers.IO, not on viewModelScope.
        consentManager.scope.launch(Dispatchers.IO, block = ConsentTask(consentManager, allowed, callback, null, 2))
    }

    fun getPartnerCountText(id: Int, engagement: EngagementType): String {
        // Counts the vendors whose id list for the given engagement type contains id. For example,
        // with id 7 and three vendors listing 7 in purposes, PURPOSE gives a count of 3 and the
        // plural key.
        val filtered = getVendors().values.filter { vendor ->
            val ids = when (engagement) {
                EngagementType.PURPOSE -> vendor.purposes
                EngagementType.SPECIAL_PURPOSE -> vendor.specialPurposes
                EngagementType.FEATURE -> vendor.features
                EngagementType.LEG_FEATURE -> vendor.legFeatures
                EngagementType.LEG_SPECIAL_F -> vendor.legSpecialFeatures
                EngagementType.LEG_PURPOSE -> vendor.legPurposes
            }
            id in ids
        }

        val count = filtered.size
        // The singular key is used for exactly 1 only, so zero also takes the plural form.
        val key = if (count == 1) "iab.partnerCount" else "iab.partnerCountPlural"

        // An empty translation falls back to resourceBundle. If that throws, a built-in template
        // is used that still carries the placeholder.
        val fallback = lookupString(key).ifEmpty {
            try {
                resourceBundle.getString(key)
            } catch (e: Exception) {
                if (count == 1) "%{partnerCount} Partner" else "%{partnerCount} Partners"
            }
        }

        // Perform the replacement *after* the fallback chain
        return fallback.let {
            replacePlaceholder(count, it, "partnerCount")
        }
    }

    // --- Helpers ---------------------------------------------------------------

    fun groupVendorsByCategory(): LinkedHashMap<String?, MutableList<VendorEntry>> {
        // The LinkedHashMap keeps categories in first-seen order, and vendors with a null category
        // form their own group.
        val result = linkedMapOf<String?, MutableList<VendorEntry>>()
        consentManager.thirdParties.value.forEach { v ->
            result.getOrPut(v.category) { mutableListOf() }.add(v)
        }
        return result
    }
    /**
     * Launches ConsentNavigationTask on viewModelScope, passing taskIndex through unchanged.
     */
    private fun launchPreferences(
        taskIndex: Int,
    ) = viewModelScope.launch(block = ConsentNavigationTask(this, null, taskIndex))
    /**
     * The receiver is the minimum API level, so Build.VERSION_CODES.O.checkSdkRequirement runs the
     * block only on API 26 and above.
     */
    private fun Int.checkSdkRequirement(block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= this) block()
    }
    /**
     * Counts consecutive keys iab.purposes.1.name, iab.purposes.2.name and so on until getString
     * throws. For example, names for 1 to 10 with 11 missing return 10. An empty name stops the
     * count and includes that index.
     */
    private fun countPurposes(): Int {
        var count = 0
        while (true) {
            val next = count + 1
            val string = try {
                resourceBundle.getString("iab.purposes.$next.name")
            } catch (e: Exception) {
                return count
            }
            if (string.isEmpty()) {
                return next
            }
            count = next
        }
    }

    fun isOptOutEnabled() = usRegion.value

    /**
     * Lookup order is custom "mobile." key, custom plain key, global "mobile." key, then global
     * plain key. It returns "" when none exists, which makes callers fall back.
     */
    fun lookupString(key: String): String {
        val mobileKey = "mobile.$key"
        val configKey = consentManager.key; val language = consentManager.language
        val custom = consentManager.storage.readCustomTranslations(configKey, language) ?: emptyMap()
        val global = consentManager.storage.readGlobalTranslations(language) ?: emptyMap()
        return custom[mobileKey] ?: custom[key] ?: global[mobileKey] ?: global[key] ?: ""
    }

    /**
     * Any failure while reading the config is logged as a warning and yields an empty map, so
     * counts become zero rather than throwing.
     */
    fun getVendors(): Map<String, Vendor> =
        try {
            this.consentManager.config().iab.vendorList.content.vendors
        } catch (e: Exception) {
            FS.log_w("DorrotroSDK", "Failed to get vendors from config: ${e.message}")
            emptyMap()
        }

    private companion object {
        /**
         * The same key is used for saving, restoring and clearing the temporary selection.
         */
        private const val CONSENT_CATEGORIES = "temporary_consent_categories"
    }
}
