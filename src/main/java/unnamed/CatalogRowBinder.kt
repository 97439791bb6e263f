/*
 * Fills one list row's views from a row state, choosing the path by the kind fixed at
 * construction. Kind 0 expects a CatalogRowState and any other kind a ProductRowState; a row of
 * the other type returns early and leaves every view as an earlier bind set it. Each path writes
 * the texts first, then sets the enabled, greyed-out or clickable state depending on whether the
 * layout supplies a button, and applies the row's start and end margins last. Binding views are
 * cast to concrete widget types on every bind; those cast to nullable types may be absent from the
 * layout.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solvirel.app.reader0.docs.R
import component.Button
import component.SolvirelImageView
import component.TextView

class CatalogRowBinder(val binding: TcfConsent, val kind: Int) : BaseRowBinder(binding) {

    override fun bind(row: PlanListItem, context: BindContext) {
        when (kind) {
            0 -> bindCatalogRow(row)
            else -> bindProductRow(row, context)
        }
    }

    private fun bindCatalogRow(row: PlanListItem) {
        // The safe cast turns a non-catalog row into a no-op, margins included.
        val catalogRow = (row as? CatalogRowState) ?: return
        val title = catalogRow.badge
        val heading = catalogRow.tierName
        val message = catalogRow.message
        val messageView = binding.messageView as TextView
        val rootView = binding.root as ConstraintLayout
        bindCatalogTitles(catalogRow, title, heading)
        // Records whether the layout had a button; without one, the block below greys out the
        // texts instead.
        var ctaHandled = false
        (binding.button as Button?)?.let { button ->
            val context = rootView.context
            // The tier is detected by comparing the shown heading with a localized resource
            // string, so the match follows the device language; a heading equal to
            // R.string.catalog_tier_deluxe takes the availability-text branch.
            val isDeluxeTier = heading == context.resources.getString(R.string.catalog_tier_deluxe)
            if (isDeluxeTier) {
                button.text = context.resources.getString(R.string.deluxe_v2_availability)
                button.isEnabled = false
                // The message view is visible only for a non-null message, and its text is
                // assigned either way.
                ViewVisibility.setVisible(messageView, message != null)
                messageView.text = message
                messageView.background = ComposeUtils.getResourceDrawable(context, R.drawable.text_background_disabled)
            } else {
                button.text = catalogRow.buttonText
                // The button is disabled in both branches; only its label and the message handling
                // differ between tiers.
                button.isEnabled = false
                ViewVisibility.setVisible(messageView, false)
                // Clearing the text as well as hiding the view keeps a message from an earlier
                // bind from lingering.
                messageView.text = null
            }
            ctaHandled = true
        }
        if (!ctaHandled) {
            val context = rootView.context
            // Without a button, all three text views get the disabled colour.
            val disabledTextColor = ContextCompat.getColor(context, R.color.spl_color_mobile_text_disabled)
            listOf(
                binding.titleView as TextView,
                binding.secondaryDetailView as TextView,
                binding.primaryDetailView as TextView
            ).forEach { it.setTextColor(disabledTextColor) }
            val labelInfo = binding.infoView as TextView
            val isDeluxe = heading == context.resources.getString(R.string.catalog_tier_deluxe)
            // The availability label is shown only for the deluxe tier, but its text is set
            // regardless.
            labelInfo.visibility = if (isDeluxe) View.VISIBLE else View.GONE
            labelInfo.text = context.resources.getString(R.string.deluxe_v2_availability)
            ViewVisibility.setVisible(messageView, message != null)
            messageView.text = message
            messageView.background = ComposeUtils.getResourceDrawable(context, R.drawable.text_background_disabled)
        }
        bindGenericRow(catalogRow.startMargin, catalogRow.endMargin, rootView)
    }

    /**
     * The optional status view is shown only for a non-null badge, and the card is always
     * deselected on this path.
     */
    private fun bindCatalogTitles(catalogRow: CatalogRowState, title: String?, heading: String?) {
        val statusView = binding.statusView as TextView?
        statusView?.let { ViewVisibility.setVisible(it, title != null) }
        statusView?.text = title
        (binding.titleView as TextView).text = heading
        (binding.primaryDetailView as TextView).text = catalogRow.primaryDetail
        (binding.secondaryDetailView as TextView).text = catalogRow.secondaryDetail
        (binding.card as ConstraintLayout).isSelected = false
    }

    private fun bindGenericRow(startMargin: Int, endMargin: Int, rootView: ConstraintLayout) {
        val layoutParams = rootView.layoutParams as? RowLayoutParams
        // Top and bottom margins keep their current values and only start and end come from the
        // row; for example, 16 and 8 give margins of (16, top, 8, bottom).
        layoutParams?.setMargins(
            startMargin,
            layoutParams.topMargin,
            endMargin,
            layoutParams.bottomMargin
        )
        rootView.layoutParams = layoutParams
    }

    private fun bindProductRow(row: PlanListItem, context: BindContext) {
        val productRow = (row as? ProductRowState) ?: return
        val message = productRow.message
        val label = productRow.isSelected
        val price = productRow.note
        val period = productRow.unavailableReason
        val titleView = binding.titleView as TextView
        val body = binding.titleView as TextView
        val rootView = binding.root as ConstraintLayout
        val info = binding.statusView as TextView?
        val priceView = binding.secondaryDetailView as TextView
        val periodView = binding.primaryDetailView as TextView
        val container = binding.card as ConstraintLayout
        // bindCtaVisibility runs after bindPlanText because it recolours the texts bindPlanText
        // has just written.
        bindPlanText(productRow, titleView, periodView, priceView, price)
        bindPricePeriod(container, label, message)
        bindCtaVisibility(productRow, context, rootView, container, info, body, priceView, periodView, period)
        bindGenericRow(productRow.startMargin, productRow.endMargin, rootView)
    }

    private fun bindPlanText(
        productRow: ProductRowState,
        titleView: TextView,
        periodView: TextView,
        priceView: TextView,
        price: String?
    ) {
        titleView.text = productRow.title
        periodView.text = productRow.primaryDetail
        priceView.text = productRow.secondaryDetail
        // The note view appears only for a non-null note, which is passed in as price.
        val label = binding.noteView as TextView
        ViewVisibility.setVisible(label, price != null)
        label.text = price
    }

    private fun bindPricePeriod(
        container: ConstraintLayout,
        label: Boolean,
        message: String?
    ) {
        // Selection drives both the card's selected state and the optional check icon, so the two
        // always agree.
        container.isSelected = label
        (binding.checkIcon as SolvirelImageView?)?.let { ViewVisibility.setVisible(it, label) }
        // On this path infoView carries the row message, whereas the catalog path uses it for the
        // availability label.
        val priceLabel = binding.infoView as TextView
        ViewVisibility.setVisible(priceLabel, message != null)
        priceLabel.text = message
    }

    private fun bindCtaVisibility(
        productRow: ProductRowState,
        context: BindContext,
        rootView: ConstraintLayout,
        container: ConstraintLayout,
        expiredLabel: TextView?,
        titleView: TextView,
        priceView: TextView,
        periodView: TextView,
        period: String?
    ) {
        val viewContext = rootView.context
        val planButton = binding.button as Button?
        if (planButton != null) {
            // With a button, the card itself never takes clicks; the button does, and only while
            // there is no unavailable reason.
            container.setOnClickListener(null)
            planButton.text = productRow.buttonText
            if (period != null) {
                planButton.isEnabled = false
            } else {
                planButton.isEnabled = true
                // The button gets ClickListener with 0 and the card below gets it with 1; both
                // receive the same row state and context.
                planButton.setOnClickListener(ClickListener(context, productRow, 0))
            }
        } else if (period != null) {
            // Without a button, an unavailable row shows the reason and greys out its texts.
            val disabledTextColor = ContextCompat.getColor(
                viewContext,
                R.color.spl_color_mobile_text_disabled
            )
            // expiredLabel is the optional statusView; if it is missing, the reason is skipped but
            // the texts are still greyed and the card click is still cleared.
            expiredLabel?.text = period
            expiredLabel?.let { ViewVisibility.setVisible(it, true) }
            listOf(
                titleView,
                priceView,
                periodView
            ).forEach { it.setTextColor(disabledTextColor) }
            container.setOnClickListener(null)
        } else {
            // An available row without a button undoes the unavailable styling: the label is
            // hidden, title and period go primary, price goes tertiary, and the whole card becomes
            // the click target.
            expiredLabel?.visibility = View.GONE
            val activeTextColor = ContextCompat.getColor(
                viewContext,
                R.color.spl_color_mobile_text_primary
            )
            titleView.setTextColor(activeTextColor)
            periodView.setTextColor(activeTextColor)
            priceView.setTextColor(
                ContextCompat.getColor(
                    viewContext,
                    R.color.spl_color_mobile_text_tertiary
                )
            )
            container.setOnClickListener(ClickListener(context, productRow, 1))
        }
    }
}
