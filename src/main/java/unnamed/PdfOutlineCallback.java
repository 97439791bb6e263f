/*
 * Callback that receives an OutlinePagerAdapter and passes it, with the stored view-mode change
 * listener, to one of two static methods on PdfOutlineView chosen by the action code.
 */
package unnamed;

import com.pspdfkit.internal.C8;
import com.pspdfkit.ui.PdfOutlineView;
import com.pspdfkit.ui.documentinfo.OnDocumentInfoViewModeChangeListener;

public final class PdfOutlineCallback implements C8.a {
    public final int action;
    public final OnDocumentInfoViewModeChangeListener listener;

    public PdfOutlineCallback(OnDocumentInfoViewModeChangeListener onDocumentInfoViewModeChangeListener, int i) {
        this.action = i;
        this.listener = onDocumentInfoViewModeChangeListener;
    }

    @Override // com.pspdfkit.internal.C8.a
    public final void apply(Object obj) {
        int action = this.action;
        OnDocumentInfoViewModeChangeListener listener = this.listener;
        // The argument must be an OutlinePagerAdapter; anything else fails the cast with
        // ClassCastException.
        PdfOutlineView.OutlinePagerAdapter adapter = (PdfOutlineView.OutlinePagerAdapter) obj;
        // Action 0 selects the first static method; every other value selects the second.
        switch (action) {
            case 0:
                PdfOutlineView.r(listener, adapter);
                return;
            default:
                PdfOutlineView.b(listener, adapter);
                return;
        }
    }
}
