/*
 * A FrameLayout that clips its content to an outline from RoundedOutlineProvider, reading
 * cornerRadius and side from styled attributes in init.
 */
package component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.solvirel.app.reader0.docs.R
import unnamed.RoundedOutlineProvider
import unnamed.ViewStyleables

class RoundedFrameLayout @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    var cornerRadius: Float = context.resources.getDimension(R.dimen.rounded_frame_layout_default_corner_radius)
    var side: String? = null
        set(side) {
            field = side
            // Every assignment installs a new outline provider, including the one made from
            // attributes during init.
            outlineProvider = RoundedOutlineProvider(2, this)
        }

    init {
        val attributes = getContext().obtainStyledAttributes(attrs, ViewStyleables.RoundedFrameLayout, 0, 0)
        try {
            // The resource default stays when the attribute is absent, while side may end up null.
            cornerRadius = attributes.getDimension(0, cornerRadius)
            side = attributes.getString(1)
        } finally {
            attributes.recycle()
        }
        clipToOutline = true
    }
}
