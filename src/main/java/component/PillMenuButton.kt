/*
 * A TextView pill that summarizes a list of toggles: assigning items recomputes the text, selected
 * state and text appearance from how many are checked. None checked shows title. One or two show
 * their labels, cut by TextLimits.truncate to 20 and ended with an ellipsis when cut. More than
 * two show title with a count. The end compound drawable is tinted with the text colors at
 * construction.
 */
package component

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.TextView
import com.solvirel.app.reader0.docs.R
import unnamed.TextLimits
import unnamed.Toggle
import unnamed.TintUtils

class PillMenuButton : TextView {
    /**
     * Read only when items is assigned, so changing title alone does not update the text.
     */
    var title: CharSequence = ""

    var items: List<Toggle> = emptyList()
        set(value) {
            field = value

            val selected = value.filter { it.isChecked }
            when (selected.size) {
                0 -> {
                    setText(title)
                    isSelected = false
                    setTextAppearance(R.style.PillButton_Toggle)
                }
                1 -> {
                    val text =
                        selected[0].label
                    setText(SpannableString.valueOf(SpannableStringBuilder(TextLimits.truncate(20, text)).apply {
                        // The ellipsis is added only when truncate shortened the text; e.g. a
                        // 25-character label cut to 20 shows 21 characters.
                        if (length < text.length) {
                            append(
                                "…"
                            )
                        }
                    }))
                    isSelected = true
                    setTextAppearance(R.style.PillButton_Toggle_Selected)
                }

                2 -> {
                    // Both labels go into one formatted string first, and the limit applies to
                    // that whole result.
                    val text =
                        context.getString(
                            R.string.pill_menu_two_selected,
                            selected[0].label,
                            selected[1].label
                        )
                    setText(SpannableString.valueOf(SpannableStringBuilder(TextLimits.truncate(20, text)).apply {
                        if (length < text.length) {
                            append(
                                "…"
                            )
                        }
                    }))
                    isSelected = true
                    setTextAppearance(R.style.PillButton_Toggle_Selected)
                }

                else -> {
                    // Three or more selections show a count instead of labels, and this text is
                    // not truncated.
                    setText(
                        context.getString(
                            R.string.pill_menu_many_selected,
                            title,
                            selected.size
                        )
                    )
                    isSelected = true
                    setTextAppearance(R.style.PillButton_Toggle_Selected)
                }
            }
        }

    /**
     * Each constructor tints after super has read the XML attributes, so the drawables from the
     * layout are the ones tinted.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        applyTint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyTint()
    }

    constructor(context: Context) : super(context) {
        applyTint()
    }

    /**
     * Only the end drawable is tinted with the text colors (index 2 of left, top, right,
     * bottom). This runs only in the constructors, so drawables set later keep their own colors.
     */
    private fun applyTint() {
        setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1],
            TintUtils.tinted(compoundDrawables[2], textColors),
            compoundDrawables[3]
        )
    }
}
