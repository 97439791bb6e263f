package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvirel.api.models.Document
import com.solvirel.app.bookpage.BookPageFragment

/** The podcast series row: one line per episode (the series' documents); a tap opens the episode. */
class DocumentListHolder(fragment: BookPageFragment, itemView: View) : BookPageViewHolderBase(fragment, itemView) {
    override fun bind(entity: Any) {
        val group = itemView as? ViewGroup ?: return
        group.removeAllViews()
        @Suppress("UNCHECKED_CAST")
        for (document in entity as List<Document>) {
            group.addView(TextView(group.context).apply {
                text = document.title
                setOnClickListener { fragment.openDocument(document) }
            })
        }
    }
}
