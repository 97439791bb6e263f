/*
 * Feeds a RecyclerView with one TextView row per string. Each row is centered, padded and drawn in
 * the scheme's answer color. updateItems replaces the whole list in place and asks the view to
 * rebind, and onBindViewHolder then reads rows by position from that same list.
 */
package wheel

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * Rows of a wheel picker: one centered text per value, in the scheme's answer color.
 */
internal class WheelAdapter(
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<WheelAdapter.ViewHolder>() {

    /**
     * This is the only backing list. currentItems returns this same object, so a caller holding it
     * sees later updateItems changes.
     */
    private val items = ArrayList<String>()

    fun currentItems(): List<String> = items

    /**
     * Replaces every row with data.
     */
    fun updateItems(data: List<String>) {
        items.clear()
        items.addAll(data)
        // Any row may have changed, so everything is rebound; no per-item change events are sent.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            // 8 dp is converted to pixels with the screen density and truncated by toInt. At
            // density 2.0 that gives 16 px above and below the text.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics
            ).toInt()
            setPadding(0, padding, 0, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(colorScheme.answer)
        }
        return ViewHolder(textView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = items[position]
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
