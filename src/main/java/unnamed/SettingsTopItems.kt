package unnamed

import android.content.Intent
import android.view.View
import analytics.Analytics
import com.solvirel.app.account.SettingsNotificationsActivity
import com.solvirel.app.payment.GalaxyGiftsActivity
import com.solvirel.app.referrals.ReferralsActivity
import com.solvirel.app.ui.BugReportActivity
import com.solvirel.app.account.UpdatePaymentDialogActivity
import com.solvirel.app.appintro.AppIntroActivity
import com.solvirel.app.util.SingleFragmentActivity
import com.solvirel.presentation.account.DeleteAccountFragment
import com.solvirel.presentation.account.subscription_plans.SubscriptionPlanListFragment
import com.solvirel.presentation.settings.fragment.SettingsTopFragment

// Rows of the account page (SettingsTopFragment), one per SettingsEntity kind; SettingsTopAdapter
// draws them. Items are the same row when their classes match, and equal when their data is.

/** Opens the subscription plans (SubscriptionPlanListFragment) in a screen of its own. */
internal fun SettingsTopFragment.openPlans() {
    val activity = activity ?: return
    activity.startActivity(
        Intent(activity, SingleFragmentActivity::class.java)
            .putExtra("fragmentClass", SubscriptionPlanListFragment::class.java.name)
    )
}

/** The greeting; the name and picture come from the page's view model when bound. */
class GreetingItem : SettingsItem

data class PromoDunningItem(val entity: PromoDunningEntity, val fragment: SettingsTopFragment) : SettingsItem {
    /** Resubscribe: the plans to pick one from. */
    fun onAction() = fragment.openPlans()
}

data class BuildMetadataItem(val entity: BuildInfo, val fragment: SettingsTopFragment) : SettingsItem

data class AccountFlowItem(val entity: AccountFlowEntity, val fragment: SettingsTopFragment) : SettingsItem {
    /** Log in and sign up both start at the app intro, which offers both. */
    fun onLogin() = openIntro()
    fun onSignUp() = openIntro()

    private fun openIntro() {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, AppIntroActivity::class.java))
    }
}

data class NoActiveSubscriptionItem(val fragment: SettingsTopFragment) : SettingsItem {
    /** "View all plans": the first plan option is picked and the plans opened. */
    fun onViewAllPlans() {
        fragment.onOptionListInteraction(0)
        fragment.openPlans()
    }
}

data class ActiveSubscriptionCannotManagePlansItem(
    val entity: ActiveSubscriptionCannotManagePlans,
    val fragment: SettingsTopFragment,
) : SettingsItem

data class ActiveSubscriptionCanManagePlansItem(
    val entity: ActiveSubscriptionCanManagePlansEntity,
    val fragment: SettingsTopFragment,
) : SettingsItem {
    /** The plans, with the current one marked, to move to another. */
    fun onManagePlans() = fragment.openPlans()
}

data class ManualTransitionItem(val fragment: SettingsTopFragment) : SettingsItem {
    /** The plans, to move to one by hand. */
    fun onLearnMore() = fragment.openPlans()
}

data class SeamlessSyncToggleItem(val fragment: SettingsTopFragment, val isChecked: Boolean = fragment.viewModel.isSeamlessSyncEnabled) : SettingsItem {
    fun onToggle(isChecked: Boolean) = fragment.viewModel.setSeamlessSyncEnabled(isChecked)
}

data class DunningItem(val entity: DunningEntity, val fragment: SettingsTopFragment) : SettingsItem {
    /** The payment problem dialog, which leads to where the payment method is updated. */
    fun onUpdatePayment() {
        fragment.activity?.let { UpdatePaymentDialogActivity.start(it) }
    }
}

/** A row that opens the settings screen of [entity]'s link. */
data class SettingsLinkItem(val entity: SettingsLinkEntity, val fragment: SettingsTopFragment) : ClickableSettingsItem {
    override val description: String get() = fragment.getString(entity.link.title)

    override fun onClick(view: View) {
        val activity = fragment.activity ?: return
        when (entity.link) {
            SettingsLink.NOTIFICATIONS -> activity.startActivity(Intent(activity, SettingsNotificationsActivity::class.java))
            SettingsLink.AUDIOBOOK -> activity.startActivity(
                Intent(activity, SingleFragmentActivity::class.java)
                    .putExtra("fragmentClass", com.solvirel.app.account.SettingsAudiobookFragment::class.java.name)
            )
            SettingsLink.REFERRALS -> ReferralsActivity.start(activity, Analytics.ReferralEvent.ReferralSource.SETTINGS)
            SettingsLink.GALAXY_GIFTS -> GalaxyGiftsActivity.startForResult(activity)
            // The report carries a picture of the page it was opened from.
            SettingsLink.REPORT_BUG -> BugReportActivity.launch(activity)
            // The sheet finds itself by this tag (its close button dismisses the "ModalDrawerDialog").
            SettingsLink.DELETE_ACCOUNT -> DeleteAccountFragment().show(activity.supportFragmentManager, "ModalDrawerDialog")
        }
    }
}
