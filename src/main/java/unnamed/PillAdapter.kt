package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import component.PillScrollView

/**
 * The pills of a pill row: one button per visible pill, drawn picked or not. A tap on an option or
 * toggle flips it and the row's change listener hears the whole list; the click listener hears
 * every tap.
 */
class PillAdapter(private val scrollView: PillScrollView) : RecyclerView.Adapter<PillAdapter.PillHolder>() {
    var pills: List<Pill> = emptyList()
    var visiblePills: List<Pill> = emptyList()
    var pillPaddingTop: Int = -1
    var pillPaddingBottom: Int = -1

    class PillHolder(val button: TextView) : RecyclerView.ViewHolder(button)

    override fun getItemCount(): Int = visiblePills.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PillHolder {
        val button = TextView(parent.context)
        val padding = parent.resources.getDimensionPixelSize(R.dimen.spacing_small)
        button.setPadding(padding * 2, if (pillPaddingTop >= 0) pillPaddingTop else padding, padding * 2, if (pillPaddingBottom >= 0) pillPaddingBottom else padding)
        button.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return PillHolder(button)
    }

    override fun onBindViewHolder(holder: PillHolder, position: Int) {
        val pill = visiblePills[position]
        holder.button.text = pill.label
        holder.button.isSelected = !pill.isUnchecked
        holder.button.setOnClickListener {
            when (pill) {
                is FilterOption -> pill.checked = !pill.checked
                is Toggle -> pill.isChecked = !pill.isChecked
                else -> {}
            }
            holder.button.isSelected = !pill.isUnchecked
            scrollView.onPillClickListener?.onPillClicked(pill)
            scrollView.onChangeListener?.onPillsChanged(pills)
        }
    }
}
