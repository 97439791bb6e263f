package unnamed

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * The rows of a ModuleRowsViewModel: a bold heading per module, a plain row per item; a tap on an
 * item that opens something goes to the view model. Binding one of the last rows asks the view
 * model for the next page.
 */
open class ModuleRowsAdapter(protected val viewModel: ModuleRowsViewModel) :
    RecyclerView.Adapter<ModuleRowsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = viewModel.items.size

    override fun getItemViewType(position: Int): Int = if (viewModel.items[position].isHeading) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(textRow(parent, viewType == 1))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = viewModel.items[position]
        holder.text.text = rowText(row)
        if (viewModel.isClickable(row)) {
            holder.text.setOnClickListener { viewModel.onRowClicked(it.context, row) }
        } else {
            holder.text.setOnClickListener(null)
            holder.text.isClickable = false
        }
        // Nearing the end of what is loaded asks for the next page.
        if (position >= viewModel.items.size - 3 && viewModel.hasMorePages) viewModel.loadNextPage()
    }

    /** The text a row shows; by default its title. */
    protected open fun rowText(row: ModuleRowsViewModel.Row): CharSequence = row.text

    companion object {
        /** A full-width padded text row; a heading row is bold. */
        fun textRow(parent: ViewGroup, heading: Boolean): TextView {
            val context = parent.context
            val padding = context.resources.getDimensionPixelSize(R.dimen.spacing_normal)
            return TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding)
                if (heading) setTypeface(typeface, Typeface.BOLD)
            }
        }
    }
}
