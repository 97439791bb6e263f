/*
 * Shows subscription plans as a grid list with a footer, a close button and a deluxe-plan bottom
 * sheet, all driven by LiveData from SubscriptionPlanViewModel. planItems feeds both the adapter
 * and every item decoration, and animationMode sets the item animator's durations.
 * isWebCheckoutEnabled rebuilds the adapter and grid, footerState fills the footer, and
 * showDeluxeBottomSheet opens the sheet. Clicks in the list, footer and sheet go back to view
 * model methods. The binding must be set before the setup methods run, and billing is loaded only
 * when the fragment is first created.
 */
package com.solvirel.presentation.account.subscription_plans

import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import com.solvirel.presentation.account.DeluxePlanBottomSheet
import unnamed.BundleArgs
import unnamed.CollapsibleTextItem
import unnamed.DefaultSpacingRule
import unnamed.GridSpanSizeLookup
import unnamed.PlanAnimationMode
import unnamed.PlanItemDecoration
import unnamed.PlanListAdapter
import unnamed.PlanListDecoration
import unnamed.PlanSectionItem
import unnamed.PurchasePlanAction
import unnamed.SecondaryAction
import unnamed.SelectProductAction
import com.solvirel.app.reader0.docs.databinding.SubscriptionPlanListBinding
import unnamed.SubscriptionPlanViewModel
import unnamed.ToggleCollapsibleTextAction
import unnamed.setVisible

class SubscriptionPlanListFragment : Fragment(R.layout.fragment_subscription_plan_list) {
    /**
     * Holds the binding only between onViewCreated and onDestroyView, so the fragment does not
     * keep a destroyed view alive.
     */
    private var _binding: SubscriptionPlanListBinding? = null
    /**
     * Throws if used outside that window, for example from a callback that runs after the view is
     * gone.
     */
    private val binding get() = _binding!!

