/*
 * A horizontal widget that shows a switch between two icons, inflated in a themed context. Every
 * constructor inflates the layout and finds the three children. Constructors that receive
 * attributes then apply content descriptions, drawables and rotations from the styled attributes.
 * switchControlChecked reads and writes the switch state directly.
 */
package com.solvirel.app.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import com.solvirel.app.reader0.docs.R
import unnamed.LogHelper
import unnamed.ThumbnailStyleable

class DisplayOptionsSwitchWidget : LinearLayout {
    private lateinit var switchFirstIcon : ImageView
    private lateinit var switchSecondIcon : ImageView
    private lateinit var switchControl: SwitchCompat

    /**
     * There is no backing field; the value lives in the switch, so it is usable only after
     * bindViews.
     */
    var switchControlChecked: Boolean
        get() = switchControl.isChecked
        set(value) {
            switchControl.isChecked = value
        }

    /**
     * This constructor skips loadAttrs, so the icons keep whatever the inflated layout defines.
     */
    constructor(context: Context) : super(context) {
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bindViews()
        loadAttrs(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bindViews()
        loadAttrs(attrs, defStyleAttr)
    }

    fun bindViews() {
        // The wrapper applies DisplayOptionsSwitchTheme only to the inflated children, not to this
        // LinearLayout itself.
        val wrapper = ContextThemeWrapper(context, R.style.DisplayOptionsSwitchTheme)
        LayoutInflater.from(wrapper).inflate(R.layout.display_options_switch_widget, this, true)

        // The !! throws if the layout lacks any of these ids.
        switchControl = findViewById(R.id.displayOptionsSwitchControl)!!
        switchFirstIcon = findViewById(R.id.displayOptionsSwitchFirstIcon)!!
        switchSecondIcon = findViewById(R.id.displayOptionsSwitchSecondIcon)!!
    }

    fun loadAttrs(attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.theme
                .obtainStyledAttributes(attrs, ThumbnailStyleable.displayOptionsSwitchWidget, defStyleAttr, 0)
        // Indices 0 and 3 hold the content descriptions, 1 and 4 the drawables, and 2 and 5 the
        // rotations in degrees.
        try {
            val firstIconContentDescription = array.getString(0)
            val secondIconContentDescription = array.getString(3)
            val contents = listOf(firstIconContentDescription, secondIconContentDescription)

            // If either description is null or empty, the method logs and returns before changing
            // any icon; the finally block still recycles the array.
            for (content in contents) {
                if (TextUtils.isEmpty(content)) {
                    LogHelper.fatal("DisplayOptionsSwitchWidget", "loadAttrs with empty content description strings")
                    return
                }
            }
            switchFirstIcon.contentDescription = firstIconContentDescription
            switchSecondIcon.contentDescription = secondIconContentDescription

            val firstIconDrawable = AppCompatResources.getDrawable(context, array.getResourceId(1, 0))
            val secondIconDrawable = AppCompatResources.getDrawable(context, array.getResourceId(4, 0))
            // A null drawable stops the method after the descriptions have been set, leaving the
            // icons and rotations unchanged.
            if (firstIconDrawable == null || secondIconDrawable == null) {
                LogHelper.fatal("DisplayOptionsSwitchWidget", "loadAttrs with null drawable")
                return
            }
            switchFirstIcon.setImageDrawable(firstIconDrawable)
            switchSecondIcon.setImageDrawable(secondIconDrawable)
            switchFirstIcon.rotation = array.getFloat(2, 0f)
            switchSecondIcon.rotation = array.getFloat(5, 0f)
        } finally {
            array.recycle()
        }
    }
}
