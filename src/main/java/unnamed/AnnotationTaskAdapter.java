/*
 * Bundles three callbacks that forward to static g1 methods with the stored owner. accept picks
 * one of two methods by kind, while apply and test ignore kind and always call the same method.
 */
package unnamed;

import com.pspdfkit.annotations.Annotation;

import java.util.List;

public final class AnnotationTaskAdapter implements Consumer2, ItemPredicate, ItemFunction {
    public final int kind;
    public final com.pspdfkit.internal.g1 owner;

    public AnnotationTaskAdapter(com.pspdfkit.internal.g1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // unnamed.Consumer2
    public final void accept(Object obj) {
        com.pspdfkit.internal.g1 target = this.owner;
        // The cast throws ClassCastException for anything but a List; kind 0 takes the first
        // branch and every other value takes the second.
        List list = (List) obj;
        int i = this.kind;
        switch (i) {
            case 0:
                com.pspdfkit.internal.g1.c(target, list);
                return;
            default:
                com.pspdfkit.internal.g1.f(target, list);
                return;
        }
    }

    @Override // unnamed.ItemFunction
    public final Object apply(Object obj) {
        return com.pspdfkit.internal.g1.e(this.owner, (Annotation) obj);
    }

    @Override // unnamed.ItemPredicate
    public final boolean test(Object obj) {
        return com.pspdfkit.internal.g1.d(this.owner, (Annotation) obj);
    }
}
