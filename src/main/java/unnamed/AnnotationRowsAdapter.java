/*
 * The items list mixes one SortOrder with Annotation objects. getItemViewType tells them apart by
 * class, and onCreateViewHolder inflates a layout for each kind. Binding colours every row from
 * the fragment's reader theme. A tap on an annotation row posts a ReaderJumpEvent on the default
 * EventBus, carrying the document's server id and a zero-based page index.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.viewer.chapters_and_annotations.ChaptersAndAnnotationsPageFragment;
import com.solvirel.dataia.room.model.Annotation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the reader's old annotation list: a sort row (the page's sort order) over the
 * annotations, each with its text, note and page. A tap sends the reader to the annotation's page.
 * An empty list gets no sort row either.
 */
public class AnnotationRowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view types are 0 for the sort row and 1 for every annotation row.
     */
    private static final int SORT_ROW = 0;
    private static final int ANNOTATION_ROW = 1;

    public final ChaptersAndAnnotationsPageFragment fragment;
    /**
     * This list is public and mutable; as the constructor builds it, index 0 holds the SortOrder
     * whenever there is at least one annotation.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    public AnnotationRowsAdapter(ChaptersAndAnnotationsPageFragment fragment, List<?> annotations) {
        this.fragment = fragment;
        // With no annotations the list stays empty, so getItemCount is 0 and no sort row is bound.
        if (!annotations.isEmpty()) {
            items.add(fragment.loadSortOrder());
            items.addAll(annotations);
        }
    }

    /** The annotation's row, or -1 when it has none. */
    public int positionOf(Annotation annotation) {
        // ArrayList.indexOf compares by equals, and the result is an adapter position.
        return items.indexOf(annotation);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof SortOrder ? SORT_ROW : ANNOTATION_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == SORT_ROW ? R.layout.reader_toc_item_sort_annotation : R.layout.reader_toc_item_annotation;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract; child
        // views are looked up again on each bind.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        ThemeData theme = fragment.readerTheme;
        Object item = items.get(position);
        if (item instanceof SortOrder) {
            TextView button = row.findViewById(R.id.sortViewButton);
            button.setText(((SortOrder) item).labelRes);
            ThemeUtils.applyTextColor(button, theme.accent, null);
            // The sort row shows only its label in the accent colour; this return skips the
            // annotation binding below.
            return;
        }
        Annotation annotation = (Annotation) item;
        TextView preview = row.findViewById(R.id.previewText);
        TextView note = row.findViewById(R.id.textNote);
        TextView page = row.findViewById(R.id.pageNumberText);
        preview.setText(annotation.getText());
        // Empty or null text hides the view, so a row with only a note leaves no blank line.
        preview.setVisibility(TextUtils.isEmpty(annotation.getText()) ? View.GONE : View.VISIBLE);
        note.setText(annotation.getNote());
        note.setVisibility(TextUtils.isEmpty(annotation.getNote()) ? View.GONE : View.VISIBLE);
        // Pages are counted from 1 on the server.
        int pageNumber = annotation.getPage_number() == null ? 1 : annotation.getPage_number();
        // A null page number is shown as page 1.
        page.setText(row.getContext().getString(R.string.toc_page_x, pageNumber));
        ThemeUtils.applyTextColor(preview, theme.textPrimary, null);
        ThemeUtils.applyTextColor(note, theme.textPrimary, null);
        ThemeUtils.applyTextColor(page, theme.textSecondary, null);
        // The jump index is zero-based, so page 5 jumps to index 4; Math.max turns a page 0, which
        // gives -1, into index 0.
        row.setOnClickListener(v -> EventBus.getDefault().post(
                new ReaderJumpEvent(fragment.document.getServerId(), Math.max(pageNumber - 1, 0))));
    }
}
