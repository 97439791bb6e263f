/*
 * Turns updates from the unlock flow into BookPageUnlockViewModel's state holders. onLoadState
 * asks for a refresh when a load job stops or restarts from zero, and onAvailability sets
 * unlockAvailable. onUnlockSnapshot rebuilds the banner text, the credit flag, the buttons,
 * details, book info, description and tags from one snapshot. For a search referral, the first
 * snapshot also launches one extra BookPageUnlockTask through the shared isLaunched flag.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.launch

/**
 * Applies load, unlock and availability updates to [BookPageUnlockViewModel].
 */
class UnlockStateUpdater(
    private val viewModel: BookPageUnlockViewModel,
) {

    suspend fun onLoadState(loadState: LoadState) {
        when (loadState) {
            is LoadState.Progress -> {
                // For example, IN_PROGRESS at 0.5f posts nothing, while IN_PROGRESS at 0f, or any
                // other status at any progress, posts a refresh.
                if (loadState.status != JobStatus.IN_PROGRESS || loadState.progress == 0f) {
                    viewModel.refreshFlow.postValue(Unit)
                }
            }
            // Idle leaves every holder unchanged.
            LoadState.Idle -> {}
        }
    }

    suspend fun onUnlockSnapshot(uc: UnlockSnapshot) {
        val subscriptionState = uc.subscriptionState
        val status = uc.ctaStates
        // Looked up once so that the credited strings can embed it and underlineLearnMore can find
        // that same text to underline.
        val learnMore = viewModel.resources.getString(R.string.learn_more)

        // Every branch posts flagFlow before it produces its text, so the flag updates even when
        // the text ends up empty.
        val desc: CharSequence = when (subscriptionState) {
            is CreditedUser -> {
                viewModel.flagFlow.postValue(true)
                // balance chooses the plural form and is also the first format argument; learnMore
                // is the second.
                val creditStr =
                    viewModel.resources.getQuantityString(
                        R.plurals.bookpage_unlock_desc_available_balance_without_credit_accrual_date,
                        subscriptionState.balance,
                        subscriptionState.balance,
                        learnMore
                    )
                viewModel.underlineLearnMore(creditStr)
            }

            is PlusUser -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(
                    R.string.bookpage_unlock_desc_active_plus_user_no_balance,
                    viewModel.timeUtilWrapper.formatDate(subscriptionState.date)
                )
            }

            NoBalanceState.ACTIVE_STANDARD_USER -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(R.string.bookpage_unlock_desc_active_standard_user_no_balance)
            }

            is CreditedCanceledMembership -> {
                viewModel.flagFlow.postValue(true)
                val balance = subscriptionState.balance
                val date = subscriptionState.date
                // A null accrual date falls back to the same string without a date that
                // CreditedUser uses.
                if (date != null) {
                    val text =
                        viewModel.resources.getQuantityString(
                            R.plurals.canceling_or_downgrading_unlocks_available,
                            balance,
                            balance,
                            viewModel.timeUtilWrapper.formatDate(date.toLong()),
                            learnMore,
                        )
                    viewModel.underlineLearnMore(text)
                } else {
                    val text =
                        viewModel.resources.getQuantityString(
                            R.plurals.bookpage_unlock_desc_available_balance_without_credit_accrual_date,
                            balance,
                            balance,
                            learnMore
                        )
                    viewModel.underlineLearnMore(text)
                }
            }

            is CancelingOrDowngradingWebSubscriber -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(
                    R.string.bookpage_unlock_desc_canceling_web_subscriber_no_balance,
                    viewModel.timeUtilWrapper.formatDate(subscriptionState.date)
                )
            }

            is CancelingOrDowngradingPlusOrPremiumMRS -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(
                    R.string.bookpage_unlock_desc_canceling_mobile_subscriber_no_balance,
                    viewModel.timeUtilWrapper.formatDate(subscriptionState.date)
                )
            }

            is CancelingOrDowngradingMobileSubscriber -> {
                // Uses the same mobile-subscriber string as the Plus or Premium branch just above.
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(
                    R.string.bookpage_unlock_desc_canceling_mobile_subscriber_no_balance,
                    viewModel.timeUtilWrapper.formatDate(subscriptionState.date)
                )
            }

            NoBalanceState.CANCELING_STANDARD_USER -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(R.string.bookpage_unlock_desc_canceling_standard_user_no_balance)
            }

            NoBalanceState.DUNNING_WEB_SUBSCRIBER -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(R.string.bookpage_unlock_desc_dunning_web_subscriber)
            }

            // Both mobile dunning states share one string.
            NoBalanceState.DUNNING_PLUS_MOBILE_SUBSCRIBER, NoBalanceState.DUNNING_PREMIUM_MOBILE_SUBSCRIBER -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(R.string.bookpage_unlock_desc_dunning_mobile_subscriber)
            }

            NoBalanceState.DUNNING_STANDARD_USER -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(R.string.bookpage_unlock_desc_dunning_standard_user)
            }

            is LegacyUser -> {
                viewModel.flagFlow.postValue(false)
                viewModel.resources.getString(R.string.bookpage_unlock_desc_legacy_user)
            }

            else -> {
                // Any subscription state not listed above clears the flag and shows empty text.
                viewModel.flagFlow.postValue(false)
                ""
            }
        }

        viewModel.titleFlow.postValue(desc)

        // Preview and primary are mapped separately, and a null state leaves that button null.
        viewModel.statusFlow.postValue(
            BookPageCtaConfig(
                preview = status.preview?.let { BookPageUnlockViewModel.toUnlockState(viewModel, it) },
                primary = status.primary?.let { BookPageUnlockViewModel.toUnlockState(viewModel, it) },
            )
        )

        val res = uc.details
        // Copies only these five fields of the snapshot details into BookDetails.
        viewModel.detailsFlow.setValue(
            BookDetails(
                authorBy = res.authorBy,
                rating = res.rating,
                length = res.length,
                pubDate = res.pubDate,
                wordCount = res.wordCount,
            )
        )

        viewModel.bookInfoFlow.setValue(uc.bookInfo)

        viewModel.descriptionFlow.setValue(TextFormatter.format(uc.description, viewModel.resources))

        // Each tag maps to one fixed resolver object. toSet then drops repeats, so two
        // FreeSampleTag entries give a set of one.
        val mapped = uc.tags.map {
            when (it) {
                is FreeSampleTag -> FreeSampleTierResolver
                is UnlimitedTag -> UnlimitedTierResolver
                is PurchaseTag -> PurchaseTierResolver
            }
        }

        viewModel.listFlow.setValue(mapped.toSet())

        // loads once per screen when opened from search
        if (!viewModel.isLaunched && viewModel.isSearchReferrer) {
            // Set before the launch so that any later snapshot sees it and skips the launch.
            viewModel.isLaunched = true
            viewModel.viewModelScope.launch(block = BookPageUnlockTask(5, viewModel, null))
        }
    }

    suspend fun onAvailability(iv: UnlockAvailability) {
        viewModel.unlockAvailable.postValue(iv == UnlockAvailability.AVAILABLE)
    }
}
