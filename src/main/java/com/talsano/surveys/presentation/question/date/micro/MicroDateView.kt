/*
 * Lets the user pick a date with day, month and year wheels, plus an optional comment field.
 * setBindingData copies the given date into calendar, fills each wheel from it, and wires wheel
 * callbacks that move calendar by the step between the old and new values. Month and year changes
 * then rebuild the day wheel, because the month length may change. The wheels ignore data until
 * setupView, called from applyColorScheme, has created their adapters, so applyColorScheme must
 * run before setBindingData.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.widgets.MicroTalsanoCommentField
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import styling.ColorUtils
import com.solvirel.app.reader0.docs.R

internal class MicroDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defAttrs: Int = 0
) : FrameLayout(context, attrs, defAttrs) {

    private val monthFormat = SimpleDateFormat("LLLL", Locale.getDefault())
    private val dayWheel: MicroWheelPickerView
    private val monthWheel: MicroWheelPickerView
    private val commentField: MicroTalsanoCommentField
    private val yearWheel: MicroWheelPickerView
    private val pickerBackground: View
    /**
     * Starts on the first day of the first month, so the twelve successive additions in monthNames
     * visit each month once, in order.
     */
    private val referenceCalendar: Calendar = Calendar.getInstance().apply {
        set(Calendar.YEAR, 2020)
        set(Calendar.MONTH, 0)
        set(Calendar.DAY_OF_MONTH, 1)
    }

    // Localized month names, taken by formatting each month of a reference year in turn.
    private val monthNames = (1..12).map {
        // apply formats first and only then advances, so entry 0 is the first month and indexes
        // match Calendar.MONTH values; setupMonthWheel and the month listener rely on this.
        monthFormat.format(referenceCalendar.time).apply {
            referenceCalendar.add(Calendar.MONTH, 1)
        }
    }

    /**
     * Holds the picked date and is updated each time a wheel settles on a new value.
     */
    var calendar: Calendar = Calendar.getInstance(Locale.getDefault())
        private set

    init {
        val root = View.inflate(context, R.layout.micro_date_view, this)
        dayWheel = root.findViewById(R.id.microDateDayWheel)
        monthWheel = root.findViewById(R.id.microDateMonthWheel)
        yearWheel = root.findViewById(R.id.microDateYearWheel)
        pickerBackground = root.findViewById(R.id.microDatePickerBackground)
        commentField = root.findViewById(R.id.microDateCommentField)
    }

    private fun bindComment(bindingData: BindingData, onCommentChanged: (String) -> Unit) {
        commentField.setLabel(bindingData.commentLabel)
        commentField.setInputHint(bindingData.commentHint)

        commentField.isVisible = bindingData.isCommentAvailable
        commentField.bind(
            bindingData.comment,
            onCommentChanged
        )
    }

    /**
     * Called after a month or year change, when the number of days may differ, for example 28 or
     * 29 in February. It rebuilds the day list from the actual maximum and reselects the current
     * day.
     */
    private fun populateDayWheel() {
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val days = (1..maxDays).map { it.toString() }
        dayWheel.setWheelData(days)
        dayWheel.setNewValue(calendar.get(Calendar.DAY_OF_MONTH).toString())
    }

    /**
     * Moves the field by the difference rather than setting it; for example, month 0 to 2 adds 2.
     * Calendar.add keeps the day within the new month, so day 31 moved into a 30-day month becomes
     * 30.
     */
    private fun adjustCalendarField(currentValue: Int, newValue: Int, field: Int) {
        val offset = newValue - currentValue
        calendar.add(field, offset)
    }

    private fun setupDayWheel(listener: (String) -> Unit) {
        val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val days = (1..maxDays).map { it.toString() }

        dayWheel.setWheelData(days)
        dayWheel.setNewValue(calendar.get(Calendar.DAY_OF_MONTH).toString())
        dayWheel.onValueChanged = listener
    }

    private fun setupMonthWheel(listener: (String) -> Unit) {
        monthWheel.setWheelData(monthNames)
        val currentMonth = monthNames[calendar.get(Calendar.MONTH)]
        monthWheel.setNewValue(currentMonth)
        monthWheel.onValueChanged = listener
    }

    private fun setupYearWheel(listener: (String) -> Unit) {
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        // Offers 101 years, eighty before the current year to twenty after it, regardless of the
        // bound date.
        val years = (currentYear - 80..currentYear + 20).map { it.toString() }
        yearWheel.setWheelData(years)
        yearWheel.setNewValue(calendar.get(Calendar.YEAR).toString())
        yearWheel.onValueChanged = listener
    }

    fun applyColorScheme(colorScheme: MicroColorScheme) {
        val colorFilter = BlendModeColorFilterCompat
            .createBlendModeColorFilterCompat(
                ColorUtils.withOpacity(colorScheme.answer, MicroColorControlOpacity.DatePickerOverlay.opacityValue),
                BlendModeCompat.SRC_IN
            )
        // Tints the picker background with the answer color at the date-picker overlay opacity.
        pickerBackground.background.colorFilter = colorFilter

        dayWheel.setupView(colorScheme)
        monthWheel.setupView(colorScheme)
        yearWheel.setupView(colorScheme)

        commentField.applyColorScheme(colorScheme)
    }

    fun setBindingData(data: BindingData, onCommentChanged: (String) -> Unit) {
        // A null date keeps what calendar already holds, which starts as the current date.
        data.selectedDate?.let {
            calendar.time = it
        }
        setupDayWheel { newValue ->
            adjustCalendarField(calendar.get(Calendar.DAY_OF_MONTH), newValue.toInt(), Calendar.DAY_OF_MONTH)
        }
        setupMonthWheel { newMonthName ->
            val newMonth = monthNames.indexOf(newMonthName)
            adjustCalendarField(calendar.get(Calendar.MONTH), newMonth, Calendar.MONTH)
            populateDayWheel()
        }
        setupYearWheel { value ->
            adjustCalendarField(calendar.get(Calendar.YEAR), value.toInt(), Calendar.YEAR)
            populateDayWheel()
        }

        bindComment(data, onCommentChanged)
    }

    data class BindingData(
        val selectedDate: Date?,
        val isCommentAvailable: Boolean,
        val commentLabel: String,
        val comment: String,
        val commentHint: String,
    )
}
