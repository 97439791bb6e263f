/*
 * Adapts a text selection mode listener to the Ib.c callback. Each call to a forwards the listener
 * and the document view to one of two static PdfFragment methods, chosen by kind.
 */
package unnamed;

import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;

public final class TextSelectionModeListenerAdapter implements Ib.c {
    public final int kind;
    public final TextSelectionManager.OnTextSelectionModeChangeListener listener;

    public TextSelectionModeListenerAdapter(TextSelectionManager.OnTextSelectionModeChangeListener onTextSelectionModeChangeListener, int i) {
        this.kind = i;
        this.listener = onTextSelectionModeChangeListener;
    }

    @Override // com.pspdfkit.internal.Ib.c
    public final void a(DocumentView documentView) {
        int i = this.kind;
        TextSelectionManager.OnTextSelectionModeChangeListener listener = this.listener;
        switch (i) {
            // Kind 0 goes to q; every other value, negatives included, goes to f1.
            case 0:
                PdfFragment.q(listener, documentView);
                return;
            default:
                PdfFragment.f1(listener, documentView);
                return;
        }
    }
}
