/*
 * Adapts a PdfDocumentCheckpointer to observer and mapper callbacks by forwarding each value to
 * one of its static helpers. The mapper helper is chosen by variant.
 */
package unnamed;

import com.pspdfkit.document.checkpoint.PdfDocumentCheckpointer;

public final class CheckpointerCallback implements ActionObserver2, ValueMapper {
    // Selects which checkpointer handler apply forwards to.
    public final int variant;
    public final PdfDocumentCheckpointer checkpointer;

    public CheckpointerCallback(PdfDocumentCheckpointer pdfDocumentCheckpointer, int i) {
        this.variant = i;
        this.checkpointer = pdfDocumentCheckpointer;
    }

    @Override // unnamed.ActionObserver2
    public void accept(Object obj) {
        // The value is cast to SubscriptionLike, so other types throw ClassCastException.
        PdfDocumentCheckpointer.f(this.checkpointer, (SubscriptionLike) obj);
    }

    @Override // unnamed.ValueMapper
    public Object apply(Object obj) {
        int i = this.variant;
        PdfDocumentCheckpointer pdfDocumentCheckpointer = this.checkpointer;
        // Variant 1 expects a Boolean and uses e. Any other variant expects a Long and uses h, so
        // a mismatched type throws ClassCastException.
        switch (i) {
            case 1:
                return PdfDocumentCheckpointer.e(pdfDocumentCheckpointer, (Boolean) obj);
            default:
                return PdfDocumentCheckpointer.h(pdfDocumentCheckpointer, (Long) obj);
        }
    }
}
