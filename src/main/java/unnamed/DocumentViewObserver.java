/*
 * A single observer class serves six different updates to one DocumentViewFragment. The kind fixed
 * at construction decides which update runs and what type the observed value is cast to. Cases 1
 * and 2 do nothing once the fragment's document has been released.
 */
package unnamed;

import com.solvirel.app.viewer.DocumentViewFragment;
import com.solvirel.app.viewer.ReaderOverFlowMenu;

import java.util.List;

public final class DocumentViewObserver implements ValueObserver {
    // selects which fragment update this observer performs
    public final int kind;
    public final DocumentViewFragment fragment;

    public DocumentViewObserver(DocumentViewFragment documentViewFragment, int i) {
        this.kind = i;
        this.fragment = documentViewFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        DocumentViewFragment documentViewFragment = this.fragment;
        switch (i) {
            case 0:
                documentViewFragment.pageTracker = (PageTracker) obj;
                return;
            case 1:
                Double d = (Double) obj;
                if (!documentViewFragment.document.released) {
                    // pendingActionKind is set before onPageSelected so that it is already in
                    // place while that call runs.
                    documentViewFragment.pendingActionKind = 16;
                    // The double is truncated toward zero, so 3.9 selects page 3.
                    documentViewFragment.onPageSelected(d.intValue());
                    return;
                }
                return;
            case 2:
                List list = (List) obj;
                if (!documentViewFragment.document.released) {
                    documentViewFragment.readerSeekBar.setHistory(list);
                    return;
                }
                return;
            case 3:
                documentViewFragment.upsellState = (UpsellState) obj;
                return;
            case 4:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ReaderOverFlowMenu readerOverFlowMenu = documentViewFragment.overflowMenu;
                if (booleanValue) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE; the click listener is
                    // removed whenever the item is hidden.
                    readerOverFlowMenu.unlockItem.setVisibility(0);
                    documentViewFragment.overflowMenu.unlockItem.setOnClickListener(new FragmentClickListener(documentViewFragment, 7));
                    return;
                }
                readerOverFlowMenu.unlockItem.setVisibility(8);
                documentViewFragment.overflowMenu.unlockItem.setOnClickListener(null);
                return;
            default:
                // The default branch handles every kind other than 0 through 4; a failed fetch
                // posts fragment runnable 17 to the main thread instead of handling a value.
                FetchResult fetchResult = (FetchResult) obj;
                if (fetchResult.success) {
                    documentViewFragment.onDownloadFinished(fetchResult.value);
                    return;
                } else {
                    MainThread.post(new FragmentRunnable(17, documentViewFragment));
                    return;
                }
        }
    }
}
