/*
 * The caller sets the three public fields: items drives both the row count and binding, theme is
 * applied at bind time, and onResultClick gets the tapped match; after replacing items the caller
 * must notify the adapter.
 */
package unnamed

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.presentationia.document.EpubSearchResult

/**
 * The matches of a search in the book: each row shows its snippet with the match in bold, in the
 * text colour of [theme]. A tapped row goes to [onResultClick] with its position.
 */
class ResultsAdapter : RecyclerView.Adapter<ResultsAdapter.ResultViewHolder>() {
    var items: List<EpubSearchResult.ResultItem> = emptyList()
    var onResultClick: ((EpubSearchResult.ResultItem, Int) -> Unit)? = null
    var theme: ThemeData? = null

    class ResultViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder {
        val text = TextView(parent.context)
        /**
         * 16 dp converted to pixels for the screen density; at density 2.0 this is 32 px on every
         * side.
         */
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ResultViewHolder(text)
    }

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val item = items[position]
        val snippet = SpannableString(item.snippet)
        // matchStart and matchEnd are offsets into snippet; setSpan throws if they fall outside it
        // or start exceeds end.
        snippet.setSpan(StyleSpan(Typeface.BOLD), item.matchStart, item.matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.text.text = snippet
        // With theme null the text colour is left as it already is.
        theme?.let { holder.text.setTextColor(it.textPrimary.resolve()) }
        holder.text.setOnClickListener {
            // The position is read at click time because rows can move after binding; NO_POSITION
            // (a row being removed) drops the click.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onResultClick?.invoke(items[at], at)
        }
    }

    override fun getItemCount(): Int = items.size
}
