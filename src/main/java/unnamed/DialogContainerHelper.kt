package unnamed

import android.view.View
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Fits a drawer shown in a bottom sheet: the sheet may grow up to the screen minus the status
 * bar, the scrolling part shrinks first so the call-to-action area stays in view, and the sheet
 * opens at defaultHeight (fully expanded when expand is set).
 */
class DialogContainerHelper(
    private val dialog: BottomSheetDialog,
    private val statusBarHeight: Int,
    ctaContainer: View,
    scrollView: NestedScrollView,
    defaultHeight: Float,
    private val expand: Boolean,
) : ViewContainerHelper(ctaContainer, scrollView, defaultHeight) {

    override fun attach() {
        val behavior: BottomSheetBehavior<*> = dialog.behavior
        behavior.peekHeight = defaultHeight.toInt()
        behavior.skipCollapsed = expand
        if (expand) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        super.attach()
    }

    override fun availableHeight(): Float {
        val screenHeight = scrollView.resources.displayMetrics.heightPixels
        return (screenHeight - statusBarHeight).toFloat()
    }
}
