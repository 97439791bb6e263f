/*
 * Decides whether the book-page unlock action is enabled, what label it shows and what a tap does,
 * using the account's dunning state, unlock balance and plan type, plus the pay-now flag.
 * isEnabled, getPrimaryText and handleClick each read the account again from UserManager, so they
 * follow account changes between calls. A tap does one of three things. It sends a dunning user
 * who can't read to the payment update screen, or it spends an unlock on an IO coroutine and
 * reports completion on the main thread, or it opens the pay-now sheet when no unlocks are left
 * and pay-now is allowed.
 */
package com.solvirel.app.bookpage.actions

import androidx.fragment.app.FragmentActivity
import com.solvirel.api.models.Document
import gateway.DataGateway
import com.solvirel.app.account.UpdatePaymentDialogActivity
import com.solvirel.app.reader0.docs.R
import com.solvirel.presentation.account.paynow.PayNowBottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActionCallback
import unnamed.ActivityNavigator
import unnamed.BookPageAction
import unnamed.CaseToUnlockDocument
import unnamed.ConsumerFactory
import unnamed.UserManager

/**
 * payNowEligible changes the zero-balance path from a plain unlock attempt to the pay-now sheet,
 * and it keeps isEnabled true.
 */
class UnlockAction(
    activity: FragmentActivity?,
    document: Document?,
    listener: ActionCallback?,
    private val payNowEligible: Boolean
) : BookPageAction(activity, document, false, listener) {


    lateinit var caseToUnlockDocument: CaseToUnlockDocument

    lateinit var dataGateway: DataGateway

    /**
     * Both lateinit fields are set here at construction, so they are ready before any override can
     * run.
     */
    init {
        val component = ActivityNavigator.appComponent
        caseToUnlockDocument = component.provideCaseToUnlockDocument()
        dataGateway = component.dataGatewayProvider.get()
    }

    /**
     * Whether a dunning user may still read: the same gateway check as
     * BookPageFragment.canUseDataGateway.
     */
    private fun canDunningUserConsumeContent(): Boolean {
        // The gateway is read on every call, so the answer follows its current state.
        return dataGateway.isEnabled()
    }

    override fun isEnabled(): Boolean {
        val um = UserManager.instance
        val accountInfo = um.getAccountInfo()
        val membership = accountInfo?.membershipInfo
        // A missing account or balance counts as zero unlocks.
        val accountUnlockBalance: Int = um.getAccountInfo()?.unlocksRemaining ?: 0
        val planType = membership?.getPlanType()

        // Dunning users who can't consume content can't unlock.
        if (um.isDunning() && !canDunningUserConsumeContent()) {
            return false
        }

        // A positive balance enables the action on any plan; with 0 unlocks, pay-now eligibility
        // alone still enables it.
        if (accountUnlockBalance > 0) {
            return true
        } else if (payNowEligible) {
            return true
        }

        // Reached only with 0 unlocks and no pay-now: plan "plus_v2" disables the action, while
        // any other plan or a null plan leaves it enabled.
        return !"plus_v2".equals(planType)
    }

    /**
     * Matches the first check of isEnabled, so a blocked dunning user sees a disabled look but
     * still reaches handleClick, which routes to payment update.
     */
    override fun appearsDisabledButClickable(): Boolean {
        return UserManager.instance.isDunning() && !canDunningUserConsumeContent()
    }

    override fun getPrimaryText(): ConsumerFactory<*> {

        val um = UserManager.instance
        val accountInfo = um.getAccountInfo()
        val membership = accountInfo?.membershipInfo
        val accountUnlockBalance: Int = um.getAccountInfo()?.unlocksRemaining ?: 0
        val planType = membership?.getPlanType()
        val isPlusPlan = ("plus" == planType)

        // The first matching branch wins, so a plus or v2 plan with 0 unlocks never gets a
        // media-specific label; e.g. "deluxe_v2" with 0 unlocks and no pay-now shows
        // no_unlocks_available.
        return when {
            (isPlusPlan
                    || "plus_v2".equals(planType)
                    || "standard_v2".equals(planType)
                    || "deluxe_v2".equals(planType)) && accountUnlockBalance == 0 -> {
                if (payNowEligible) {
                    justFromStringRes(R.string.unlock_title)
                } else {
                    justFromStringRes(R.string.no_unlocks_available)
                }
            }
            // Tiered members with unlocks left, or on another plan, get a label by media type.
            membership?.isTieredPlanUser == true -> {
                justFromStringRes(
                    when {
                        document?.isAudioBook == true -> {
                            R.string.unlock_audiobook
                        }
                        document?.isBook == true -> {
                            R.string.unlock_ebook
                        }
                        else -> {
                            // Generic unlock title when the media type isn't recognized.
                            R.string.unlock_title
                        }
                    }
                )
            }
            else -> {
                // Users on other plans who aren't tiered are pointed at plan options instead.
                justFromStringRes(R.string.view_plan_options)
            }
        }
    }

    override fun handleClick() {

        val um = UserManager.instance

        if (um.isDunning() && !canDunningUserConsumeContent()) {
            activity?.let { a -> UpdatePaymentDialogActivity.start(a) }
        } else {
            val accountUnLockBalance: Int = um.getAccountInfo()?.unlocksRemaining ?: 0
            // The unlock runs when any balance is left or pay-now isn't allowed; only a balance of
            // 0 with pay-now eligible opens the sheet.
            if (accountUnLockBalance != 0 || !payNowEligible) {

                // This scope is not bound to any lifecycle; unlockDocument runs on IO and
                // notifyCompleted is switched back to Main for the listener.
                CoroutineScope(Dispatchers.IO).launch {
                    caseToUnlockDocument.unlockDocument(document)
                    withContext(Dispatchers.Main) {
                        this@UnlockAction.notifyCompleted()
                    }
                }

            } else {
                activity?.supportFragmentManager?.let { fragmentManager ->
                    val tag = "PayNowBottomSheetFragment"
                    // Showing after state is saved would throw, and the tag check stops repeated
                    // taps from stacking more than one sheet.
                    if (!fragmentManager.isStateSaved && fragmentManager.findFragmentByTag(tag) == null) {
                        PayNowBottomSheetFragment.newInstance(document.serverId)
                            .show(fragmentManager, tag)
                    }
                }
            }
        }
    }
}
