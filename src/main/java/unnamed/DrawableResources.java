package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Drawables by resource id, vectors included. */
public final class DrawableResources {
    private DrawableResources() {
    }

    public static Drawable getResourceDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
