package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

/** Loading drawables from resources (vector drawables included) and tinting them. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** A new drawable for the resource, or null when it cannot be loaded. */
    public static Drawable getResourceDrawable(Context context, @DrawableRes int drawableRes) {
        return AppCompatResources.getDrawable(context, drawableRes);
    }

    public static Drawable tint(Drawable drawable, @ColorInt int color) {
        return DrawableTint.tint(drawable, color);
    }

    /** The resource's drawable tinted with the colour; null when it cannot be loaded. */
    public static Drawable getTintedDrawable(@DrawableRes int drawableRes, Context context, @ColorInt int color) {
        return DrawableTint.tint(getResourceDrawable(context, drawableRes), color);
    }
}
