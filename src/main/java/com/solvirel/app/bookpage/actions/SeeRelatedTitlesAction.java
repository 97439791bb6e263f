/*
 * Scrolls the book page's list to the first MODULE item. A click scans the item types in the
 * fragment's adapter in order and smooth-scrolls the fragment's RecyclerView to the first match.
 * If the recycler view is null or no item is a MODULE, nothing happens, and in no case does this
 * action call notifyCompleted.
 */
package com.solvirel.app.bookpage.actions;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.reader0.docs.R;

import unnamed.ActionCallback;
import unnamed.BookPageAction;
import unnamed.BookPageContentAdapter;
import unnamed.ConsumerFactory;
import unnamed.BookPageItemType;

public class SeeRelatedTitlesAction extends BookPageAction {

    private final BookPageFragment bookPageFragment;

    public SeeRelatedTitlesAction(FragmentActivity activity, @NonNull Document document, @NonNull BookPageFragment fragment, ActionCallback callback) {
        // isFromReader is always false for this action.
        super(activity, document, false, callback);
        this.bookPageFragment = fragment;
    }

    @NonNull
    @Override
    public ConsumerFactory getPrimaryText() {
        return justFromStringRes(R.string.unavailable_title_see_similar);
    }

    @Override
    public void handleClick() {
        if (bookPageFragment.recyclerView != null) {
            BookPageContentAdapter adapter = bookPageFragment.adapter;
            // position of the first module item, -1 if there is none
            int modulePosition = -1;
            // For example, if items 0 and 1 are other types and items 2 and 3 are MODULE, the
            // position is 2, because the break keeps the first match.
            for (int i = 0; i < adapter.items.size(); i++) {
                if (((BookPageItemType) adapter.items.get(i)).equals(BookPageItemType.MODULE)) {
                    modulePosition = i;
                    break;
                }
            }
            if (modulePosition > -1) {
                RecyclerView.LayoutManager layoutManager = bookPageFragment.recyclerView.getLayoutManager();
                layoutManager.smoothScrollToPosition(bookPageFragment.recyclerView, null, modulePosition);
            }
        }
    }
}
