package unnamed

import android.widget.RelativeLayout
import com.solvirel.app.ui.contentstate.ContentStateViewWithDefaultBehavior
import component.SolvirelImageView

/** The views of the promo drawer (layout modules_container_promo_drawer). */
class PromoDrawerBinding(
    val root: RelativeLayout,
    val closeButton: SolvirelImageView,
    val contentState: ContentStateViewWithDefaultBehavior,
)
