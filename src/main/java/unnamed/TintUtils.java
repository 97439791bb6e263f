package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

/** Colour state lists for pressable, selectable views and tinting with them. */
public final class TintUtils {
    private static final int[][] STATES = {
            {android.R.attr.state_pressed},
            {android.R.attr.state_selected},
            {},
    };

    private TintUtils() {
    }

    /**
     * A list giving pressed when the view is pressed, selected when it is selected and normal
     * otherwise. Pressed wins over selected.
     */
    public static ColorStateList colorStateListOf(@ColorInt int normal, @ColorInt int pressed, @ColorInt int selected) {
        return new ColorStateList(STATES, new int[]{pressed, selected, normal});
    }

    public static ColorStateList createColorStateList(@ColorInt int normal, @ColorInt int pressed, @ColorInt int selected) {
        return colorStateListOf(normal, pressed, selected);
    }

    public static Drawable tinted(Drawable drawable, ColorStateList tint) {
        return DrawableTint.tinted(drawable, tint);
    }

    public static Drawable tintDrawable(Drawable drawable, @ColorInt int color) {
        return DrawableTint.tint(drawable, color);
    }
}
