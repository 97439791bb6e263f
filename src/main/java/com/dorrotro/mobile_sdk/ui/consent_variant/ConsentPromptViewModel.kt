package com.dorrotro.mobile_sdk.ui.consent_variant

import android.app.Application
import androidx.lifecycle.ViewModel
import com.solvirel.app.SolvirelApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.ConfigProvider
import unnamed.ConsentManager
import unnamed.ParcelableResourceBundle

/**
 * State of one consent prompt: the screen shown (the short notice, or the preferences with a
 * switch per category), the categories picked so far (the stored choice, else essential only, or
 * every category for variant "one") and the signals the hosting fragment acts on (close, expand,
 * collapse). Accepting all or rejecting all picks the categories; recording
 * stores the picks, tells the waiting screen through the ConfigProvider and closes the prompt.
 */
class ConsentPromptViewModel(
    val consentManager: ConsentManager,
    val texts: ParcelableResourceBundle,
    private val listenerId: String?,
    private val configProvider: ConfigProvider,
    val preferencesMode: Boolean,
) : ViewModel() {
    private val context: Application get() = SolvirelApp.instance

    val variant: StateFlow<String?> = MutableStateFlow(consentManager.variant).asStateFlow()

    private val showingPreferences = MutableStateFlow(preferencesMode)
    val isShowingPreferences: StateFlow<Boolean> = showingPreferences.asStateFlow()

    private val selected = MutableStateFlow(initialCategories())
    val consentCategories: StateFlow<Set<String>> = selected.asStateFlow()

    private val closeDialog = MutableStateFlow(false)
    val shouldCloseDialog: StateFlow<Boolean> = closeDialog.asStateFlow()
    private val closeActivity = MutableStateFlow(false)
    val shouldCloseActivity: StateFlow<Boolean> = closeActivity.asStateFlow()
    private val expand = MutableStateFlow(false)
    val shouldExpand: StateFlow<Boolean> = expand.asStateFlow()
    private val collapse = MutableStateFlow(false)
    val shouldCollapse: StateFlow<Boolean> = collapse.asStateFlow()
    val isLoading: StateFlow<Boolean> = MutableStateFlow(false).asStateFlow()

    private fun initialCategories(): Set<String> {
        val stored = consentManager.storedCategories(context)
        return when {
            stored != null -> stored
            consentManager.variant == "one" -> consentManager.categories.toSet() + ConsentManager.ESSENTIAL
            else -> setOf(ConsentManager.ESSENTIAL)
        }
    }

    /** A prompt's text (by key in the translated texts), else the given default. */
    fun text(key: String, fallback: String): String =
        if (texts.containsKey(key)) texts.getString(key) else consentManager.text(key, fallback)

    fun setCategoryConsent(category: String, enabled: Boolean) {
        if (category == ConsentManager.ESSENTIAL) return
        selected.value = if (enabled) selected.value + category else selected.value - category
    }

    fun showPreferences() {
        showingPreferences.value = true
        expand.value = true
    }

    fun hidePreferences() {
        showingPreferences.value = false
        collapse.value = true
    }

    fun acceptAllConsent() {
        selected.value = consentManager.categories.toSet() + ConsentManager.ESSENTIAL
    }

    fun rejectAll() {
        selected.value = setOf(ConsentManager.ESSENTIAL)
    }

    fun recordConsent() {
        consentManager.recordConsent(context, selected.value)
        configProvider.notifySettled(listenerId)
        closeDialog.value = true
    }

    fun resetShouldCloseDialog() {
        closeDialog.value = false
    }

    fun resetShouldCloseActivity() {
        closeActivity.value = false
    }

    fun resetShouldExpand() {
        expand.value = false
    }

    fun resetShouldCollapse() {
        collapse.value = false
    }

    /** Forgets the unsaved picks: back to the stored choice and the first screen. */
    fun reset() {
        selected.value = initialCategories()
        showingPreferences.value = preferencesMode
    }
}
