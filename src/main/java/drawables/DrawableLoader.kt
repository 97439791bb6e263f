package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** Loads drawables (vector ones too, on every API level). */
object DrawableLoader {
    /** The drawable [resId] in [context]'s theme; null for 0 (no drawable set). */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
        if (resId == 0) null else AppCompatResources.getDrawable(context, resId)
}
