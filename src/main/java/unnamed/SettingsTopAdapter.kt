/*
 * Draws the account page's own rows with one generic SectionHolder: a title, three text lines, a
 * button area, and a switch for the seamless sync type only. getItemViewType maps each item class
 * to one of the page's view types, and onCreateViewHolder treats that whole range as sections.
 * onBindViewHolder resets the holder, then shows only the parts the item fills. Greeting, promo
 * dunning and no-subscription rows read the fragment's view model through host at bind time, so
 * they show its current values rather than anything stored in the item. Any other item, such as
 * SettingsLinkItem, falls through to the base adapter.
 */
package unnamed

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.settings.fragment.SettingsTopFragment

/**
 * Adapter of the account page (SettingsTopFragment): one row per SettingsTopItems kind, in the
 * page's view types 100-108; other items go to the base page adapter. [hideContent] hides the
 * plan title and description of the two subscription rows (taken at their next bind).
 */
class SettingsTopAdapter(
    private val host: SettingsTopHost,
    areItemsTheSame: (SettingsItem, SettingsItem) -> Boolean,
) : SettingsPageAdapter(null, areItemsTheSame) {

    var hideContent: Boolean = false

    /**
     * Promo dunning and dunning items share one view type, so their holders are reused for each
     * other.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is GreetingItem -> SettingsTopFragment.VIEW_TYPE_GREETING
        is BuildMetadataItem -> SettingsTopFragment.VIEW_TYPE_BUILD_METADATA
        is PromoDunningItem, is DunningItem -> SettingsTopFragment.VIEW_TYPE_PROMO_DUNNING
        is AccountFlowItem -> SettingsTopFragment.VIEW_TYPE_ACCOUNT_FLOW
        is ActiveSubscriptionCannotManagePlansItem -> SettingsTopFragment.VIEW_TYPE_ACTIVE_SUBSCRIPTION_CANNOT_MANAGE_PLANS
        is ActiveSubscriptionCanManagePlansItem -> SettingsTopFragment.VIEW_TYPE_ACTIVE_SUBSCRIPTION_CAN_MANAGE_PLANS
        is NoActiveSubscriptionItem -> SettingsTopFragment.VIEW_TYPE_NO_ACTIVE_SUBSCRIPTION
        is ManualTransitionItem -> SettingsTopFragment.VIEW_TYPE_MANUAL_TRANSITION
        is SeamlessSyncToggleItem -> SettingsTopFragment.VIEW_TYPE_SEAMLESS_SYNC_TOGGLE
        else -> super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType in SettingsTopFragment.VIEW_TYPE_GREETING..SettingsTopFragment.VIEW_TYPE_SEAMLESS_SYNC_TOGGLE) {
            SectionHolder(parent.context, viewType == SettingsTopFragment.VIEW_TYPE_SEAMLESS_SYNC_TOGGLE)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is SectionHolder) {
            super.onBindViewHolder(holder, position)
            return
        }
        // Reset is needed because a recycled holder keeps the previous item's texts and buttons.
        // For example, body2 of a plan row whose showUnlocks is false would otherwise still show
        // an earlier unlock count.
        holder.reset()
        val context = holder.itemView.context
        when (val item = getItem(position)) {
            is GreetingItem -> {
                // With no user information yet, the title is null and stays hidden.
                val user = host.fragment.viewModel.userInformation.value
                holder.title.show(user?.displayName, 20f)
            }
            is BuildMetadataItem -> {
                val info = item.entity
                holder.body.show(info.environmentCopy.ifEmpty { null })
                // The brand and version are joined with a space and trimmed, so an empty brand
                // with version "123" shows just "123". If both are empty, the result is empty and
                // the line hides.
                holder.body2.show("${info.brandCopy} ${info.versionCopy}".trim())
                // Only the non-empty values of git and device id are kept, one per line. If none
                // remain, the result becomes null and the line hides.
                holder.body3.show(listOf(info.gitCopy, info.deviceIdCopy).filter { it.isNotEmpty() }.joinToString("\n").ifEmpty { null })
            }
            is PromoDunningItem -> {
                val entity = item.entity
                holder.title.show(context.getString(R.string.resubscribe_banner_header, host.fragment.viewModel.userInformation.value?.displayName))
                // Null plan title or price is dropped. A title "Annual" with no price shows
                // "Annual"; if both are null, the line hides.
                holder.body.show(listOfNotNull(entity.planTitle, entity.planPrice).joinToString(" ").ifEmpty { null })
                holder.button(context.getString(R.string.resubscribe_cta)) { item.onAction() }
            }
            is DunningItem -> {
                val paused = item.entity.paused
                // A paused account gets the lock variants of both the title and the subtitle.
                holder.title.show(context.getString(if (paused) R.string.dunning_alert_title_lock_shock else R.string.dunning_alert_title))
                holder.body.show(context.getString(if (paused) R.string.dunning_alert_subtitle_lock_shock else R.string.dunning_alert_subtitle))
                holder.button(context.getString(R.string.dunning_lock_module_action)) { item.onUpdatePayment() }
            }
            is AccountFlowItem -> {
                holder.title.show(item.entity.appName.ifEmpty { null }, 18f)
                holder.button(context.getString(R.string.LogIn)) { item.onLogin() }
                holder.button(context.getString(R.string.BecomeASubscriber), underline = true) { item.onSignUp() }
            }
            is ActiveSubscriptionCannotManagePlansItem -> {
                val entity = item.entity
                bindPlanText(holder, entity.planTitle, entity.planDescription)
                // When showUnlocks is false, body2 stays hidden from reset; body3 is shown either
                // way unless it is empty.
                if (entity.showUnlocks) holder.body2.show(entity.unlocksAvailable)
                holder.body3.show(entity.unlocksDescription)
            }
            is ActiveSubscriptionCanManagePlansItem -> {
                val entity = item.entity
                bindPlanText(holder, entity.planTitle, entity.planDescription)
                if (entity.showUnlocks) holder.body2.show(entity.unlocksAvailable)
                holder.body3.show(entity.unlocksDescription)
                holder.button(context.getString(R.string.manage_subscription_link_your_account_page), underline = true) { item.onManagePlans() }
            }
            is NoActiveSubscriptionItem -> {
                holder.title.show(context.getString(R.string.BecomeASubscriber))
                // A null plan list counts as empty, which hides the body. Otherwise each plan
                // becomes one "title price" line.
                val plans = host.fragment.viewModel.planOptions.value.orEmpty()
                holder.body.show(plans.joinToString("\n") { "${it.title} ${it.totalPriceString}" }.ifEmpty { null })
                holder.button(context.getString(R.string.view_all_x, ""), underline = true) { item.onViewAllPlans() }
            }
            is ManualTransitionItem -> {
                holder.body.show(context.getString(R.string.manual_transition_promo_text, context.getString(R.string.manual_transition_cta_learn_more)))
                holder.button(context.getString(R.string.manual_transition_cta_learn_more)) { item.onLearnMore() }
            }
            is SeamlessSyncToggleItem -> {
                // Only holders made for the seamless sync type own a switch; any other holder ends
                // the bind here.
                val switchView = holder.switchView ?: return
                // reset does not touch the switch, so its visibility, text and listener are set on
                // every bind.
                switchView.visibility = View.VISIBLE
                switchView.text = context.getString(R.string.settings_seamless_sync)
                // The listener is cleared before isChecked is set, so restoring a recycled switch
                // does not call onToggle and start a save.
                switchView.setOnCheckedChangeListener(null)
                switchView.isChecked = item.isChecked
                switchView.setOnCheckedChangeListener { _, isChecked -> item.onToggle(isChecked) }
            }
        }
    }

    /**
     * Plan title and body are either both shown or both hidden, depending on hideContent as read
     * at bind time.
     */
    private fun bindPlanText(holder: SectionHolder, title: String, description: String) {
        if (hideContent) {
            holder.title.visibility = View.GONE
            holder.body.visibility = View.GONE
        } else {
            holder.title.show(title, 18f)
            holder.body.show(description)
        }
    }

    /**
     * The text size is set on every call because a view may be rebound for an item that wants
     * another size, for example a 20sp greeting title against the default 14sp.
     */
    private fun TextView.show(text: CharSequence?, sizeSp: Float = 14f) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        this.text = text
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** A vertical section: a title, three lines of text, buttons added per bind, and a switch row. */
    class SectionHolder(context: Context, withSwitch: Boolean) : RecyclerView.ViewHolder(LinearLayout(context)) {
        /**
         * This cast holds because the holder's constructor passes a LinearLayout as its view.
         */
        private val root = itemView as LinearLayout
        val title = TextView(context)
        val body = TextView(context)
        val body2 = TextView(context)
        val body3 = TextView(context)
        private val buttons = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val switchView: SwitchCompat? = if (withSwitch) SwitchCompat(context) else null

        init {
            val padding = context.resources.getDimensionPixelSize(R.dimen.switch_hack_width)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            root.setPadding(padding, padding, padding, padding)
            // The order of addView fixes the vertical order of the parts; the switch, if any, goes
            // last, below the buttons.
            listOf(title, body, body2, body3, buttons).forEach { root.addView(it) }
            switchView?.let { root.addView(it) }
        }

        fun reset() {
            listOf(title, body, body2, body3).forEach { it.visibility = View.GONE }
            // button() appends a new button on each bind, so without this the same buttons would
            // pile up on every rebind.
            buttons.removeAllViews()
        }

        fun button(label: String, underline: Boolean = false, onClick: () -> Unit) {
            val button = Button(itemView.context).apply {
                text = label
                // The underline flag is combined with the existing paint flags instead of
                // replacing them.
                if (underline) paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener { onClick() }
            }
            buttons.addView(button)
        }
    }
}
