/*
 * One object that implements several PdfFragment callback interfaces, each forwarding to a static
 * PdfFragment method with the stored fragment as the first argument. The kind field chooses the
 * target method in accept, b and a(Ib.b). The long-press, password and a(DocumentView) callbacks
 * ignore kind. Each branch casts the incoming value to the type it expects, so a kind paired with
 * the wrong callback fails with ClassCastException.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.ImageDocument;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.listeners.OnDocumentLongPressListener;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.PdfPasswordView;

import java.util.List;

public final class PdfFragmentListener implements OnDocumentLongPressListener, ActionObserver2, Ib.d, PdfPasswordView.OnPasswordSubmitListener, Ib.c {
    /**
     * In accept, kinds 1, 3, 5, 6, 7 and 8 have their own branch and any other kind goes to g0
     * with a Throwable. In b, kind 10 means an ImageDocument and anything else a PdfDocument. In
     * a(Ib.b), kind 2 goes to c1 and anything else to h1.
     */
    public final int kind;
    public final PdfFragment fragment;

    public PdfFragmentListener(PdfFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override  // Ib.c
    public void a(Ib.b event) {
        int kind = this.kind;
        PdfFragment fragment = this.fragment;
        switch(kind) {
            case 2: {
                PdfFragment.c1(fragment, event);
                return;
            }
            default: {
                PdfFragment.h1(fragment, event);
            }
        }
    }

    @Override  // Ib.d
    public void a(DocumentView documentView) {
        PdfFragment.B(this.fragment, documentView);
    }

    @Override  // ActionObserver2
    public void accept(Object value) {
        int kind = this.kind;
        PdfFragment fragment = this.fragment;
        switch(kind) {
            case 1: {
                PdfFragment.Z(fragment, ((List)value));
                return;
            }
            case 3: {
                PdfFragment.S0(fragment, ((Throwable)value));
                return;
            }
            case 5: {
                PdfFragment.n(fragment, ((Integer)value));
                return;
            }
            case 6: {
                PdfFragment.C(fragment, ((Throwable)value));
                return;
            }
            case 7: {
                PdfFragment.u(fragment, ((Throwable)value));
                return;
            }
            case 8: {
                // Kind 8 is the only branch that calls a public fragment method, passing the value
                // on as the selected form element.
                fragment.setSelectedFormElement(((FormElement)value));
                return;
            }
            default: {
                PdfFragment.g0(fragment, ((Throwable)value));
            }
        }
    }

    /**
     * Receives a loaded document or an error; kind decides whether the document is cast to
     * ImageDocument or to PdfDocument.
     */
    public void b(Object document, Throwable error) {
        int kind = this.kind;
        PdfFragment fragment = this.fragment;
        switch(kind) {
            case 10: {
                PdfFragment.a0(fragment, ((ImageDocument)document), error);
                return;
            }
            default: {
                PdfFragment.a1(fragment, ((PdfDocument)document), error);
            }
        }
    }

    @Override  // com.pspdfkit.listeners.OnDocumentLongPressListener
    public boolean onDocumentLongPress(PdfDocument document, int pageIndex, MotionEvent event, PointF point, Annotation annotation) {
        // T's boolean result is passed back as this listener's answer to the long press.
        return PdfFragment.T(this.fragment, document, pageIndex, event, point, annotation);
    }

    @Override  // com.pspdfkit.ui.PdfPasswordView$OnPasswordSubmitListener
    public void onPasswordSubmit(PdfPasswordView passwordView, String password) {
        PdfFragment.J0(this.fragment, passwordView, password);
    }
}
