/*
 * Wraps a drawable resource id and loads the Drawable through ContextCompat using the application
 * instance, so no caller context is needed.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

import com.solvirel.app.SolvirelApp;

public final class DrawableResource extends TypedResource {

    public final int resId;

    public DrawableResource(int resId) {
        super(11);
        this.resId = resId;
    }

    public final Drawable loadDrawable() {
        Drawable drawable = ContextCompat.getDrawable(SolvirelApp.instance, this.resId);
        // getClass makes a null result from ContextCompat fail here with NullPointerException
        // instead of returning null.
        drawable.getClass();
        return drawable;
    }
}
