package unnamed

import android.view.View
import com.solvirel.app.ui.GenericTooltip

/** A tooltip's close button: runs the tooltip's close action (which takes the tooltip away). */
class TooltipCloseListener(
    private val onClose: () -> Unit,
    @JvmField val tooltip: GenericTooltip,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClose()
    }
}
