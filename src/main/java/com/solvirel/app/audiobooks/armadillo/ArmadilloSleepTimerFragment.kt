/*
 * Shows a sleep-timer dialog whose radio buttons and hour/minute spinners write the user's choice
 * into the shared SleepTimerPresenter as savedTimer, selectedHours and selectedMinutes.
 * onViewCreated first uses the arguments to decide which end-of-chapter or end-of-episode options
 * are visible and re-anchors the layout below the last visible option. It then resolves the theme,
 * wires buttons and spinners, and checks the initial option. The initial option comes from saved
 * instance state when present, otherwise from the current SleepTimer state. Spinner tags hold the
 * last applied position, so selection callbacks that repeat the current position are ignored.
 */
package com.solvirel.app.audiobooks.armadillo

import unnamed.ThemeData as Theme
import unnamed.ThemeApplier
import unnamed.ThemeManager
import unnamed.ThemeRequest
import unnamed.ThemeUtils
import unnamed.ViewVisibility as DisplayUtils
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.reader0.docs.databinding.ArmadilloSleepTimerBinding
import injection.AppComponent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintSet
import com.solvirel.app.ui.fragments.SolvirelDialogFragment
import com.solvirel.presentationia.dialogs.armadillo.SleepTimerPresenter
import javax.inject.Inject

class ArmadilloSleepTimerFragment : SolvirelDialogFragment() {

    companion object

    @Inject
    lateinit var sleepTimer: SleepTimer

    @Inject
    lateinit var themeManager: ThemeManager

    init {
        // Injection runs at construction, so sleepTimer and themeManager are ready before any
        // lifecycle callback uses them.
        AppComponent.getInstance().inject(this)
    }

    private lateinit var theme: Theme
    /**
     * Non-null only between onCreateView and onDestroyView; bindingOf throws outside that window.
     */
    private var binding: ArmadilloSleepTimerBinding? = null

    private val bindingOf get() = binding!!

    /**
     * Clones the container's current constraints, drops the top constraint of sleepTimerOff and
     * attaches its top to the bottom of the given view, so the views below stay stacked under
     * whichever option remains visible.
     */
    private fun constrainSpinnerBelow(topRadioButtonId: Int) {
        ConstraintSet().apply {
            clone(bindingOf.sleepTimerContainer)
            clear(bindingOf.sleepTimerOff.id, ConstraintSet.TOP)
            connect(bindingOf.sleepTimerOff.id, ConstraintSet.TOP, topRadioButtonId, ConstraintSet.BOTTOM)
            applyTo(bindingOf.sleepTimerContainer)
        }
    }

    /**
     * Maps the current timer state to a SleepTimerOption ordinal. For example, a Timed state whose
     * duration equals FIFTEEN_MIN.duration gives FIFTEEN_MIN.ordinal. A Timed duration matching no
     * preset, a null value or any other state gives OFF. The result indexes the list from
     * getRadioButtons, so enum ordinals must follow that list's order.
     */
    private fun getSelectedOptionPosition(): Int {
        return when (val timerLiveData = sleepTimer.timerState.value) {
            is SleepTimer.State.Timed -> {
                when (timerLiveData.duration) {
                    SleepTimerOption.FIVE_MIN.duration -> SleepTimerOption.FIVE_MIN.ordinal
                    SleepTimerOption.FIFTEEN_MIN.duration -> SleepTimerOption.FIFTEEN_MIN.ordinal
                    SleepTimerOption.THIRTY_MIN.duration -> SleepTimerOption.THIRTY_MIN.ordinal
                    SleepTimerOption.FORTY_FIVE_MIN.duration -> SleepTimerOption.FORTY_FIVE_MIN.ordinal
                    SleepTimerOption.ONE_HR.duration -> SleepTimerOption.ONE_HR.ordinal
                    else -> SleepTimerOption.OFF.ordinal
                }
            }
            is SleepTimer.State.Custom -> SleepTimerOption.CUSTOM.ordinal
            is SleepTimer.State.EndOfEpisode -> SleepTimerOption.END_OF_EPISODE.ordinal
            is SleepTimer.State.EndOfChapter -> SleepTimerOption.END_OF_CHAPTER.ordinal
            else -> SleepTimerOption.OFF.ordinal
        }
    }

    /**
     * List order matters: a button's index becomes the savedTimer value on click and is matched
     * against SleepTimerOption ordinals.
     */
    private fun getRadioButtons() = with(bindingOf) {
        listOf(
                sleepTimerFiveMinutes,
                sleepTimerFifteenMinutes,
                sleepTimerThirtyMinutes,
                sleepTimerFortyFiveMinutes,
                sleepTimerOneHour,
                sleepTimerCustom,
                sleepTimerEndOfChapter,
                sleepTimerEndOfEpisode,
                sleepTimerOff
        )
    }

