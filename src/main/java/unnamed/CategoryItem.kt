package unnamed

import android.view.View
import java.util.UUID

/**
 * One pill of a CategoriesCarouselView: the interest's title, its analytics id, the page view it
 * was shown in, and what a tap on it does.
 */
data class CategoryItem(
    val title: String,
    val analyticsId: String?,
    val pageViewUUID: UUID?,
    val onClick: View.OnClickListener?,
)
