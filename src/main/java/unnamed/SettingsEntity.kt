package unnamed

import com.solvirel.api.models.UserAccountInfo

/**
 * One section of the account page (SettingsTopFragment), as built by SettingsTopLevelViewModel.
 * Sealed so that the page maps every kind to a row; BuildInfo and
 * ActiveSubscriptionCannotManagePlans are the two kinds kept in files of their own.
 */
sealed interface SettingsEntity

/** The signed-in reader's name and picture (read from SettingsTopLevelViewModel.userInformation). */
object GreetingEntity : SettingsEntity

/** The account has a subscription promotion to show (convert free, resubscribe, annual upsell). */
data class PromoDunningEntity(
    val promoState: UserAccountInfo.SubscriptionPromoState,
    val planTitle: String?,
    val planPrice: String?,
) : SettingsEntity

/** No reader is signed in: log in or sign up. */
data class AccountFlowEntity(val appName: String) : SettingsEntity

/** Signed in without a subscription: the plans can be viewed. */
object NoActiveSubscriptionEntity : SettingsEntity

/** An active subscription billed through the store, so its plan can be managed there. */
data class ActiveSubscriptionCanManagePlansEntity(
    val showUnlocks: Boolean,
    val planTitle: String,
    val planDescription: String,
    val unlocksAvailable: String,
    val unlocksDescription: String?,
) : SettingsEntity

/** A paused account that must move to a new plan by hand. */
object ManualTransitionEntity : SettingsEntity

/** The switch that keeps reading positions in sync across devices (users/settings "seamless_sync"). */
object SeamlessSyncToggleEntity : SettingsEntity

/** The last payment failed; paused when access is already stopped. */
data class DunningEntity(val paused: Boolean) : SettingsEntity

/** A row that opens one of the account's settings screens (see SettingsLinkItem). */
data class SettingsLinkEntity(val link: SettingsLink) : SettingsEntity

/** The settings screens the account page links to, each with its row title. */
enum class SettingsLink(@androidx.annotation.StringRes val title: Int) {
    NOTIFICATIONS(com.solvirel.app.reader0.docs.R.string.notification_settings),
    AUDIOBOOK(com.solvirel.app.reader0.docs.R.string.audiobook_settings),
    REFERRALS(com.solvirel.app.reader0.docs.R.string.referrals),
    GALAXY_GIFTS(com.solvirel.app.reader0.docs.R.string.galaxy_gifts),
    REPORT_BUG(com.solvirel.app.reader0.docs.R.string.report_a_problem),
    DELETE_ACCOUNT(com.solvirel.app.reader0.docs.R.string.delete_account),
}
