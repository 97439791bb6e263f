package unnamed

import android.view.View
import android.widget.TextView
import com.solvirel.app.reader0.docs.R

/** The row of one list (collection) in the collections tab: its title and how many titles it holds. */
class CollectionViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField
    val titleView: TextView = itemView.findViewById(R.id.title)

    @JvmField
    val countView: TextView = itemView.findViewById(R.id.subtitle)
}
