/*
 * Adapts an nb instance to the Predicate and Consumer2 callback interfaces. test passes every
 * value to one static check. accept picks one of five static handlers by kind and first casts the
 * value to the type that handler takes.
 */
package unnamed;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.forms.SignatureFormElement;
import com.pspdfkit.internal.nb;

import java.util.List;

public final class FormElementDispatcher implements Predicate, Consumer2 {
    public final int kind;
    public final nb owner;

    public FormElementDispatcher(nb owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // Kinds 1 to 4 have fixed handlers; any other kind, including 0, reaches the default list
        // handler.
        switch (this.kind) {
            case 1:
                nb.g(this.owner, (Annotation) value);
                break;
            case 2:
                nb.k(this.owner, (List) value);
                break;
            case 3:
                nb.j(this.owner, (SignatureFormElement) value);
                break;
            case 4:
                nb.l(this.owner, (List) value);
                break;
            default:
                nb.m(this.owner, (List) value);
                break;
        }
    }

    @Override
    public boolean test(Object value) {
        return nb.d(this.owner, (FormElement) value);
    }
}
