/*
 * Builds the top-level account settings screen from a view model. onCreate starts loading user
 * information and plan options, and onViewCreated observes two streams. Each settingsResult is
 * mapped to row items in handleViewSettingsLoad and submitted to a SettingsTopAdapter. Each
 * flaggedItems value sets the adapter's hideContent and rebinds only the subscription rows. Rows
 * receive this fragment so they can call back into it, for example through
 * onOptionListInteraction. While the fragment is resumed, LogHelper tracks it for screenshots.
 */
package com.solvirel.presentation.settings.fragment

import android.os.Bundle
import android.view.View
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.settings.basefragment.SettingsPageFragment
import unnamed.AccountFlowEntity
import unnamed.AccountFlowItem
import unnamed.ActiveSubscriptionCanManagePlansEntity
import unnamed.ActiveSubscriptionCanManagePlansItem
import unnamed.ActiveSubscriptionCannotManagePlans
import unnamed.ActiveSubscriptionCannotManagePlansItem
import unnamed.BuildInfo
import unnamed.BuildMetadataItem
import unnamed.SettingsTopHost
import unnamed.DunningEntity
import unnamed.DunningItem
import unnamed.GreetingEntity
import unnamed.GreetingItem
import unnamed.LogHelper
import unnamed.ManualTransitionEntity
import unnamed.ManualTransitionItem
import unnamed.NoActiveSubscriptionEntity
import unnamed.NoActiveSubscriptionItem
import unnamed.PromoDunningEntity
import unnamed.PromoDunningItem
import unnamed.SeamlessSyncToggleEntity
import unnamed.SeamlessSyncToggleItem
import unnamed.SettingsEntity
import unnamed.SettingsItem
import unnamed.SettingsLinkEntity
import unnamed.SettingsLinkItem
import unnamed.SettingsTopAdapter
import unnamed.SettingsTopLevelViewModel
import unnamed.ViewModelLazy

class SettingsTopFragment : SettingsPageFragment() {

    /**
     * These ids start at 100, which keeps them apart from the base class's view types 0 and 1.
     */
    companion object {
        const val VIEW_TYPE_GREETING = 100
        const val VIEW_TYPE_BUILD_METADATA = 101
        const val VIEW_TYPE_PROMO_DUNNING = 102
        const val VIEW_TYPE_ACCOUNT_FLOW = 103
        const val VIEW_TYPE_ACTIVE_SUBSCRIPTION_CANNOT_MANAGE_PLANS = 104
        const val VIEW_TYPE_ACTIVE_SUBSCRIPTION_CAN_MANAGE_PLANS = 105
        const val VIEW_TYPE_NO_ACTIVE_SUBSCRIPTION = 106
        const val VIEW_TYPE_MANUAL_TRANSITION = 107
        const val VIEW_TYPE_SEAMLESS_SYNC_TOGGLE = 108
    }

    val viewModel: SettingsTopLevelViewModel by ViewModelLazy(SettingsTopLevelViewModel::class)
    override fun getUniqueFragmentTag(): String = "SettingsTopFragment"

    /**
     * Returns an empty string when the fragment is not attached to an activity.
     */
    override fun getToolbarTitle(): String = activity?.getString(R.string.Account).orEmpty()

    /**
     * Starts empty, so the list that the base onViewCreated submits has no rows; the rows arrive
     * later through settingsResult.
     */
    override var settingsItems: List<SettingsItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts here, before the view exists; results reach the screen through the
        // observers registered in onViewCreated.
        val imageSize = resources.getDimensionPixelSize(R.dimen.account_profile_image_size)
        viewModel.fetchUserInformation(imageSize)
        viewModel.fetchPlanOptions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The new flag is stored on the adapter first, so the subscription rows that are notified
        // below bind with the updated value; other rows are not rebound.
        viewModel.flaggedItems.observe(viewLifecycleOwner) { shouldHideFeatures ->
            (list?.adapter as? SettingsTopAdapter)?.apply {
                hideContent = shouldHideFeatures
                differ.currentList.forEachIndexed { index, item ->
                    // Rebind the subscription items
                    if (item is ActiveSubscriptionCannotManagePlansItem ||
                        item is ActiveSubscriptionCanManagePlansItem
                    ) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
        // Each result replaces the whole row list.
        viewModel.settingsResult.observe(viewLifecycleOwner) { result ->
            handleViewSettingsLoad(result.entities)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with clearScreenshotFragment in onPause, so the fragment is tracked only while it
        // is resumed.
        LogHelper.trackScreenshotFragment(this)
    }

    override fun onPause() {
        super.onPause()
        LogHelper.clearScreenshotFragment(this)
    }

    /**
     * Unlike the base adapter, this one matches rows by class alone. A new item with the same
     * class as an old one counts as the same row even when its entity differs.
     */
    override fun createAdapter(): SettingsTopAdapter = SettingsTopAdapter(
        SettingsTopHost(this),
        { oldItem: SettingsItem, newItem: SettingsItem -> oldItem.javaClass == newItem.javaClass }
    )

    /**
     * Forwards the clicked option index to the view model.
     */
    fun onOptionListInteraction(clickIndex: Int) = viewModel.onOptionClick(clickIndex)

    private fun handleViewSettingsLoad(result: List<SettingsEntity>) {
        // Each entity type maps to one item type. GreetingItem takes no arguments.
        // NoActiveSubscriptionItem, ManualTransitionItem and SeamlessSyncToggleItem take only this
        // fragment. Every other item takes both its entity and the fragment.
        val settingsItems: List<SettingsItem> = result.map { entity ->
            when (entity) {
                is GreetingEntity -> GreetingItem()
                is PromoDunningEntity -> PromoDunningItem(entity, this)
                is BuildInfo -> BuildMetadataItem(entity, this)
                is AccountFlowEntity -> AccountFlowItem(entity, this)
                is NoActiveSubscriptionEntity -> NoActiveSubscriptionItem(this)
                is ActiveSubscriptionCannotManagePlans ->
                    ActiveSubscriptionCannotManagePlansItem(entity, this)
                is ActiveSubscriptionCanManagePlansEntity ->
                    ActiveSubscriptionCanManagePlansItem(entity, this)
                is ManualTransitionEntity -> ManualTransitionItem(this)
                is SeamlessSyncToggleEntity -> SeamlessSyncToggleItem(this)
                is DunningEntity -> DunningItem(entity, this)
                is SettingsLinkEntity -> SettingsLinkItem(entity, this)
            }
        }

        // Logs the row count at warn level on every load.
        LogHelper.warn(getUniqueFragmentTag(), "Settings options got ${settingsItems.size}")

        list?.apply {
            (adapter as? SettingsTopAdapter)?.run {

                differ.apply {
                    // If the first item changed type, reset RV to top, without animation
                    val shouldScrollToTop = currentList.firstOrNull()?.javaClass != settingsItems.firstOrNull()?.javaClass

                    // The scroll runs in the callback passed to submitList.
                    // this@SettingsTopFragment makes list resolve to the fragment's property
                    // instead of a member of the adapter or differ receivers.
                    submitList(settingsItems) {
                        if (shouldScrollToTop) {
                            this@SettingsTopFragment.list?.scrollToPosition(0)
                        }
                    }
                }
            }
        }
    }
}
