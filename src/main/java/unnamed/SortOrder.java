package unnamed;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.dataia.room.model.Annotation;

import java.util.Comparator;

/**
 * The orders the reader's annotation lists can be sorted in, stored by name under
 * "annotations_sort_pref". The label is shown in the list's sort row.
 */
public enum SortOrder {
    /** From the start of the book: by page, then by offset on the page. */
    POSITION_IN_BOOK_BEGINNING(R.string.annotations_sort_position_in_book, (Comparator<Annotation>) (a, b) -> {
        int byPage = Integer.compare(a.getPage_number() == null ? 0 : a.getPage_number(),
                b.getPage_number() == null ? 0 : b.getPage_number());
        return byPage != 0 ? byPage : Integer.compare(a.getOffset() == null ? 0 : a.getOffset(),
                b.getOffset() == null ? 0 : b.getOffset());
    });

    public final int labelRes;
    public final Comparator comparator;

    SortOrder(int labelRes, Comparator comparator) {
        this.labelRes = labelRes;
        this.comparator = comparator;
    }
}
