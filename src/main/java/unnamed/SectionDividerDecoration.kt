package unnamed

import android.content.Context
import androidx.annotation.DrawableRes

/** The divider that closes the hero section at the top of a module list. */
class SectionDividerDecoration(context: Context?, @DrawableRes drawableRes: Int, condition: SectionDividerCondition) :
    ModuleDividerDecoration(context, drawableRes, condition)
