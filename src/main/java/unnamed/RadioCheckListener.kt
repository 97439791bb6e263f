package unnamed

import android.widget.CompoundButton
import androidx.core.widget.TextViewCompat
import component.RadioButtonList

/**
 * Keeps a RadioButtonList item in step with its button: stores the checked state, gives the
 * button the list's checked or unchecked style, and tells the list's listener when an item
 * becomes checked.
 */
class RadioCheckListener(
    private val item: RadioItem,
    private val list: RadioButtonList,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        item.checked = isChecked
        TextViewCompat.setTextAppearance(button, if (isChecked) list.checkedStyle else list.uncheckedStyle)
        if (isChecked) {
            list.onChangeListener?.consume(list.items)
        }
    }
}
