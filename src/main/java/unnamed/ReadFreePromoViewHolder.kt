package unnamed

import android.view.View

/** The "read free" promo row: a promo row whose tap starts the sign-up. */
class ReadFreePromoViewHolder(itemView: View) : PromoViewHolder(itemView)
