package unnamed

import android.content.Intent
import android.net.Uri
import com.solvirel.app.appintro.AppIntroActivity
import com.solvirel.presentation.settings.fragment.SettingsTopFragment

// Rows of the account page (SettingsTopFragment), one per SettingsEntity kind; SettingsTopAdapter
// draws them. Items are the same row when their classes match, and equal when their data is.

/** Opens the store's subscription page, where store-billed plans and payments are managed. */
internal fun SettingsTopFragment.openManageSubscriptions() {
    val context = context ?: return
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    runCatching { context.startActivity(intent) }
        .onFailure { LogHelper.warn("SettingsTopFragment", "No activity for manage subscriptions: $it") }
}

/** The greeting; the name and picture come from the page's view model when bound. */
class GreetingItem : SettingsItem

data class PromoDunningItem(val entity: PromoDunningEntity, val fragment: SettingsTopFragment) : SettingsItem {
    fun onAction() = fragment.openManageSubscriptions()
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
    /** "View all plans": the first plan option is picked and the store page opened. */
    fun onViewAllPlans() {
        fragment.onOptionListInteraction(0)
        fragment.openManageSubscriptions()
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
    fun onManagePlans() = fragment.openManageSubscriptions()
}

data class ManualTransitionItem(val fragment: SettingsTopFragment) : SettingsItem {
    fun onLearnMore() = fragment.openManageSubscriptions()
}

data class SeamlessSyncToggleItem(val fragment: SettingsTopFragment) : SettingsItem {
    val isChecked: Boolean get() = fragment.viewModel.isSeamlessSyncEnabled
    fun onToggle(isChecked: Boolean) = fragment.viewModel.setSeamlessSyncEnabled(isChecked)
}

data class DunningItem(val entity: DunningEntity, val fragment: SettingsTopFragment) : SettingsItem {
    fun onUpdatePayment() = fragment.openManageSubscriptions()
}
