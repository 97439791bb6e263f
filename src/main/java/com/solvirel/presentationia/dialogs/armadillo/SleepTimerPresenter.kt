/*
 * Shows a sleep-timer dialog whose body is an inner fragment located by its class-name string. On
 * creation it starts an asynchronous read of the stored timer duration, copies it into
 * selectedHours and selectedMinutes and publishes it through timerLiveData. Titles, button texts
 * and the theme name are resolved synchronously in the same constructor, so they never wait for
 * that read. A positive click may persist the selected duration, then always passes savedTimer and
 * the selected hours and minutes to the sleep timer.
 */
package com.solvirel.presentationia.dialogs.armadillo

import com.solvirel.app.reader0.docs.R
import injection.AppComponent
import usecases.TimerDuration
import com.solvirel.app.audiobooks.armadillo.SleepTimer as SleepTimerBridge
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.solvirel.presentationia.dialogs.SolvirelDialogPresenter
import unnamed.ThemeManager as ThemeManagerBridge
import javax.inject.Inject
import usecases.GetTimerDurationUseCase
import usecases.SaveTimerDurationUseCase
import android.content.res.Resources as ResourceManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SleepTimerPresenter(contextProvider: SolvirelDialogPresenter.ContextProvider) : SolvirelDialogPresenter.CustomWithInnerFragment(contextProvider) {

    /**
     * Value type published through timerLiveData.
     */
    data class CustomSleepSelection(val hours: Int, val minutes: Int)

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var resourceManager: ResourceManager

    @Inject
    lateinit var sleepTimerBridge: SleepTimerBridge

    @Inject
    lateinit var getTimerDuration: GetTimerDurationUseCase

    @Inject
    lateinit var saveTimerDuration: SaveTimerDurationUseCase

    @Inject
    lateinit var themeManagerBridge: ThemeManagerBridge

    /**
     * Both start at 0 and keep that value until the stored duration has loaded; onPositiveClick
     * reads whatever they hold at click time.
     */
    var selectedHours: Int = 0
    var selectedMinutes: Int = 0
    private val titleText: String
    private val positiveButtonText: String
    private val negativeButtonText: String
    private val themeName: String
    /**
     * Starts at -1; onPositiveClick compares it with the remaining minutes and passes it to
     * setTimer.
     */
    var savedTimer: Int = -1

    val timerLiveData = MutableLiveData<CustomSleepSelection>()

    private val fragmentClassName = "com.solvirel.app.audiobooks.armadillo.ArmadilloSleepTimerFragment"

    init {
        AppComponent.getInstance().inject(this)

        // Only the first emitted duration is taken. setValue is used rather than postValue, so
        // this relies on scope running on the main thread.
        scope.launch {
            val timerDuration = getTimerDuration(Unit).first()
            selectedHours = timerDuration.hours
            selectedMinutes = timerDuration.minutes
            timerLiveData.setValue(CustomSleepSelection(timerDuration.hours, timerDuration.minutes))
        }

        titleText = application.getString(R.string.sleep_timer_title)
        positiveButtonText = application.getString(R.string.button_done)
        negativeButtonText = application.getString(R.string.cancel)
        themeName = themeManagerBridge.currentThemeName()
    }

    /**
     * Returns a new empty Bundle on every access.
     */
    override val innerArguments: Bundle get() = Bundle()

    override val innerTag: String get() = fragmentClassName

    override val positiveText: String? get() = positiveButtonText

    override val negativeText: String? get() = negativeButtonText

    /**
     * Theme name captured once at construction; later theme changes are not reflected.
     */
    override val key: String? get() = themeName

    override val title: String? get() = titleText

    override fun onPositiveClick() {
        // The duration is saved only when the remaining minutes equal savedTimer. The save runs in
        // a coroutine, so setTimer below is called without waiting for it.
        if (sleepTimerBridge.remainingMinutes() == savedTimer) {
            scope.launch {
                saveTimerDuration(TimerDuration(selectedHours, selectedMinutes))
            }
        }
        sleepTimerBridge.setTimer(savedTimer, selectedHours, selectedMinutes)
    }
}
