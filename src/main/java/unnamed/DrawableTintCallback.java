/*
 * Drawable tint callback whose behaviour is chosen by kind. Kind 0 tints the drawable from a
 * MaterialCheckBox's ColorStateList, either as a whole list or as the single colour for the box's
 * current state. Any other kind hands the drawable to a runnable posted on a typing indicator
 * view.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.checkbox.MaterialCheckBox;

import zendesk.classic.messaging.ui.TypingIndicatorView;

public final class DrawableTintCallback extends DrawableAnimationCallback {
    /**
     * 0 means view is a MaterialCheckBox. Any other value means a TypingIndicatorView; a mismatch
     * fails the cast.
     */
    public final int kind;
    public final View view;

    public DrawableTintCallback(View view, int i) {
        super();
        this.kind = i;
        this.view = view;
    }

    @Override
    public final void applyTint(Drawable drawable) {
        switch (this.kind) {
            case 0:
                // When field k is null the drawable keeps its existing tint.
                ColorStateList colorStateList = ((MaterialCheckBox) this.view).k;
                if (colorStateList != null) {
                    drawable.setTintList(colorStateList);
                    return;
                }
                return;
            default:
                ((TypingIndicatorView) this.view).post(new DeferredRunnable(15, drawable));
                return;
        }
    }

    @Override
    public void applyTintForState(Drawable drawable) {
        switch (this.kind) {
            case 0:
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.view;
                ColorStateList colorStateList = materialCheckBox.k;
                if (colorStateList != null) {
                    // The state array in field o selects the colour; states the list does not
                    // cover fall back to its default colour.
                    drawable.setTint(colorStateList.getColorForState(materialCheckBox.o, colorStateList.getDefaultColor()));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
