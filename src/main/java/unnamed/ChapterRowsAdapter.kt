package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.viewer.DocumentLoadTask
import com.solvirel.presentation.document.TableOfContentsFragment

/** The rows of the view-based contents: a chapter's title and page; a tap opens the chapter. */
class ChapterRowsAdapter(
    private val fragment: TableOfContentsFragment,
    val items: ArrayList<DocumentLoadTask.Chapter>,
) : RecyclerView.Adapter<ChapterRowsAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.chapterTitle)
        val page: TextView = view.findViewById(R.id.chapterPageStart)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.bookpage_table_of_contents_item, parent, false))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val chapter = items[position]
        holder.title.text = chapter.title
        holder.page.text = holder.itemView.context.getString(R.string.toc_page_x, chapter.pageIndex + 1)
        holder.title.setTextColor(fragment.theme.textPrimary.resolve())
        holder.page.setTextColor(fragment.theme.textSecondary.resolve())
        holder.itemView.setOnClickListener { fragment.viewModel.onChapterClicked(chapter) }
    }
}
