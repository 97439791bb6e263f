/*
 * A RadioGroup that builds one AppCompatRadioButton per RadioItem whenever items is assigned,
 * replacing all earlier buttons. Each button is themed by checkedStyle or uncheckedStyle, chosen
 * by its item's checked flag. It reports changes to a RadioCheckListener that holds the item and
 * this group. Both constructors set right-to-left layout and read the two styles from attributes,
 * falling back to the defaults given here.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRadioButton
import com.solvirel.app.reader0.docs.R
import unnamed.ListConsumer
import unnamed.RadioCheckListener
import unnamed.RadioItem
import unnamed.ViewStyleables

class RadioButtonList : RadioGroup {

    var onChangeListener: ListConsumer? = null

    var title: CharSequence = ""
    /**
     * Setting a list removes every child first, so an empty list leaves the group with no buttons.
     */
    var items: List<RadioItem> = emptyList()
        set(items) {
            field = items
            removeAllViews()
            populateButtons(items)
        }

    @StyleRes
    var checkedStyle: Int = R.style.RadioButton_Checked
    @StyleRes
    var uncheckedStyle: Int = R.style.RadioButton_Unchecked

    constructor(context: Context) : super(context) {
        this.readStyleAttrs(null)
    }

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        this.readStyleAttrs(attrSet)
    }

    fun populateButtons(buttons: List<RadioItem>) {
        for ((i, buttonConfig) in buttons.withIndex()) {
            // The style is chosen once at creation, so a later change of checked state does not
            // restyle the button.
            val button = AppCompatRadioButton(ContextThemeWrapper(context, if (buttonConfig.checked) checkedStyle else uncheckedStyle))
            button.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            button.textDirection = View.TEXT_DIRECTION_LTR
            // Ids are list positions starting at 0, which lets the check call below select by
            // index.
            button.id = i
            button.text = buttonConfig.text
            button.tag = buttonConfig.tag
            button.isChecked = buttonConfig.checked
            button.setOnCheckedChangeListener(RadioCheckListener(buttonConfig, this))
            addView(button)
        }
        // indexOfFirst gives -1 when no item is checked, which clears the selection; items checked
        // false, true, false select id 1.
        this.check(buttons.indexOfFirst { it.checked })
    }

    fun readStyleAttrs(set: AttributeSet?) {
        this.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val attributes = this.context.obtainStyledAttributes(set, ViewStyleables.RadioButtonList, 0, 0)
        try {
            this.checkedStyle = attributes.getResourceId(0, this.checkedStyle)
            this.uncheckedStyle = attributes.getResourceId(1, this.uncheckedStyle)
        } finally {
            attributes.recycle()
        }
    }

    // Replaces the right padding with a fixed width
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        this.setPadding(paddingLeft, paddingTop, resources.getDimensionPixelSize(R.dimen.radio_checkbox_hack_width), paddingBottom)
        super.setLayoutParams(params)
    }

    companion object
}
