package unnamed;

import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.solvirel.app.support.SupportFragment;

/**
 * Searches the support FAQ: a submitted query is fetched from the help desk (and the keyboard
 * closes); clearing the field goes back to the full list.
 */
public final class FaqSearchQueryListener implements SearchView.OnQueryTextListener {
    private final SupportFragment fragment;
    private final InputMethodManager inputMethodManager;
    private final SearchView searchView;

    public FaqSearchQueryListener(SupportFragment fragment, InputMethodManager inputMethodManager, SearchView searchView) {
        this.fragment = fragment;
        this.inputMethodManager = inputMethodManager;
        this.searchView = searchView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query == null ? "" : query.trim());
        searchView.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an emptied field fetches at once; other text waits for submit.
        if ((newText == null || newText.isEmpty()) && !fragment.searchQuery.isEmpty()) {
            search("");
        }
        return true;
    }

    private void search(String query) {
        fragment.searchQuery = query;
        fragment.loadFaqs(fragment.faqListView);
    }
}
