/*
 * Implements both listener interfaces by forwarding each callback, together with the stored
 * fragment and enabled flag, to a static PdfFragment method: an Ib.b value goes to x0 and a
 * DocumentView to M.
 */
package unnamed;

import com.pspdfkit.internal.Ib;
import com.pspdfkit.internal.views.document.DocumentView;
import com.pspdfkit.ui.PdfFragment;

public final class FragmentViewListener implements Ib.c, Ib.d {
    public final PdfFragment fragment;
    public final boolean enabled;

    public FragmentViewListener(PdfFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void a(Ib.b errorMessage) {
        PdfFragment.x0(this.fragment, this.enabled, errorMessage);
    }

    @Override
    public void a(DocumentView view) {
        PdfFragment.M(this.fragment, this.enabled, view);
    }
}
