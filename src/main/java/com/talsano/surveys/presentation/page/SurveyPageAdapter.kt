/*
 * Drives a RecyclerView for one survey page. Each SurveyPageItem kind maps to a view type number.
 * onCreateViewHolder builds and themes a view once per type, and onBindViewHolder fills it from
 * the item. User actions go out through the nullable callback properties set by the owner.
 * Replacing items does not notify the adapter, so the owner has to call a notify method after
 * assigning a new list.
 */
package com.talsano.surveys.presentation.page

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.talsano.surveys.SurveyUiResources
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.base.views.MicroSurveyFooter
import unnamed.DisclaimerConfiguration

/**
 * The rows of a survey page: its questions and, when the page has no bottom bar, the disclaimer,
 * the submit buttons and the "powered by" footer.
 */
class SurveyPageAdapter(
    private val resources: SurveyUiResources,
    private val colorScheme: ColorScheme,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<SurveyPageItem> = emptyList()
    /**
     * Receives the holder's bindingAdapterPosition at the moment of the change, not the position
     * at bind time, so the index stays right after rows move.
     */
    var onItemChanged: ((Int) -> Boolean)? = null
    var onSubmitClick: (() -> Unit)? = null
    var onBackClick: (() -> Unit)? = null
    var onDisclaimerToggle: ((Boolean) -> Unit)? = null
    var onPoweredByClick: (() -> Unit)? = null

    /**
     * A plain holder; rows are reached by casting itemView to the type chosen in
     * onCreateViewHolder.
     */
    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    /**
     * The numbers 0 to 3 must match the branches of onCreateViewHolder, where 3 is the else
     * branch. Footer is an object, so it is matched without is.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is SurveyPageItem.Question -> 0
        is SurveyPageItem.Disclaimer -> 1
        is SurveyPageItem.Submit -> 2
        SurveyPageItem.Footer -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val view: View = when (viewType) {
            // Theming happens only at creation, since colorScheme is fixed for the adapter's
            // lifetime.
            0 -> SurveyQuestionView(context).also { it.applyTheme(colorScheme) }
            1 -> SurveyPageDisclaimerView(context).also { it.applyTheme(resources, colorScheme) }
            2 -> SurveyPageSubmitView(context).also { it.applyTheme(resources, colorScheme) }
            else -> MicroSurveyFooter(context).also {
                // The footer takes a MicroColorScheme built from the page's background and answer
                // colors.
                it.applyColorScheme(MicroColorScheme(colorScheme.background, colorScheme.answer))
            }
        }
        // Only question rows get start and end margins from talsano_micro_page_padding; the other
        // rows span the full width.
        val margin = if (viewType == 0) context.resources.getDimensionPixelSize(R.dimen.talsano_micro_page_padding) else 0
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { marginStart = margin; marginEnd = margin }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is SurveyPageItem.Question ->
                (holder.itemView as SurveyQuestionView).bind(item.item) { onItemChanged?.invoke(holder.bindingAdapterPosition) }
            is SurveyPageItem.Disclaimer -> (holder.itemView as SurveyPageDisclaimerView).run {
                // The callback is cleared before bind, so a recycled view cannot report state
                // changes from bind to the previous row's listener.
                onToggle = null
                // The checked state travels in a Bundle under the key that
                // SurveyPageDisclaimerView.bind reads.
                bind(DisclaimerConfiguration(item.settings), bundleOf("IS_DISCLAIMER_CHECKBOX_CHECKED" to item.checked))
                onToggle = { checked -> onDisclaimerToggle?.invoke(checked) }
            }
            is SurveyPageItem.Submit -> (holder.itemView as SurveyPageSubmitView).run {
                bind(item.configuration, item.enabled)
                // Each lambda reads the adapter property when it is clicked, so later changes to
                // onSubmitClick or onBackClick work without a rebind.
                onSubmit = { onSubmitClick?.invoke() }
                onBack = { onBackClick?.invoke() }
            }
            // The footer has no data, so binding only attaches the click forwarder.
            SurveyPageItem.Footer -> (holder.itemView as MicroSurveyFooter).onPoweredByClick = { onPoweredByClick?.invoke() }
        }
    }
}
