package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/**
 * The drop-down of the search field. With the field empty it lists the recent searches
 * ([queryType] 3), else the suggestions for the typed text ([queryType] 1); when there are none,
 * [zeroResultsReporter] hears the text and [retryCallback] may give a list to show instead.
 * Tapping a row hands its text to [onSuggestionTapped]; a long press on a recent search hands it
 * to [onSuggestionRemoved]. The sources are called on the filter's background thread.
 */
class QuerySuggestionAdapter(
    private val onSuggestionTapped: (String) -> Unit,
    private val onSuggestionRemoved: (String) -> Unit,
    private val recentQueries: (String) -> List<String>,
    private val suggestions: (String) -> List<String>,
) : BaseAdapter(), Filterable {

    var zeroResultsReporter: ((String) -> Unit)? = null
    var retryCallback: ((String) -> List<String>)? = null

    /** 0 before the first filtering, 1 suggestions, 3 recent searches. */
    var queryType: Int = 0
        private set

    /** The texts shown now. */
    var queries: List<String> = emptyList()
        private set

    private class Result(val type: Int, val texts: List<String>)

    private val filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString()?.trim() ?: ""
            val result = if (text.isEmpty()) {
                Result(3, recentQueries(text))
            } else {
                val found = suggestions(text)
                if (found.isEmpty()) {
                    zeroResultsReporter?.invoke(text)
                    Result(1, retryCallback?.invoke(text) ?: emptyList())
                } else {
                    Result(1, found)
                }
            }
            return FilterResults().apply {
                values = result
                count = result.texts.size
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val result = results?.values as? Result ?: return
            queryType = result.type
            queries = result.texts
            if (queries.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue as? String ?: ""
    }

    override fun getFilter(): Filter = filter

    override fun getCount(): Int = queries.size

    override fun getItem(position: Int): String = queries[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView as? TextView) ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_dropdown_item_1line, parent, false) as TextView
        val text = getItem(position)
        view.text = text
        view.setOnClickListener { onSuggestionTapped(text) }
        if (queryType == 3) {
            view.setOnLongClickListener {
                onSuggestionRemoved(text)
                true
            }
        } else {
            view.setOnLongClickListener(null)
        }
        return view
    }
}
