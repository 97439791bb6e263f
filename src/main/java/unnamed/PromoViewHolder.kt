package unnamed

import android.view.View
import android.widget.TextView
import com.solvirel.app.reader0.docs.R

/** A promo row (R.layout.bookpage_promo): its title and its text. */
open class PromoViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField val titleView: TextView = itemView.findViewById(R.id.promoTitle)
    @JvmField val subtitleView: TextView = itemView.findViewById(R.id.promoSubtitle)
}
