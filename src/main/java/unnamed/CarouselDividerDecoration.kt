package unnamed

import android.content.Context
import androidx.annotation.DrawableRes

/** The thin divider between two carousels that follow each other. */
class CarouselDividerDecoration(context: Context, @DrawableRes drawableRes: Int, condition: CarouselDividerCondition) :
    ModuleDividerDecoration(context, drawableRes, condition)
