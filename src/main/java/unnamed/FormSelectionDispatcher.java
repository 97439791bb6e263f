/*
 * Adapts a form element selection listener to the Ib.c callback. a(DocumentView) hands the
 * listener and the view to one of two static PdfFragment methods chosen by kind: kind 0 uses b1,
 * and any other value uses M0.
 */
package unnamed;

import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.manager.FormManager;

public final class FormSelectionDispatcher implements Ib.c {
    public final int kind;
    public final FormManager.OnFormElementSelectedListener listener;

    public FormSelectionDispatcher(FormManager.OnFormElementSelectedListener onFormElementSelectedListener, int i) {
        this.kind = i;
        this.listener = onFormElementSelectedListener;
    }

    @Override
    public final void a(DocumentView documentView) {
        int i = this.kind;
        FormManager.OnFormElementSelectedListener onFormElementSelectedListener = this.listener;
        switch (i) {
            case 0:
                PdfFragment.b1(onFormElementSelectedListener, documentView);
                return;
            default:
                PdfFragment.M0(onFormElementSelectedListener, documentView);
                return;
        }
    }
}
