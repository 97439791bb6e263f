/*
 * Renders a list of CheckBoxItem as check boxes and writes taps straight back into those items.
 * Assigning items rebuilds every box; each box's listener sets its item's checked flag in place
 * and then hands the whole current list to onChangeListener.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import unnamed.CheckBoxItem
import unnamed.ListConsumer

/**
 * A vertical list of check boxes, one per item. Checking or unchecking a box updates its item and
 * hands the whole item list to onChangeListener.
 */
class CheckBoxList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var onChangeListener: ListConsumer? = null

    var title: CharSequence = ""

    /**
     * Replacing the list drops all existing boxes and builds new ones.
     */
    var items: List<CheckBoxItem> = emptyList()
        set(items) {
            field = items
            removeAllViews()
            populateCheckBoxes(items)
        }

    init {
        orientation = VERTICAL
    }

    private fun populateCheckBoxes(items: List<CheckBoxItem>) {
        for (item in items) {
            val checkBox = AppCompatCheckBox(context)
            checkBox.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            checkBox.textDirection = View.TEXT_DIRECTION_LOCALE
            checkBox.text = item.text
            // The box carries its item's id as its tag.
            checkBox.tag = item.id
            // Set before the listener, so building the boxes reports nothing.
            checkBox.isChecked = item.checked
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                item.checked = isChecked
                // The listener receives this.items, the list whose items were just updated in
                // place, not a copy of one item.
                onChangeListener?.consume(this.items)
            }
            addView(checkBox)
        }
    }
}
