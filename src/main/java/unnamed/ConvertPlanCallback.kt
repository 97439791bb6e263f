package unnamed

import com.solvirel.api.ApiCallback
import com.solvirel.api.FailureInfo
import com.solvirel.app.annual_plan_upsell.AnnualPlanUpsellPromoFragment
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import events.AnnualBillingPurchasedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Hears the answer to the annual upsell's payments/convert_plan. Either way the progress dialog
 * goes away. Once the plan is switched the main menu is told (it confirms the switch) and the
 * upsell closes; on failure an error dialog says why and the upsell stays.
 */
class ConvertPlanCallback(private val fragment: AnnualPlanUpsellPromoFragment) : ApiCallback<Boolean>() {

    override fun onSuccess(o: Any?) {
        val activity = fragment.activity ?: return
        ProgressDialogHelper.dismissProgressFragment(activity.supportFragmentManager)
        EventBus.getDefault().post(AnnualBillingPurchasedEvent())
        activity.finish()
    }

    override fun onFailure(failure: FailureInfo) {
        LogHelper.warn("AnnualPlanUpsellPromoFragment", "plan conversion failed: $failure")
        val activity = fragment.activity ?: return
        ProgressDialogHelper.dismissProgressFragment(activity.supportFragmentManager)
        DefaultFormDialog.Builder().apply {
            setMessageId(if (failure.isNetworkError) R.string.error_network_failure else R.string.error_unknown_cause)
            setPositiveMessageId(R.string.OK)
        }.showDialog(activity.supportFragmentManager, null)
    }
}
