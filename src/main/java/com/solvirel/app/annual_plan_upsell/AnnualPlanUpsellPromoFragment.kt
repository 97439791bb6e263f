/*
 * Shows an offer to move the current membership to an annual plan, built from a Promo and a
 * PaymentPlan passed in the fragment arguments. onCreate reads both arguments and, on first
 * creation only, records a view event and reports the promo as dismissed unless a developer
 * setting forces it. onViewCreated binds the views, fills the prices from the plan and attaches
 * click listeners, including a confirmation message built from the known billing date. A later
 * result with request code 31 and result code 801 shows a progress fragment and posts a plan
 * conversion request carrying the plan's product handle.
 */
package com.solvirel.app.annual_plan_upsell

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.solvirel.api.ApiRequest
import com.solvirel.api.Endpoints
import com.solvirel.api.models.PaymentPlan
import com.solvirel.app.features.DevSettings
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.SolvirelActionBarActivity
import component.Button
import component.SolvirelImageView
import component.TextView
import unnamed.Analytics
import unnamed.AnalyticsParamMaps.of as createParams
import unnamed.ApiCall
import unnamed.ApiPostRequest
import unnamed.BackPressHandler
import unnamed.ClickListener
import unnamed.Clock
import unnamed.ConvertPlanCallback
import unnamed.LinkText
import unnamed.LogHelper
import unnamed.ProgressDialogHelper.showProgressFragment
import unnamed.Promo
import unnamed.UserManager

class AnnualPlanUpsellPromoFragment : Fragment(), BackPressHandler {

    /**
     * Set from required arguments in onCreate, so reading either before that throws.
     */
    lateinit var promo: Promo
    lateinit var plan: PaymentPlan

    /**
     * These view references are assigned in onViewCreated and are only valid once it has run.
     */
    lateinit var membershipRenewalNote: TextView
    lateinit var membershipMonthlyPrice: TextView
    lateinit var membershipBillingPriceNote: TextView
    lateinit var noThanks: Button
    lateinit var closeButton: SolvirelImageView
    lateinit var switchToAnnualButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps promo and plan across configuration changes, and onCreate is
        // not called again for it.
        retainInstance = true

        requireArguments().apply {
            // The !! makes a missing "promo" or "plan" argument fail at once with a
            // NullPointerException.
            promo = getParcelable("promo")!!
            plan = getParcelable("plan")!!

            // A null bundle means first creation, so the view event and the dismiss call are not
            // repeated when the fragment is restored.
            if (savedInstanceState == null) {
                val params = createParams("plan_upsell_type", "annual")
                Analytics.trackEvent("PLAN_UPSELL_VIEW", params)

                // With the developer flag on, this screen never reports the promo as dismissed.
                if (!DevSettings.Features.forceShowAnnualPlanPromo.isOn) {
                    ApiCall.execute(ApiCall.create(Endpoints.PromoDismiss.create(promo.id)), false)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.annual_plan_upsell_promo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        membershipRenewalNote = view.findViewById(R.id.membershipRenewalNote)
        membershipMonthlyPrice = view.findViewById(R.id.membershipMonthlyPrice)
        membershipBillingPriceNote = view.findViewById(R.id.membershipBillingPriceNote)
        noThanks = view.findViewById(R.id.noThanks)
        closeButton = view.findViewById(R.id.closeButton)
        switchToAnnualButton = view.findViewById(R.id.switchToAnnualButton)

        // The clickable term is formatted into the info string and then located again by applyLink
        // from the same resource, so both must use the same text.
        val renewalString = SpannableString(
            getString(
                R.string.annual_subscription_info,
                getString(R.string.annual_subscription_info_clickable_term)
            )
        )

        LinkText.applyLink(
            renewalString,
            getString(R.string.annual_subscription_info_clickable_term),
            ClickListener(3, this, null)
        )

        membershipRenewalNote.text = renewalString
        // Without LinkMovementMethod the clickable span in the note would not receive taps.
        membershipRenewalNote.movementMethod = LinkMovementMethod.getInstance()

        // Both dismiss paths use listener kind 2 and differ only by their label.
        noThanks.setOnClickListener(ClickListener(2, this, "no_thanks"))
        closeButton.setOnClickListener(ClickListener(2, this, "close"))

        // Falls back to the message without a date when no billing date is known
        val switchToAnnualModalMessageBase =
            UserManager.instance.getAccountInfo()?.membershipInfo?.billDateSeconds?.let { billDateSeconds ->
                if (billDateSeconds != -1L) {
                    // A bill date of -1 is handled like a missing one; for example an account with
                    // billDateSeconds -1 gets the no-date message, while any other value is
                    // formatted and inserted after the total price.
                    val nextBillingDate = Clock.formatDate(billDateSeconds)
                    getString(
                        R.string.switch_to_annual_billing_modal_message,
                        plan.totalPriceString,
                        nextBillingDate,
                        getString(R.string.switch_to_annual_plan)
                    )
                } else {
                    getString(
                        R.string.switch_to_annual_billing_modal_message_no_date,
                        plan.totalPriceString,
                        getString(R.string.switch_to_annual_plan)
                    )
                }
            } ?: getString(
                R.string.switch_to_annual_billing_modal_message_no_date,
                plan.totalPriceString,
                getString(R.string.switch_to_annual_plan)
            )


        // The message is fixed when the view is created, so a later change to the account's
        // billing date does not reach this button.
        switchToAnnualButton.setOnClickListener(ClickListener(4, this, switchToAnnualModalMessageBase))

        // The note shows the full annual total, while the larger price text shows the plan's
        // monthly figure.
        membershipBillingPriceNote.text =
            getString(R.string.billed_annually_at_price, plan.totalPriceString)

        membershipMonthlyPrice.text = plan.monthlyString
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only a SolvirelActionBarActivity can hide its app bar. Any other host keeps it, and the
        // case is logged.
        if (activity is SolvirelActionBarActivity) {
            (activity as SolvirelActionBarActivity).hideAppBarAndGlobalNav()
        } else {
            LogHelper.error(TAG, "could not hide app bar and global nav, are you sure the current activity is an instance of SolvirelActionBarActivity?")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request or result code is ignored beyond the super call.
        if (requestCode == 31 && resultCode == 801) {
            // Without an attached activity the progress fragment is skipped, but the conversion
            // request is still sent.
            activity?.let { showProgressFragment(it.supportFragmentManager, R.string.loading) }

            val request: ApiRequest<Any> = ApiPostRequest("payments/convert_plan", Boolean::class.javaObjectType, false)
            // addParam takes the value first and the parameter name second.
            request.addParam(plan.productHandle, "product_handle")
            request.addParam("upgrade", "type")
            ApiCall
                .of(request)
                .enqueue(ConvertPlanCallback(this))
        }
    }

    /**
     * Back presses are recorded with action "close", the same label as the close button, and the
     * method returns false.
     */
    override fun onBackPressed(): Boolean {
        Analytics.trackEvent(
            "PLAN_UPSELL_DISMISS_TAPPED",
            createParams(
                "plan_upsell_type",
                "annual",
                "action",
                "close"
            )
        )

        return false
    }

    companion object {
        private const val TAG = "AnnualPlanUpsellPromoFragment"
    }
}
