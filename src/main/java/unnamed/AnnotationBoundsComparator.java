package unnamed;

import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;

import kotlin.jvm.functions.Function2;

/**
 * Compares two annotations through i0.b, using the stored bounds and threshold. Both arguments
 * must be Annotation, or the cast throws.
 */
public final class AnnotationBoundsComparator implements Function2 {
    public final float threshold;
    public final RectF bounds;

    public AnnotationBoundsComparator(RectF rectF, float f) {
        this.threshold = f;
        this.bounds = rectF;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return com.pspdfkit.internal.i0.b(this.threshold, this.bounds, (Annotation) obj, (Annotation) obj2);
    }
}
