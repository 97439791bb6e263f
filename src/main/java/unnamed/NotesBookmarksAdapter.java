/*
 * RecyclerView adapter for a notes-and-bookmarks list that mixes a filter indicator row with
 * annotation rows. getItemViewType returns the filter type when a row's type is the filter
 * indicator, and the item type otherwise. onCreateViewHolder inflates the matching layout, checks
 * each required child view and wraps them in a holder, or reports the first missing id and returns
 * null. onBindViewHolder passes only the position to the holder's bind. The items list drives
 * counts and view types; allItems is kept alongside it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.presentation.document.NotesBookmarksFragment;

import component.Button;
import component.SolvirelImageView;
import component.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NotesBookmarksAdapter extends RecyclerView.Adapter {
    public final NotesBookmarksFragment fragment;
    /**
     * Rows currently shown; getItemCount and the view-type lookup read this list, so replacing it
     * needs a RecyclerView change notification for the list to refresh.
     */
    public List<BookmarkFilter> items;
    public List<BookmarkFilter> allItems;

    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder: 1 for the
     * filter row and 2 for note rows.
     */
    public final int typeFilter;
    public final int typeItem;
    public final int typeHeader;
    public final int typeSpan;

    public NotesBookmarksAdapter(NotesBookmarksFragment notesBookmarksFragment, ItemList list, ItemList list2) {
        this.fragment = notesBookmarksFragment;
        this.items = list;
        this.allItems = list2;

        this.typeFilter = 1;
        this.typeItem = 2;
        this.typeHeader = 3;

        this.typeSpan = 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // A null entry, like any row whose type is not the filter indicator, gets the item view
        // type; for example, a note row returns 2.
        BookmarkFilter bookmarkFilter = (BookmarkFilter) CollectionsKt.Q(i, this.items);
        if ((bookmarkFilter != null ? bookmarkFilter.type : null) == NoteQuery.FILTER_INDICATOR) {
            return this.typeFilter;
        }
        return this.typeItem;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from;
        // Filter row: the layout is inflated without attaching it to the parent, because
        // RecyclerView attaches the holder's view itself.
        if (i == this.typeFilter) {
            from = LayoutInflater.from(this.fragment.getContext());
            int sortLayout = R.layout.reader_toc_item_sort_annotation;
            viewGroup.getClass();
            View inflate = from.inflate(sortLayout, viewGroup, false);
            // missingId always holds the id being looked up, so when a lookup fails the report
            // names that exact view.
            int missingId = R.id.sortViewButton;
            Button button = (Button) ViewFinder.find(R.id.sortViewButton, inflate);
            if (button != null) {
                missingId = R.id.sortViewIcon;
                SolvirelImageView solvirelImageView = (SolvirelImageView) ViewFinder.find(R.id.sortViewIcon, inflate);
                if (solvirelImageView != null) {
                    MultiTypeHolder multiTypeHolder = new MultiTypeHolder((ConstraintLayout) inflate, button, solvirelImageView, 0);
                    return new FilterIndicatorViewHolder(this, multiTypeHolder);
                }
            }
            // Reached when either child is absent: the resource name of the missing id is
            // reported, and null is returned instead of a holder.
            ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            return null;
        }
        from = LayoutInflater.from(this.fragment.getContext());
        int itemLayout = R.layout.item_reader_notes_bookmarks;
        viewGroup.getClass();
        View inflate2 = from.inflate(itemLayout, viewGroup, false);
        // Note rows follow the same pattern. Each successful find advances missingItemId to the
        // next id, so a failure at the pipe text, for instance, reports pipeText.
        int missingItemId = R.id.annotationCreationTimeText;
        TextView textView = (TextView) ViewFinder.find(R.id.annotationCreationTimeText, inflate2);
        if (textView != null) {
            missingItemId = R.id.annotationLocationText;
            TextView textView2 = (TextView) ViewFinder.find(R.id.annotationLocationText, inflate2);
            if (textView2 != null) {
                missingItemId = R.id.annotationNoteText;
                TextView textView3 = (TextView) ViewFinder.find(R.id.annotationNoteText, inflate2);
                if (textView3 != null) {
                    missingItemId = R.id.annotationPreviewText;
                    TextView textView4 = (TextView) ViewFinder.find(R.id.annotationPreviewText, inflate2);
                    if (textView4 != null) {
                        missingItemId = R.id.annotationTypeHeader;
                        TextView textView5 = (TextView) ViewFinder.find(R.id.annotationTypeHeader, inflate2);
                        if (textView5 != null) {
                            missingItemId = R.id.pipeText;
                            TextView textView6 = (TextView) ViewFinder.find(R.id.pipeText, inflate2);
                            if (textView6 != null) {
                                missingItemId = R.id.swipeItem;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.find(R.id.swipeItem, inflate2);
                                if (constraintLayout != null) {
                                    // The root is cast to CoordinatorLayout, so the note layout's
                                    // top-level view has to be one.
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) inflate2;
                                    // Once all six text views and the swipe container are found,
                                    // they are bundled with the root into a binding that is handed
                                    // to the note holder.
                                    ManageSubscriptionBinding manageSubscriptionBinding = new ManageSubscriptionBinding(coordinatorLayout, textView, textView2, textView3, textView4, textView5, textView6, constraintLayout, 8);
                                    return new NoteViewHolder(this, manageSubscriptionBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        ErrorReporter.report("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(missingItemId)));
        return null;
    }

    @Override
    public final int getItemCount() {
        // Only the shown items are counted, not allItems.
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Every holder built above is expected to be a BindingViewHolder; only the position is
        // passed to it.
        BindingViewHolder bindingViewHolder = (BindingViewHolder) holder;
        bindingViewHolder.getClass();
        bindingViewHolder.bind(i);
    }
}
