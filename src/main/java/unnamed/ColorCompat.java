package unnamed;

import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

/** Colour resources resolved against the context's theme. */
public final class ColorCompat {
    private ColorCompat() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }
}
