package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

/**
 * The androidx ContextCompat calls the app makes, under the name its files use. Each one is
 * androidx.core.content.ContextCompat's.
 */
public final class ContextCompat {
    private ContextCompat() {
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int id) {
        return androidx.core.content.ContextCompat.getColorStateList(context, id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}
