package unnamed

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solvirel.app.reader0.docs.R

/** The home's subscription promo row (R.layout.home_promo_subscribe): title, text and button. */
class SubscribePromoViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @JvmField val title: TextView = itemView.findViewById(R.id.promoTitle)
    @JvmField val subtitle: TextView = itemView.findViewById(R.id.promoSubtitle)
    @JvmField val cta: Button = itemView.findViewById(R.id.cta)
}
