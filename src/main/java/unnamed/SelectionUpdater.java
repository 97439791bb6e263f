package unnamed;

import com.solvirel.external.epubviewer.SelectionModeChangedListener;
import com.solvirel.presentation.document.epub.EpubWebview;

/**
 * Posted on the next animation frame while a selection handle is dragged (kind 1): at most one
 * update a frame. It lets the next move post again and tells the listener the handles moved, so
 * the selection follows them.
 */
public final class SelectionUpdater implements Runnable {
    public final EpubWebview webview;
    public final int kind;

    public SelectionUpdater(EpubWebview webview, int kind) {
        this.webview = webview;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            webview.handlesShown = false;
            SelectionModeChangedListener listener = webview.selectionListener;
            if (listener != null) {
                listener.onUpdateSelectionHandles();
            }
        }
    }
}
