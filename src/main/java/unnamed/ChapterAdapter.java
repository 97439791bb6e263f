package unnamed;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
        return ChapterRowsAdapter.createRow(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TitledItem chapter = (TitledItem) items.get(position);
        ChapterRowsAdapter.bindRow(holder.itemView, chapter.getTitle(), chapter.getPageIndex(), fragment.readerTheme,
                v -> EventBus.getDefault().post(new ReaderJumpEvent(fragment.document.getServerId(), chapter.getPageIndex())));
    }
}
