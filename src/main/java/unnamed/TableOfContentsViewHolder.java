/*
 * Book-page row that lists a document's chapters as a table of contents. bind hides every child
 * view when the fragment's document has no chapter documents. Otherwise it sets the title, shows a
 * view-more button only when there are more than eight chapters, and fills up to eight reused
 * chapter rows. Each row gets a click listener tied to its own chapter, and the button's listener
 * gets the whole document.
 */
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
        // Checks the fragment's document rather than the item passed to bind.
        return fragment.getDocument().hasChapterDocuments();
    }

    @Override
    public void bind(Object item) {
        Document document = (Document) item;
        Button viewMoreButton = this.mViewMoreButton;
        if (isAvailable()) {
            ViewUtils.setChildrenVisibility((ViewGroup) this.itemView, View.VISIBLE);
            this.mTitle.setText(R.string.book_page_table_of_contents);
            // Eight is also the row limit passed below, so the button appears exactly when some
            // chapters are left out. For example, 10 chapters show 8 rows and the button, while 8
            // chapters show every row and no button.
            if (document.getChapterDocuments().length > 8) {
                viewMoreButton.setVisibility(View.VISIBLE);
                viewMoreButton.setText(R.string.view_more);
                viewMoreButton.setOnClickListener(new ChapterListMoreListener(this, document));
            } else {
                viewMoreButton.setVisibility(View.GONE);
            }
            populateChapters(8, document);
            return;
        }
        // Only the children are hidden, and the item view itself keeps its visibility.
        ViewUtils.setChildrenVisibility((ViewGroup) this.itemView, View.GONE);
    }

    /**
     * Reuses the existing row views. It shrinks or grows the list to min(chapter count, maxRows),
     * then binds the first maxRows chapters.
     */
    public final void populateChapters(int maxRows, Document document) {
        LinearLayout layout = this.mChapterList;
        // The row count comes from getChapterDocumentCount, while the loop below walks the
        // getChapterDocuments array, so the two are expected to agree.
        int rowCount = Math.min(document.getChapterDocumentCount(), maxRows);
        if (layout.getChildCount() > rowCount) {
            // Each removal at index rowCount shifts the next row into that slot, so repeating it
            // trims the tail. For example, 10 rows with rowCount 8 takes two removals.
            for (int childCount = layout.getChildCount() - rowCount; childCount > 0; childCount--) {
                layout.removeViewAt(rowCount);
            }
        } else {
            while (layout.getChildCount() < rowCount) {
                // Inflating with a parent attaches the new row to the layout, so each pass adds
                // one child and the loop ends.
                LayoutInflater.from(layout.getContext()).inflate(R.layout.bookpage_table_of_contents_item, layout);
            }
        }
        Document[] chapterDocuments = document.getChapterDocuments();
        int index = 0;
        for (Document chapter : chapterDocuments) {
            // Stops at maxRows, which matches the row count whenever there are at least maxRows
            // chapters.
            if (index >= maxRows) {
                break;
            }
            View row = layout.getChildAt(index);
            // Listeners and texts are set again on every bind because rows are reused across
            // documents.
            row.setOnClickListener(new ChapterRowClickListener(this, document, chapter));
            TextView titleView = row.findViewById(R.id.chapterTitle);
            titleView.setText(chapter.getTitle());
            TextView pageStartView = row.findViewById(R.id.chapterPageStart);
            pageStartView.setText(String.valueOf(chapter.getChapterReaderStartPage()));
            index++;
        }
    }
}
