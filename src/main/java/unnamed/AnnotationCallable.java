/*
 * Defers one of four static D0 calls, chosen by kind, until call() runs, handing each the stored
 * target and annotation and returning that call's result unchanged.
 */
package unnamed;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.internal.D0;

import java.util.concurrent.Callable;

public final class AnnotationCallable implements Callable {
    /**
     * Values 0, 1 and 2 each pick their own branch in call(); every other value, negatives
     * included, takes the default branch.
     */
    public final int kind;
    public final D0 target;
    public final Annotation annotation;

    public AnnotationCallable(D0 d0, Annotation annotation, int i) {
        this.kind = i;
        this.target = d0;
        this.annotation = annotation;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int i = this.kind;
        Annotation annotation = this.annotation;
        D0 d0 = this.target;
        switch (i) {
            case 0:
                return D0.B(d0, annotation);
            case 1:
                return D0.j(d0, annotation);
            case 2:
                return D0.q(d0, annotation);
            default:
                return D0.p(d0, annotation);
        }
    }
}