    /**
     * Keeps exactly one button in the list checked by unchecking every button other than the
     * chosen one.
     */
    private fun selectRadioButton(selectedButton: RadioButton, buttonList: List<RadioButton>) {
        selectedButton.isChecked = true
        buttonList.forEach { button ->
            if (button != selectedButton) button.isChecked = false
        }
    }

    private fun setupSpinnerListeners(
        radioButtons: List<RadioButton>,
        hourValues: List<Int>,
        hourAdapter: SleepTimerCustomTimeAdapter,
        minuteValues: List<Int>,
        minutesAdapter: SleepTimerCustomTimeAdapter
    ) {
        bindingOf.sleepTimerHours.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A null tag means no baseline has been recorded yet. A tag equal to position
                // means the callback repeats the current selection. Only a real change by the user
                // gets past this check.
                if (bindingOf.sleepTimerHours.tag != null && bindingOf.sleepTimerHours.tag as Int != position) {
                    (getPresenter() as SleepTimerPresenter).selectedHours = hourValues[position]
                    hourAdapter.apply { setSelectedPosition(position) }
                    (bindingOf.sleepTimerMinutes.adapter as SleepTimerCustomTimeAdapter).apply {
                        // Minute zero is available only when hours is 0, because the enabled flag
                        // takes position == 0.
                        setMinuteValuesEnabled(position == 0) // if hours equals 0 we want to disable the option of selecting 0 minutes
                    }
                    // Prevents a 0 h 0 min custom timer: if both are at position 0, minutes move
                    // to position 1, which is 1 minute.
                    if (bindingOf.sleepTimerMinutes.selectedItemPosition == 0 && position == 0) {
                        bindingOf.sleepTimerMinutes.setSelection(1)
                    }
                    // Equivalent to CUSTOM.ordinal; changing either spinner implicitly switches
                    // the dialog to the Custom option.
                    setTimerOption(SleepTimerOption.values().indexOf(SleepTimerOption.CUSTOM))
                    selectRadioButton(bindingOf.sleepTimerCustom, radioButtons)
                    // Tag is updated last, so a later callback for this same position is treated
                    // as a repeat.
                    bindingOf.sleepTimerHours.tag = position
                }
            }
        }

        bindingOf.sleepTimerMinutes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (bindingOf.sleepTimerMinutes.tag != null && bindingOf.sleepTimerMinutes.tag as Int != position) {
                    (getPresenter() as SleepTimerPresenter).selectedMinutes = minuteValues[position]
                    minutesAdapter.apply { setSelectedPosition(position) }
                    setTimerOption(SleepTimerOption.values().indexOf(SleepTimerOption.CUSTOM))
                    selectRadioButton(bindingOf.sleepTimerCustom, radioButtons)
                    bindingOf.sleepTimerMinutes.tag = position
                }
            }
        }
    }

    private fun setupSpinnerAdapters(view: View, radioButtons: List<RadioButton>, isFirstLoad: Boolean) {
        // Values start at 0 with step 1, so each value equals its spinner position (hours 0–9,
        // minutes 0–59).
        val hourValues = (0..9).toList()
        val hourOptions = hourValues.map { SleepTimerCustomTimeAdapter.Item(getString(R.string.sleep_timer_hours, it)) }
        val hourAdapter = SleepTimerCustomTimeAdapter(view.context, hourOptions, theme)

        bindingOf.sleepTimerHours.adapter = hourAdapter
        bindingOf.sleepTimerHours.background = ThemeUtils.spinnerBackground(theme.spinnerColor()).build()

        val minuteValues = (0..59).toList()
        val minuteOptions = minuteValues.map { SleepTimerCustomTimeAdapter.Item(getString(R.string.sleep_timer_minutes, it)) }
        val minutesAdapter = SleepTimerCustomTimeAdapter(view.context, minuteOptions, theme)
        bindingOf.sleepTimerMinutes.adapter = minutesAdapter
        bindingOf.sleepTimerMinutes.background = ThemeUtils.spinnerBackground(theme.spinnerColor()).build()
        // Initial minute availability follows the hours spinner's current position, which is 0
        // before any selection is applied.
        minutesAdapter.setMinuteValuesEnabled(bindingOf.sleepTimerHours.selectedItemPosition == 0)

        (getPresenter() as SleepTimerPresenter).timerLiveData.observe(viewLifecycleOwner) { shouldSelectDropdown: SleepTimerPresenter.CustomSleepSelection ->
            if (isFirstLoad) {
                // apply values from presenter
                val hourPosition = hourValues.indexOf(shouldSelectDropdown.hours)
                // Passing false applies the position without animation. Setting the tag to the
                // same position makes the listener treat the resulting callback as a repeat.
                bindingOf.sleepTimerHours.setSelection(hourPosition, false)
                bindingOf.sleepTimerHours.tag = hourPosition
                val minutePosition = minuteValues.indexOf(shouldSelectDropdown.minutes)
                bindingOf.sleepTimerMinutes.setSelection(minutePosition, false)
                bindingOf.sleepTimerMinutes.tag = minutePosition
            } else {
                // just apply existing values
                bindingOf.sleepTimerHours.tag = bindingOf.sleepTimerHours.selectedItemPosition
                // After recreation the spinners keep their restored positions. Only those
                // positions are recorded as the baseline, so presenter values do not overwrite
                // them.
                bindingOf.sleepTimerMinutes.tag = bindingOf.sleepTimerMinutes.selectedItemPosition
            }
        }

        // Listeners are attached after the adapters and observer are in place.
        setupSpinnerListeners(radioButtons, hourValues, hourAdapter, minuteValues, minutesAdapter)
    }

    /**
     * Reads the lateinit theme through applyThemeToButtons, so it must run after theme is assigned
     * in onViewCreated.
     */
    private fun setupRadioButtonClicks(): List<RadioButton> {
        val radioButtons = getRadioButtons()
        applyThemeToButtons(radioButtons)
        radioButtons.forEachIndexed { index, button ->
            button.setOnClickListener {
                setTimerOption(index)
                selectRadioButton(it as RadioButton, radioButtons)
            }
        }
        return radioButtons
    }

    /**
     * Stores a SleepTimerOption ordinal; the dialog writes this value on button clicks and spinner
     * changes.
     */
    fun setTimerOption(position: Int) {
        (getPresenter() as SleepTimerPresenter).savedTimer = position
    }

    fun applyThemeToButtons(radioButtons: List<RadioButton>) {
        radioButtons.forEach { button ->
            val buttonThemeToApply = ThemeUtils.radioButtonStyle(theme)
            ThemeApplier.applyTheme(button, buttonThemeToApply, theme.radioButtonColor())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ArmadilloSleepTimerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; bindingOf must not be used after this point.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in onViewCreated to restore the checked option after
        // recreation.
        outState.putInt("checked_radio_button_position", (getPresenter() as SleepTimerPresenter).savedTimer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the argument is absent, so hiding happens only when the arguments explicitly
        // report one chapter or fewer.
        val numberOfChapters: Int? = arguments?.takeIf { it.containsKey("number_of_chapters") }?.getInt("number_of_chapters")
        if (numberOfChapters != null && numberOfChapters <= 1) {
            DisplayUtils.hide(bindingOf.sleepTimerEndOfChapter)
        }

        val isPodcastEpisode = arguments?.getBoolean("is_podcast_episode", false) ?: false
        val isAutoplayEnabled: Boolean = arguments?.getBoolean("autoplay_enabled", false) ?: false
        // Podcast with autoplay shows End of episode. Podcast without autoplay shows neither end
        // option. Anything else shows End of chapter unless the book has one chapter or fewer.
        if (isPodcastEpisode && isAutoplayEnabled) {
            DisplayUtils.show(bindingOf.sleepTimerEndOfEpisode)
            DisplayUtils.hide(bindingOf.sleepTimerEndOfChapter)
            constrainSpinnerBelow(bindingOf.sleepTimerEndOfEpisode.id)
        } else if (isPodcastEpisode && !isAutoplayEnabled) {
            DisplayUtils.hide(bindingOf.sleepTimerEndOfChapter)
            DisplayUtils.hide(bindingOf.sleepTimerEndOfEpisode)
            constrainSpinnerBelow(bindingOf.sleepTimerCustom.id)
        } else if (numberOfChapters != null && numberOfChapters <= 1) {
            DisplayUtils.hide(bindingOf.sleepTimerEndOfEpisode)
            constrainSpinnerBelow(bindingOf.sleepTimerCustom.id)
        } else {
            DisplayUtils.show(bindingOf.sleepTimerEndOfChapter)
            DisplayUtils.hide(bindingOf.sleepTimerEndOfEpisode)
            constrainSpinnerBelow(bindingOf.sleepTimerEndOfChapter.id)
        }

        // Must precede the next two calls, which read the lateinit theme for button styling and
        // spinner adapters.
        theme = themeManager.getThemeSource(ThemeRequest.Builder.DEFAULT.build()).currentTheme()

        val radioButtons = setupRadioButtonClicks()
        // isFirstLoad is true only when there is no saved state, which decides whether presenter
        // values are pushed into the spinners.
        setupSpinnerAdapters(view, radioButtons, savedInstanceState == null)

        // For example, after a rotation with Custom checked, the saved CUSTOM ordinal wins over
        // the SleepTimer state. It is also written back to the presenter so savedTimer matches the
        // checked button.
        val selectedOption = savedInstanceState?.getInt("checked_radio_button_position") ?: getSelectedOptionPosition()
        (getPresenter() as SleepTimerPresenter).savedTimer = selectedOption

        selectRadioButton(radioButtons[selectedOption], radioButtons)
    }
}