    private val viewModel: SubscriptionPlanViewModel by viewModels { BundleArgs(0, arguments) }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? SolvirelActionBarActivity)?.hideAppBar()

        _binding = SubscriptionPlanListBinding.bind(view)

        // Keep the content below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetsView, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            insetsView.setPadding(
                insetsView.paddingLeft,
                statusBarInsets.top,
                insetsView.paddingRight,
                insetsView.paddingBottom,
            )
            // Returns the insets unconsumed, so child views still get them; only the top padding
            // is replaced, the other sides are kept.
            insets
        }

        // These run after the binding is set, because each of them reads binding views.
        setupPlanList()
        setupCloseButton()
        setupFooter()
        setupBottomSheetResultListener()

        viewModel.showDeluxeBottomSheet.observe(viewLifecycleOwner) { showBottomSheet ->
            if (showBottomSheet) {
                val title = resources.getString(R.string.deluxe_plan_bottom_sheet_title)
                val body = resources.getString(R.string.deluxe_plan_bottom_sheet_body)
                val mainButtonText = resources.getString(R.string.deluxe_plan_bottom_sheet_negative_button_text)
                val secondaryButtonText = resources.getString(R.string.deluxe_plan_bottom_sheet_positive_button_text)
                val privacyText = resources.getString(R.string.deluxe_plan_bottom_sheet_privacy_policy)
                val sheet = DeluxePlanBottomSheet().apply {
                    arguments = Bundle().apply {
                        putString("title", title)
                        putString("body", body)
                        putString("main_button_text", mainButtonText)
                        putString("secondary_button_text", secondaryButtonText)
                        putString("privacy_text", privacyText)
                    }
                }
                // Shows the sheet only when the manager can still commit and no sheet with this
                // tag is already shown. This avoids a state-loss failure after onSaveInstanceState
                // and a second copy of the sheet.
                if (!parentFragmentManager.isStateSaved &&
                    parentFragmentManager.findFragmentByTag(DELUXE_BOTTOM_SHEET_TAG) == null
                ) {
                    sheet.show(parentFragmentManager, DELUXE_BOTTOM_SHEET_TAG)
                }
                // Resets the flag even when the sheet was skipped, so a re-observed true value
                // does not open the sheet again.
                viewModel.mutableShowDeluxeBottomSheet.value = false
            }
        }

        // After a configuration change the retained view model already holds the billing state, so
        // the load is not repeated.
        if (savedInstanceState == null) {
            viewModel.loadBillingFlow(requireContext())
        }
    }

    private fun setupBottomSheetResultListener() {
        // Registered with this fragment as lifecycle owner, so the result is delivered only while
        // the fragment is at least started. A missing key counts as false, and any other result is
        // ignored.
        parentFragmentManager.setFragmentResultListener(
            "deluxe_plan_bottom_sheet_request",
            this,
        ) { _, bundle ->
            if (bundle.getBoolean("subscribe_through_web", false)) {
                // A null product id is passed here, unlike the list's web action, which passes the
                // selected product id.
                viewModel.subscribeThroughWeb(null)
            }
        }
    }

    private fun setupCloseButton() {
        binding.closeButton.setOnClickListener {
            viewModel.onCloseClick()
        }
    }

    /**
     * Footer views are nullable in the binding, so each one is reached with a safe call and
     * skipped when the layout lacks it.
     */
    private fun setupFooter() {
        viewModel.footerState.observe(viewLifecycleOwner) { state ->
            if (state != null) {
                val buttonText = state.primaryButtonText
                binding.footerContainer?.setVisible(true)
                binding.primarySubscribeButton?.apply {
                    text = buttonText
                    setOnClickListener { viewModel.onSubscribeClick() }
                }
                // The web checkout flag is read once, when footerState emits. If the flag changes
                // later, the footer is not rebound until footerState emits again.
                if (viewModel.isWebCheckoutEnabled.value == true) {
                    // With web checkout on, the primary button starts the web flow and the
                    // secondary underlined button keeps the in-app subscribe action.
                    binding.primarySubscribeButton?.apply {
                        text = buttonText
                        setOnClickListener { viewModel.subscribeThroughWeb(null) }
                    }
                    binding.secondarySubscribeButton?.apply {
                        text = state.secondaryButtonText
                        visibility = View.VISIBLE
                        // Adds underline while keeping the existing paint flags.
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        setOnClickListener { viewModel.onSubscribeClick() }
                    }
                }
                binding.subscribeDisclaimer?.apply {
                    // The disclaimer is parsed as HTML, and the link movement method makes its
                    // links respond to taps.
                    text = Html.fromHtml(state.disclaimer, Html.FROM_HTML_MODE_LEGACY)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                // A null state hides the whole footer.
                binding.footerContainer?.visibility = View.GONE
            }
        }
    }

    private fun setupPlanList() {
        // Each decoration is built from the context and a number; the ones passed false are also
        // given the default spacing rule, a spacing from a dimension resource and the secondary
        // background color. The list is kept so that the planItems observer can pass new items to
        // every decoration.
        val itemDecorationList = listOf<PlanListDecoration>(
            PlanItemDecoration(requireContext(), 0),
            requireContext().let { context ->
                PlanItemDecoration(context, 6, false).apply {
                    spacingRule = DefaultSpacingRule
                    spacing = context.resources
                        .getDimensionPixelSize(R.dimen.subscription_plan_list_divider_between_header_and_plan)
                    setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_background_secondary))
                }
            },
            requireContext().let { context ->
                PlanItemDecoration(context, 2, false).apply {
                    spacingRule = DefaultSpacingRule
                    spacing = context.resources.getDimensionPixelSize(R.dimen.spacing_large)
                    setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_background_secondary))
                }
            },
            // Spacing between plans
            requireContext().let { context ->
                PlanItemDecoration(context, 10, false).apply {
                    spacingRule = DefaultSpacingRule
                    spacing = context.resources
                        .getDimensionPixelSize(R.dimen.subscription_plan_list_divider_between_plans)
                    setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_background_secondary))
                }
            },
            requireContext().let { context ->
                PlanItemDecoration(context, 9, false).apply {
                    spacingRule = DefaultSpacingRule
                    spacing = context.resources
                        .getDimensionPixelSize(R.dimen.subscription_plan_list_divider_between_plan_and_section_header)
                    setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_background_secondary))
                }
            },
            PlanItemDecoration(requireContext(), 12),
            PlanItemDecoration(requireContext(), 5),
            requireContext().let { context ->
                PlanItemDecoration(context, 3, false).apply {
                    spacingRule = DefaultSpacingRule
                    spacing = context.resources.getDimensionPixelSize(
                        R.dimen.subscription_plan_list_divider_between_feature_line_and_manual_transition_difference,
                    )
                    setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_background_secondary))
                }
            },
            requireContext().let { context ->
                PlanItemDecoration(context, 4, false).apply {
                    spacingRule = DefaultSpacingRule
                    spacing = context.resources.getDimensionPixelSize(
                        R.dimen.subscription_plan_list_divider_between_feature_line_and_trial_timeline_section_header,
                    )
                    setColor(ContextCompat.getColor(context, R.color.spl_color_mobile_background_secondary))
                }
            },
            PlanSectionItem(requireContext()),
        )

        // Decorations are added in list order, which is the order RecyclerView draws and offsets
        // them.
        itemDecorationList.forEach(binding.planList::addItemDecoration)
        // Once the running animations are finished, go back to the standard animation mode
        binding.planList.itemAnimator?.isRunning {
            // The listener is registered once, at setup; if no animation is running at that moment
            // it is called right away.
            binding.planList.itemAnimator?.applyAnimationMode(PlanAnimationMode.STANDARD_ANIMATION)
        }

        viewModel.planItems.observe(viewLifecycleOwner) { items ->
            // Inform the adapter of the updated item list
            (binding.planList.adapter as? PlanListAdapter)?.submitList(items)

            // Inform the item decorations of the updated item list
            itemDecorationList.forEach { decoration ->
                decoration.updateItems(items)
            }
        }

        viewModel.animationMode.observe(viewLifecycleOwner) { animationMode ->
            binding.planList.itemAnimator?.applyAnimationMode(animationMode)
        }

        // Each emission builds a new adapter and grid layout manager, so a change of the flag
        // rebinds the whole list.
        viewModel.isWebCheckoutEnabled.observe(viewLifecycleOwner) { isWebCheckoutEnabled ->
            val adapter = PlanListAdapter(
                { action ->
                    when (action) {
                        is PurchasePlanAction -> viewModel.purchasePlan(requireContext(), action.plan)
                        // The first handler serves the normal list actions. The second one, used
                        // for web checkout, sends SelectProductAction to the web flow instead of
                        // selectProduct and ignores every other action except purchase.
                        SecondaryAction -> viewModel.onSecondaryAction()
                        is ToggleCollapsibleTextAction -> {
                            val expandedItemId = action.itemId
                            // The animation mode is set before the items change, so the expand or
                            // collapse runs with that mode's durations.
                            viewModel.mutableAnimationMode.value =
                                if (expandedItemId != null) {
                                    PlanAnimationMode.EXPAND_COLLAPSIBLE_TEXT_ITEM
                                } else {
                                    PlanAnimationMode.COLLAPSE_COLLAPSIBLE_TEXT_ITEM
                                }
                            val planItems = viewModel.mutablePlanItems
                            // Only the item whose id matches is expanded and every other
                            // collapsible item is collapsed. For ids a and b, itemId b gives
                            // a=false and b=true, and a null itemId gives false for both. A null
                            // list stays null.
                            planItems.value = planItems.value?.map { item ->
                                if (item is CollapsibleTextItem) {
                                    item.copy(isExpanded = expandedItemId != null && item.id == expandedItemId)
                                } else {
                                    item
                                }
                            }
                        }
                        is SelectProductAction -> viewModel.selectProduct(action.productId)
                    }
                },
                isWebCheckoutEnabled == true,
                { action ->
                    when (action) {
                        is PurchasePlanAction -> viewModel.purchasePlan(requireContext(), action.plan)
                        is SelectProductAction -> viewModel.subscribeThroughWeb(action.productId)
                        else -> Unit
                    }
                },
            )
            // Both column counts come from integer resources, so they can differ per screen
            // configuration.
            val columnCount = if (isWebCheckoutEnabled == true) {
                resources.getInteger(R.integer.subscription_plan_list_column_count_for_web_checkout)
            } else {
                resources.getInteger(R.integer.subscription_plan_list_column_count)
            }
            binding.planList.layoutManager = GridLayoutManager(requireContext(), columnCount).apply {
                spanSizeLookup = GridSpanSizeLookup(adapter, columnCount, 1)
            }
            // The observer only fires on new values, so the current items are submitted here;
            // otherwise the fresh adapter would stay empty until the next emission.
            viewModel.planItems.value?.let { adapter.submitList(it) }
            binding.planList.adapter = adapter
        }
    }

    /**
     * Copies the mode's four durations onto the animator, which then apply to the animations that
     * follow.
     */
    private fun RecyclerView.ItemAnimator.applyAnimationMode(animationMode: PlanAnimationMode) {
        changeDuration = animationMode.changeDuration
        removeDuration = animationMode.removeDuration
        moveDuration = animationMode.moveDuration
        addDuration = animationMode.addDuration
    }

    companion object {
        /**
         * The same tag is used both to look up the sheet and to show it, which is what lets the
         * duplicate check find a sheet that is already shown.
         */
        private const val DELUXE_BOTTOM_SHEET_TAG = "DELUXE_BOTTOM_SHEET_TAG"
    }
}
