package unnamed

import com.solvirel.app.reader0.docs.R

/** Look of a catalog label on a document: its text, text colour and background. */
enum class LabelStyle(val textRes: Int, val colorRes: Int, val backgroundRes: Int) {
    DELUXE(R.string.catalog_tier_deluxe, R.color.spl_color_mobile_text_secondary, R.drawable.button_b_background),
}

/** Which catalog label styles CatalogLabel shows (1..3 by LabelStyle ordinal; others hide it). */
object LabelStyleMap {
    @JvmField
    val styleIndex: IntArray = IntArray(LabelStyle.values().size) { it + 1 }
}
