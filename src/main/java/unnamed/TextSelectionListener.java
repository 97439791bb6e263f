/*
 * Reacts to PDF text selection changes in PDFViewFragment before they apply. When a selection
 * appears, it starts the support action mode once, hides the overlay and shows the action bar. It
 * then places the fragment's selection popup under the lowest selected text block. A null
 * selection passes null text to the popup and finishes the action mode, and
 * onAfterTextSelectionChange does nothing.
 */
package unnamed;

import android.graphics.RectF;

import androidx.appcompat.app.AppCompatActivity;

import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.ui.special_mode.manager.TextSelectionManager;
import com.solvirel.app.viewer.PDFViewFragment;

public final class TextSelectionListener implements TextSelectionManager.OnTextSelectionChangeListener {
    public final PDFViewFragment fragment;

    public TextSelectionListener(final PDFViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAfterTextSelectionChange(final TextSelection textSelection, final TextSelection textSelection2) {
    }

    @Override
    public final boolean onBeforeTextSelectionChange(final TextSelection textSelection, final TextSelection textSelection2) {
        // Without a PDF fragment there is no view projection to place the popup, so the change is
        // logged and false is returned.
        if (this.fragment.pdfFragment == null) {
            LogHelper.fatal("Solvirel-PDF", "Can't handle text selection change because PDF fragment is null");
            return false;
        }
        if (textSelection == null) {
            this.fragment.selectionPopup.show(null, 0, true);
            PDFViewFragment.finishActionMode(this.fragment.actionMode);
            return true;
        }
        // The action mode is started only for the first selection, and later changes reuse it. It
        // is stored last, after the overlay, action bar and start callback.
        if (this.fragment.actionMode == null) {
            final MultiHolder holder0 = new MultiHolder(4, this.fragment);
            final ShareActionHandler startSupportActionMode = ((AppCompatActivity)this.fragment.getActivity()).startSupportActionMode(holder0);
            if (this.fragment.isOverlayShown()) {
                this.fragment.hideOverlay();
            }
            UiUtilsKt.showActionBar(this.fragment.getActivity());
            this.fragment.onTextSelectionStarted();
            this.fragment.actionMode = startSupportActionMode;
        }
        // n tracks the largest bottom edge in view coordinates. It starts at 0, so with no blocks
        // the popup sits at just the offset.
        float n = 0.0f;
        for (final RectF block : textSelection.textBlocks) {
            final RectF rectF = new RectF(block);
            // Each block is copied before projection, so the selection's own rectangles keep their
            // page coordinates.
            this.fragment.pdfFragment.getViewProjection().toViewRect(rectF, textSelection.pageIndex);
            if (rectF.bottom > n) {
                n = rectF.bottom;
            }
        }
        // For example, bottoms 120.4 and 310.7 with offset 24 give (int)310.7 + 24 = 334. The last
        // argument is true only when no selection is pending, and the pending one is cleared
        // afterwards.
        this.fragment.selectionPopup.show(textSelection.text, (int)n + this.fragment.selectionPopupOffset, this.fragment.pendingSelection == null);
        this.fragment.pendingSelection = null;
        return true;
    }
}
