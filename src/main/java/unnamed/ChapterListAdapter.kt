package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.solvirel.api.models.Document

/**
 * The chapters of a document (its chapter documents) as a list: one row of [resource] per chapter,
 * its title in the text view [textViewResourceId].
 */
class ChapterListAdapter(
    context: Context?,
    resource: Int,
    private val textViewResourceId: Int,
) : ArrayAdapter<Document>(context!!, resource, textViewResourceId) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent)
        row.findViewById<TextView>(textViewResourceId)?.text = getItem(position)?.title.orEmpty()
        return row
    }
}
