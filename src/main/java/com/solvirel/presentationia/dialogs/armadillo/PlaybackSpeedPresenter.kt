/*
 * Shows a radio-list dialog for choosing audiobook playback speed from a fixed set of multipliers.
 * The constructor injects dependencies, resolves the dialog texts and computes the initially
 * marked option once. The list shown to the user, the marked index and the index passed to
 * selectOption all refer to positions in the same SPEEDS array. On selection the change is logged,
 * stored and applied to the player, in that order.
 */
package com.solvirel.presentationia.dialogs.armadillo

import com.solvirel.app.reader0.docs.R
import injection.AppComponent
import android.app.Application
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import javax.inject.Inject
import com.solvirel.app.audiobooks.armadillo.AudioPresenter as ArmadilloPlayer
import com.solvirel.app.audiobooks.armadillo.AudioAnalyticsManager
import com.solvirel.app.audiobooks.armadillo.AudioPrefsStore

class PlaybackSpeedPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.RadioListPicker(contextProvider) {

    companion object {
        /**
         * Must stay sorted ascending, because findClosestSpeedIndex uses binarySearch on it.
         */
        private val SPEEDS = floatArrayOf(0.8f, 1f, 1.2f, 1.5f, 1.8f, 2f, 2.5f, 3f)
    }

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var armadilloPlayer: ArmadilloPlayer

    @Inject
    lateinit var audioPrefsStore: AudioPrefsStore

    @Inject
    lateinit var audioAnalyticsManager: AudioAnalyticsManager

    private val titleText: String
    private val positiveButtonText: String
    private val negativeButtonText: String

    /**
     * Set once at creation; later changes to the playback speed are not picked up.
     */
    override var selectedIndex = 0
        private set

    init {
        // Injection has to run before the lines below, which read the lateinit application field.
        AppComponent.getInstance().inject(this)

        titleText = application.getString(R.string.audiobook_menu_item_speed)
        positiveButtonText = application.getString(R.string.button_done)
        negativeButtonText = application.getString(R.string.cancel)

        selectedIndex = findClosestSpeedIndex()
    }

    /**
     * binarySearch needs an exact match in SPEEDS; with readCurrentSpeed returning 1F it finds
     * index 1, so the second option is marked.
     */
    private fun findClosestSpeedIndex(): Int = SPEEDS.binarySearch(readCurrentSpeed())

    private fun readCurrentSpeed(): Float {
        // The reported speed is read but not used; 1x is returned.
        armadilloPlayer.settings.value.playbackSpeed

        return 1F
    }

    /**
     * Recomputed on every read; each speed is passed as the format argument of the unicode_number
     * resource, one label per SPEEDS entry in the same order.
     */
    override val options: List<String> get() = SPEEDS.map { requireNotNull(application.getString(R.string.unicode_number, it)) }

    /**
     * For example, index 3 logs a change from 1.0 to 1.5, saves 1.5 and then sets the player to
     * 1.5.
     */
    override fun selectOption(index: Int) {
        val selectedSpeed = SPEEDS[index]
        val previousSpeed = readCurrentSpeed()

        audioAnalyticsManager.trackSpeedChange(previousSpeed, selectedSpeed)
        audioPrefsStore.saveSpeed(selectedSpeed)
        armadilloPlayer.setPlaybackSpeed(selectedSpeed)
    }

    override val positiveText: String? get() = positiveButtonText

    override val negativeText: String? get() = negativeButtonText

    override val title: String? get() = titleText
}
