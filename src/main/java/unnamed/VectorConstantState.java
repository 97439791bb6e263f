/*
 * Wraps a drawable constant state so that every new drawable it makes is a bgi holding a
 * VectorDrawable from the delegate. Theme and configuration queries go straight to the delegate.
 * Each newDrawable overload calls the delegate's matching overload, casts the result to
 * VectorDrawable and stores it in the wrapper's field a.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class VectorConstantState extends Drawable.ConstantState {

    public final Drawable.ConstantState delegate;

    public VectorConstantState(Drawable.ConstantState constantState) {
        this.delegate = constantState;
    }

    @Override
    public final boolean canApplyTheme() {
        return this.delegate.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        sfi drawable = new bgi();
        // If the delegate returns any drawable other than a VectorDrawable, this cast throws
        // ClassCastException; the same holds for the two overloads below.
        drawable.a = (VectorDrawable) this.delegate.newDrawable();
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        sfi drawable = new bgi();
        drawable.a = (VectorDrawable) this.delegate.newDrawable(resources);
        return drawable;
    }

    @Override
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        sfi drawable = new bgi();
        drawable.a = (VectorDrawable) this.delegate.newDrawable(resources, theme);
        return drawable;
    }
}
