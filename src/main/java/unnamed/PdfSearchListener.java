/*
 * Search listener for a PDF viewer fragment: new and cleared results go to the fragment's
 * highlighter, errors are logged, and a selected result scrolls the fragment's PDF view to it.
 */
package unnamed;

import android.graphics.RectF;

import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.ui.search.SimpleSearchResultListener;
import com.solvirel.app.viewer.PDFViewFragment;

import java.util.List;

public final class PdfSearchListener extends SimpleSearchResultListener {

    public final PDFViewFragment fragment;

    public PdfSearchListener(PDFViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onMoreSearchResults(List list) {
        fragment.searchResultHighlighter.addSearchResults(list);
    }

    public final void onSearchCleared() {
        fragment.searchResultHighlighter.clearSearchResults();
    }

    public final void onSearchError(Throwable error) {
        LogHelper.fatal("Search error", error);
    }

    public final void onSearchResultSelected(SearchResult searchResult) {
        // Checked before the result, so a missing PDF fragment is logged even when the selected
        // result is null.
        if (fragment.pdfFragment == null) {
            LogHelper.fatal("Reader-PDF", "Can't select search result because PDF fragment is null");
            return;
        }

        // A null result ends selection without changing the fragment's state.
        if (searchResult == null) {
            return;
        }

        fragment.navigationReason = 13;
        fragment.updateSearchState(true);
        // Scroll to the area covering all rectangles of the result
        Iterable pageRects = searchResult.textBlock.pageRects;
        // Starts empty; union on an empty RectF takes the other rectangle's bounds, so the loop
        // yields the smallest rectangle covering every page rect.
        RectF bounds = new RectF();
        for (RectF rect : (Iterable<RectF>) pageRects) {
            bounds.union(rect);
        }
        fragment.pdfFragment.scrollTo(bounds, searchResult.pageIndex, 200L, false);
        // Cleared only after the scroll request, and on neither early return.
        fragment.searchResultPending = false;
    }
}
