/*
 * Adapts a FormManager form-element click listener to the Ib.c callback: on a, it hands the
 * listener and the DocumentView to one of two static PdfFragment methods chosen by mode.
 */
package unnamed;

import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.manager.FormManager;

public final class FormElementClickAdapter implements Ib.c {

    /**
     * 0 routes calls to PdfFragment.D; every other value routes them to PdfFragment.j1.
     */
    public final int mode;

    /**
     * The listener object.
     */
    public final FormManager.OnFormElementClickedListener listener;

    /**
     * Adapts the given listener.
     * @param listener The listener object.
     */
    public FormElementClickAdapter(FormManager.OnFormElementClickedListener listener, final int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void a(DocumentView documentView) {
        int mode = this.mode;
        FormManager.OnFormElementClickedListener onFormElementClickedListener = this.listener;
        switch(mode) {
            case 0: {
                // Returns here so mode 0 never reaches j1.
                PdfFragment.D(onFormElementClickedListener, documentView);
                return;
            }
            default: {
                PdfFragment.j1(onFormElementClickedListener, documentView);
            }
        }
    }
}
