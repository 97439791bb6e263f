/*
 * Extends constraint-layout params with per-child transform values, defaulting to the identity:
 * alpha and both scales 1, translations, rotations, pivots and elevation 0, custom transform off.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TransformLayoutParams extends ConstraintLayout.LayoutParams {
    public float alpha;
    public boolean useCustomTransform;
    public float translationX;
    public float translationY;
    public float rotation;
    public float rotationX;
    public float scaleX;
    public float scaleY;
    public float pivotX;
    public float pivotY;
    public float rotationY;
    public float rotationZ;
    public float elevation;

    public TransformLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so width and height wrap content.
        super(-2, -2);
        this.alpha = 1.0f;
        this.useCustomTransform = false;
        this.translationX = 0.0f;
        this.translationY = 0.0f;
        this.rotation = 0.0f;
        this.rotationX = 0.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.pivotX = 0.0f;
        this.pivotY = 0.0f;
        this.rotationY = 0.0f;
        this.rotationZ = 0.0f;
        this.elevation = 0.0f;
    }

    public TransformLayoutParams(Context context, AttributeSet attributeSet) {
        // Only alpha and the scales need setting; the rest keep Java's defaults of 0 and false,
        // matching the no-argument constructor.
        super(context, attributeSet);
        this.alpha = 1.0f;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
    }
}
