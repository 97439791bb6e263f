package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirel.api.models.Document;
import com.solvirel.app.bookpage.BookPageFragment;
import com.solvirel.app.reader0.docs.R;

import component.Button;

/**
 * Shows up to eight chapter rows, with a view-more button when the document has more.
 */
public final class TableOfContentsViewHolder extends BookPageViewHolderBase {
    public boolean isBound;
    public boolean isExpanded;
    public LinearLayout mChapterList;
    public TextView mTitle;
    public Button mViewMoreButton;

    public TableOfContentsViewHolder(BookPageFragment bookPageFragment, View view) {
        super(bookPageFragment, view);
    }

    @Override
    public boolean isAvailable() {
        // Available only when the fragment's document has chapter documents.
        return fragment.getDocument().hasChapterDocuments();
    }

    @Override
    public void bind(Object item) {
        Document document = (Document) item;
        Button viewMoreButton = this.mViewMoreButton;
        if (isAvailable()) {
            // When unavailable, all children are hidden instead of the view being removed.
            ViewUtils.setChildrenVisibility((ViewGroup) this.itemView, 0);
            this.mTitle.setText(R.string.book_page_table_of_contents);
            // The button appears only above eight chapters. With exactly eight, all rows fit and
            // the button is hidden.
            if (document.getChapterDocuments().length > 8) {
                viewMoreButton.setVisibility(0);
                viewMoreButton.setText(R.string.view_more);
                viewMoreButton.setOnClickListener(new ChapterListMoreListener(this, document));
            } else {
                viewMoreButton.setVisibility(8);
            }
            populateChapters(8, document);
            return;
        }
        ViewUtils.setChildrenVisibility((ViewGroup) this.itemView, 8);
    }

    /**
     * Reuses the existing row views. It shrinks or grows the list to min(chapter count, i), then
     * binds the first i chapters.
     */
    public final void populateChapters(int i, Document document) {
        LinearLayout layout = this.mChapterList;
        int min = Math.min(document.getChapterDocumentCount(), i);
        if (layout.getChildCount() > min) {
            // Each removal at index min shifts the next row into that slot, so repeating it trims
            // the tail. For example, 10 rows with min 8 takes two removals.
            for (int childCount = layout.getChildCount() - min; childCount > 0; childCount--) {
                layout.removeViewAt(min);
            }
        } else {
            while (layout.getChildCount() < min) {
                // Inflating with a parent attaches the row, so the child count grows and the loop
                // ends.
                LayoutInflater.from(layout.getContext()).inflate(R.layout.bookpage_table_of_contents_item, layout);
            }
        }
        Document[] chapterDocuments = document.getChapterDocuments();
        int i2 = 0;
        for (Document chapter : chapterDocuments) {
            if (i2 >= i) {
                break;
            }
            View childAt = layout.getChildAt(i2);
            childAt.setOnClickListener(new ChapterRowClickListener(this, document, chapter));
            TextView titleView = childAt.findViewById(R.id.chapterTitle);
            titleView.setText(chapter.getTitle());
            TextView pageStartView = childAt.findViewById(R.id.chapterPageStart);
            pageStartView.setText(String.valueOf(chapter.getChapterReaderStartPage()));
            i2++;
        }
    }
}
