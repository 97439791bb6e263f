package unnamed

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView

/**
 * Fits a drawer shown as a plain view (no bottom sheet): the scrolling part is given at most
 * defaultHeight minus the height of the call-to-action area under it, so the buttons always stay
 * in view; shorter content keeps its own height.
 */
open class ViewContainerHelper(
    protected val ctaContainer: View,
    protected val scrollView: NestedScrollView,
    protected val defaultHeight: Float,
) : ContainerHelper {

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { fit() }
    private var attached = false

    override fun attach() {
        if (attached) return
        attached = true
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        fit()
    }

    override fun detach() {
        if (!attached) return
        attached = false
        scrollView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /** Height the drawer may take in all, in pixels. */
    protected open fun availableHeight(): Float = defaultHeight

    private fun fit() {
        val content = scrollView.getChildAt(0) ?: return
        val maxScrollHeight = (availableHeight() - ctaContainer.height).toInt().coerceAtLeast(0)
        val wanted = if (content.height > maxScrollHeight) maxScrollHeight else android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        val params = scrollView.layoutParams ?: return
        if (params.height != wanted) {
            params.height = wanted
            scrollView.layoutParams = params
        }
    }
}
