package com.solvirel.app.personalization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvirel.api.models.Interest
import com.solvirel.app.reader0.docs.R
import common.ApiConfig
import kotlinx.coroutines.launch
import repository.PersonalizationRepository
import unnamed.LogHelper

/**
 * The personalization flow: an optional welcome step, then the content types, the non-fiction
 * interests and the fiction interests the user likes. Picks start from what was saved last time;
 * after the last step they are sent to the server through the repository, and the flow ends
 * (currentStep null). source says where the flow was opened from and is sent along.
 */
class PersonalizationViewModel(
    private val repository: PersonalizationRepository,
    private val showWelcomeScreen: Boolean,
    private val source: String,
) : ViewModel() {

    enum class Step { WELCOME, CONTENT_TYPES, NON_FICTION, FICTION }

    private val steps: List<Step> =
        if (showWelcomeScreen) Step.entries else Step.entries.filter { it != Step.WELCOME }

    private val step = MutableLiveData<Step?>(steps.first())

    /** The step on screen; null once the flow is over. */
    val currentStep: LiveData<Step?> = step

    private val saveFailed = MutableLiveData(false)

    /** True once the server refused the picks; the activity then shows its error dialog. */
    val loginSuccess: LiveData<Boolean> = saveFailed

    private val messages = MutableLiveData<String>()

    /** Short messages for the user (shown as toasts). */
    val notifications: LiveData<String> = messages

    private val interests = MutableLiveData<List<Interest>>(emptyList())

    /** Every interest the server offers, empty until loaded. */
    val allInterests: LiveData<List<Interest>> = interests

    val selectedContentTypes: MutableSet<String> = repository.savedContentTypes().toMutableSet()
    val selectedInterestIds: MutableSet<Int> = repository.savedInterestIds().toMutableSet()

    val contentTypes: List<String> get() = repository.contentTypes

    private var saving = false

    init {
        viewModelScope.launch {
            try {
                interests.value = repository.fetchInterests()
            } catch (e: java.io.IOException) {
                LogHelper.warn(TAG, "Interests not loaded: $e")
                messages.value = ApiConfig.context()?.getString(R.string.error_unknown_cause).orEmpty()
            }
        }
    }

    /**
     * The interests of a step: titles that name fiction go to the fiction step, all others to the
     * non-fiction step.
     */
    fun interestsFor(feature: FeatureFragment.Feature): List<Interest> {
        val all = interests.value.orEmpty()
        return when (feature) {
            FeatureFragment.Feature.CONTENT_TYPES -> emptyList()
            FeatureFragment.Feature.FICTION -> all.filter { isFiction(it) }
            FeatureFragment.Feature.NON_FICTION -> all.filterNot { isFiction(it) }
        }
    }

    fun toggleContentType(type: String, selected: Boolean) {
        if (selected) selectedContentTypes.add(type) else selectedContentTypes.remove(type)
    }

    fun toggleInterest(id: Int, selected: Boolean) {
        if (selected) selectedInterestIds.add(id) else selectedInterestIds.remove(id)
    }

    /** Goes on from the step on screen; after the last one the picks are saved. */
    fun onContinue() {
        val current = step.value ?: return
        val index = steps.indexOf(current)
        if (index < steps.size - 1) {
            step.value = steps[index + 1]
        } else {
            save()
        }
    }

    /** Back leads to the previous step; from the first one it ends the flow. */
    fun onBackPressed() {
        val current = step.value ?: return
        val index = steps.indexOf(current)
        step.value = if (index > 0) steps[index - 1] else null
    }

    private fun save() {
        if (saving) return
        saving = true
        viewModelScope.launch {
            val accepted = repository.savePreferences(selectedContentTypes, selectedInterestIds, source)
            saving = false
            if (accepted) {
                step.value = null
            } else {
                saveFailed.value = true
            }
        }
    }

    private fun isFiction(interest: Interest): Boolean {
        val title = interest.title.orEmpty().lowercase()
        return title.contains("fiction") && !title.contains("non")
    }

    private companion object {
        const val TAG = "PersonalizationViewModel"
    }
}
