/*
 * Drawable that draws its base content with a rectangle cut out of it. setBounds stores the
 * rectangle in the drawable's state, and drawContent excludes that area, drawing normally when the
 * rectangle is empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class ClipBoundsDrawable extends BaseDrawable {
    public static final int NO_FLAGS;
    public ClipDrawableState state;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Only a real change of coordinates updates the rectangle and requests a redraw, so repeated
     * calls with the same values cause no invalidation.
     */
    public final void setBounds(float left, float top, float right, float bottom) {
        RectF rect = this.state.clipRect;
        boolean changed = true;
        if(left == rect.left && top == rect.top && right == rect.right && bottom == rect.bottom) {
            changed = false;
        }

        if(changed) {
            rect.set(left, top, right, bottom);
            this.invalidateSelf();
        }
    }

    @Override  // BaseDrawable
    public final void drawContent(Canvas canvas) {
        if(this.state.clipRect.isEmpty()) {
            super.drawContent(canvas);
            return;
        }

        // The save and restore pair keeps the clip from affecting later drawing on the same
        // canvas.
        canvas.save();
        // From API 26 the helper clips out the rectangle; older levels get the same result with
        // the DIFFERENCE region op.
        if(Build.VERSION.SDK_INT >= 26) {
            ClipOutCompat.clipOut(canvas, this.state.clipRect);
        }
        else {
            canvas.clipRect(this.state.clipRect, Region.Op.DIFFERENCE);
        }

        super.drawContent(canvas);
        canvas.restore();
    }

    @Override  // BaseDrawable
    public final Drawable mutate() {
        // Each call gives this drawable a new state object built from the current state, and
        // returns this drawable.
        this.state = new ClipDrawableState(this.state);
        return this;
    }

    public ClipBoundsDrawable(BaseDrawableState drawableState) {
        super(drawableState);
    }
}
