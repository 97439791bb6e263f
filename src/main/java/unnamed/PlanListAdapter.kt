/*
 * Builds rows from a mixed list of SubscribeToPlan and CollapsibleTextItem entries.
 * getItemViewType maps each entry's class to a view type constant, onCreateViewHolder builds the
 * holder for that constant, and onBindViewHolder binds only when holder and item types agree. The
 * holders are inner classes, so they reach the adapter's callbacks and its web-checkout flag.
 * ListAdapter diffs each submitted list with DIFF, matching plans by product handle and text rows
 * by id.
 */
package unnamed

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R

/**
 * Rows of the subscription plan list: plans (SubscribeToPlan, layout
 * item_subscription_list_subscription_plan) and collapsible question rows (CollapsibleTextItem).
 * Taps go to [onAction]; with [isWebCheckoutEnabled] a plan's buttons go to [onWebAction] instead:
 * its subscribe button to web checkout (SelectProductAction), its second link to the store
 * (PurchasePlanAction).
 */
class PlanListAdapter(
    private val onAction: (PlanListAction) -> Unit,
    private val isWebCheckoutEnabled: Boolean,
    private val onWebAction: (PlanListAction) -> Unit,
) : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Any entry that is neither a plan nor a collapsible text item throws, so callers may submit
     * only these two kinds.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SubscribeToPlan -> VIEW_TYPE_PLAN
        is CollapsibleTextItem -> VIEW_TYPE_COLLAPSIBLE_TEXT
        else -> throw IllegalStateException("No row for ${getItem(position)}")
    }

    /**
     * Only two view types come out of getItemViewType, so every type other than VIEW_TYPE_PLAN is
     * a collapsible row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_PLAN) {
            PlanHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_subscription_list_subscription_plan, parent, false))
        } else {
            // The collapsible row is built in code rather than inflated; the holder's init sets
            // its orientation, size, padding and children.
            CollapsibleHolder(LinearLayout(parent.context))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // When neither pair matches, nothing is bound.
        when {
            holder is PlanHolder && item is SubscribeToPlan -> holder.bind(item)
            holder is CollapsibleHolder && item is CollapsibleTextItem -> holder.bind(item)
        }
    }

    /**
     * Null or empty text makes the view GONE, so it takes no space; for example, a plan with no
     * promo badge shows no badge at all.
     */
    private fun TextView.show(text: CharSequence?) {
        this.text = text
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    inner class PlanHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val planName: TextView = view.findViewById(R.id.planName)
        private val planPrice: TextView = view.findViewById(R.id.planPrice)
        private val unlocks: TextView = view.findViewById(R.id.planUnlocksCount)
        private val trialUnlocks: TextView = view.findViewById(R.id.trialUnlocksCount)
        private val promoBadge: TextView = view.findViewById(R.id.promoBadge)
        private val subscribeButton: TextView = view.findViewById(R.id.subscribeButton)
        private val secondaryButton: TextView = view.findViewById(R.id.secondarySubscribeButton)
        private val selectedIcon: View = view.findViewById(R.id.selectedIcon)

        /**
         * These three views are hidden once per holder, and bind never shows them again.
         */
        init {
            listOf<View>(view.findViewById(R.id.cancelAnytime), view.findViewById(R.id.currentPlan), view.findViewById(R.id.proratedPriceLabel))
                .forEach { it.visibility = View.GONE }
        }

        internal fun bind(plan: SubscribeToPlan) {
            planName.show(plan.planName)
            planPrice.show(plan.priceText)
            unlocks.show(plan.unlocksCountText)
            trialUnlocks.show(plan.trialUnlocksText)
            promoBadge.show(plan.promoBadge)
            // INVISIBLE rather than GONE keeps the icon's space, so a row does not shift when its
            // selection changes.
            selectedIcon.visibility = if (plan.isSelected) View.VISIBLE else View.INVISIBLE
            itemView.isSelected = plan.isSelected
            // A tap on the row itself always selects the plan through onAction, with or without
            // web checkout.
            itemView.setOnClickListener { onAction(SelectProductAction(plan.productHandle)) }
            subscribeButton.show(plan.ctaText)
            // Both buttons get a listener and a visibility on every bind, so a recycled holder
            // keeps nothing from the plan it showed before.
            if (isWebCheckoutEnabled) {
                subscribeButton.setOnClickListener { onWebAction(SelectProductAction(plan.productHandle)) }
                secondaryButton.show(itemView.context.getString(R.string.subscription_plan_subscribe_in_app))
                secondaryButton.setOnClickListener { onWebAction(PurchasePlanAction(plan)) }
            } else {
                subscribeButton.setOnClickListener { onAction(PurchasePlanAction(plan)) }
                secondaryButton.visibility = View.GONE
            }
        }
    }

    inner class CollapsibleHolder(private val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        /**
         * Only the title is set to 16sp; the body keeps the default text size.
         */
        private val title = TextView(root.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
        private val body = TextView(root.context)

        init {
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = root.resources.getDimensionPixelSize(R.dimen.spacing_large)
            // The vertical padding is half the horizontal padding.
            root.setPadding(padding, padding / 2, padding, padding / 2)
            root.addView(title)
            root.addView(body)
        }

        fun bind(item: CollapsibleTextItem) {
            title.text = item.title
            // A collapsed row passes null, which hides the body.
            body.show(if (item.isExpanded) item.body else null)
            // A tap on an expanded row sends null, collapsing every row; a tap on a collapsed row
            // with id 3 sends ToggleCollapsibleTextAction(3).
            root.setOnClickListener { onAction(ToggleCollapsibleTextAction(if (item.isExpanded) null else item.id)) }
        }
    }

    companion object {
        /**
         * PlanItemDecoration is given these values as the view type whose rows get its gap.
         */
        const val VIEW_TYPE_COLLAPSIBLE_TEXT = 5
        const val VIEW_TYPE_PLAN = 10

        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                // Items of different classes are never the same item.
                oldItem is SubscribeToPlan && newItem is SubscribeToPlan -> oldItem.productHandle == newItem.productHandle
                oldItem is CollapsibleTextItem && newItem is CollapsibleTextItem -> oldItem.id == newItem.id
                else -> false
            }

            // Contents are compared with equals; when equals is false for the same item, the row
            // is bound again.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
