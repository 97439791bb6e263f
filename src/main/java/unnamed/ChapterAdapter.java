package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.viewer.chapters_and_annotations.DocumentChaptersPageFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The rows of the reader's old chapters page: the chapters that have an anchor, each with its
 * title and page. A tap sends the reader to the chapter.
 */
public final class ChapterAdapter extends AnnotationRowsAdapter {

    public ChapterAdapter(DocumentChaptersPageFragment fragment, List<?> annotations) {
        super(fragment, annotations);
        items.clear();
        items.addAll(fragment.chaptersWithText);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookpage_table_of_contents_item, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View row = holder.itemView;
        TitledItem chapter = (TitledItem) items.get(position);
        TextView title = row.findViewById(R.id.chapterTitle);
        TextView page = row.findViewById(R.id.chapterPageStart);
        title.setText(chapter.getTitle());
        page.setText(row.getContext().getString(R.string.toc_page_x, chapter.getPageIndex() + 1));
        ThemeUtils.applyTextColor(title, fragment.readerTheme.textPrimary, null);
        ThemeUtils.applyTextColor(page, fragment.readerTheme.textSecondary, null);
        row.setOnClickListener(v -> EventBus.getDefault().post(
                new ReaderJumpEvent(fragment.document.getServerId(), chapter.getPageIndex())));
    }
}
