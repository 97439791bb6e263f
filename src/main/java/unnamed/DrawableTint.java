package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tinting of drawables. The drawable is mutated first, so the tint stays on this copy and does not
 * reach other users of the same resource. A null drawable gives null.
 */
public final class DrawableTint {
    private DrawableTint() {
    }

    /** The drawable tinted with one colour in every state. */
    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        return tinted(drawable, ColorStateList.valueOf(color));
    }

    /** The drawable tinted with a colour state list; a null list removes the tint. */
    public static Drawable tinted(Drawable drawable, ColorStateList tint) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }

    /** Same as {@link #tinted}; with a null tint the drawable is returned as it is. */
    public static Drawable wrapWithTint(Drawable drawable, ColorStateList tint) {
        if (tint == null) {
            return drawable;
        }
        return tinted(drawable, tint);
    }
}
