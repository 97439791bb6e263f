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
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** Inflates a contents row (a chapter's title and page). */
        @JvmStatic
        fun createRow(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.bookpage_table_of_contents_item, parent, false)
            ) {}

        /** Fills a contents row: the title, the page (counted from 1), the theme's colours and the tap. */
        @JvmStatic
        fun bindRow(row: View, title: String?, pageIndex: Int, theme: ThemeData, onClick: View.OnClickListener) {
            val titleView = row.findViewById<TextView>(R.id.chapterTitle)
            val page = row.findViewById<TextView>(R.id.chapterPageStart)
            titleView.text = title
            page.text = row.context.getString(R.string.toc_page_x, pageIndex + 1)
            ThemeUtils.applyTextColor(titleView, theme.textPrimary, null)
            ThemeUtils.applyTextColor(page, theme.textSecondary, null)
            row.setOnClickListener(onClick)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createRow(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chapter = items[position]
        bindRow(holder.itemView, chapter.title, chapter.pageIndex, fragment.theme) { fragment.viewModel.onChapterClicked(chapter) }
    }
}
