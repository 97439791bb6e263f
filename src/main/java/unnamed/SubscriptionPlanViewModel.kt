/*
 * Keeps the plan list's rows, selected plan and footer as LiveData for the list screen.
 * loadBillingFlow weakly remembers the calling activity, publishes the session's account info at
 * once and publishes again when the fetch returns info. publish derives the current period and a
 * valid selection from the account info, then publishRows rebuilds the rows and footer from plans,
 * currentPeriod and selectedHandle; selectProduct reruns only publishRows. A subscribe click reads
 * the selected row back from the published list, so it does nothing until rows have been
 * published.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvirel.api.models.PaymentPlan
import com.solvirel.api.models.UserAccountInfo
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/**
 * State of the subscription plan list (SubscriptionPlanListFragment): the account's plans
 * (users/accounts_info, the session's copy until it answers) as rows, the selected plan, and the
 * footer that subscribes to it. Purchases go through the store, which is not in this build: a
 * purchase never starts and the account stays as the server has it.
 */
class SubscriptionPlanViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * SubscribeToPlan rows in plan order, followed by at most one CollapsibleTextItem about the
     * trial.
     */
    val mutablePlanItems = MutableLiveData<List<Any>>(emptyList())
    val planItems: LiveData<List<Any>> get() = mutablePlanItems

    val mutableAnimationMode = MutableLiveData(PlanAnimationMode.STANDARD_ANIMATION)
    val animationMode: LiveData<PlanAnimationMode> get() = mutableAnimationMode

    private val webCheckout = MutableLiveData(false)
    /** Web checkout is off: plans are bought in the app, through the store. */
    val isWebCheckoutEnabled: LiveData<Boolean> get() = webCheckout

    private val footer = MutableLiveData<PlanFooterState?>(null)
    val footerState: LiveData<PlanFooterState?> get() = footer

    val mutableShowDeluxeBottomSheet = MutableLiveData(false)
    val showDeluxeBottomSheet: LiveData<Boolean> get() = mutableShowDeluxeBottomSheet

    /**
     * Set by publish; selectProduct changes only selectedHandle, and only to a handle in plans.
     */
    private var plans: List<PaymentPlan> = emptyList()
    private var currentPeriod: String? = null
    private var selectedHandle: String? = null
    /** The screen that started the flow: purchases are launched from it, and closing finishes it. */
    private var activityRef = WeakReference<Activity>(null)

    /**
     * Null when getInstance throws, so loading then publishes nothing rather than failing.
     */
    private val userManager: UserManager? get() = runCatching { UserManager.getInstance() }.getOrNull()

    /** Shows the session's plans at once, then the server's. */
    fun loadBillingFlow(context: Context) {
        (context as? Activity)?.let { activityRef = WeakReference(it) }
        // The session's copy fills the list before the server answers; a null fetch result leaves
        // it in place.
        userManager?.accountInfo?.let { publish(it) }
        viewModelScope.launch {
            val fetched = fetchAccountInfo(userManager, TAG)
            if (fetched != null) publish(fetched)
        }
    }

    fun selectProduct(productId: String) {
        // Unknown handles are ignored, so the selection always names a listed plan.
        if (plans.none { it.productHandle == productId }) return
        selectedHandle = productId
        Analytics.track("SUBSCRIPTION_PLAN_SELECTED", mapOf("product_handle" to productId))
        publishRows()
    }

    fun onSubscribeClick() {
        // Before the first publish, or with nothing selected, no row matches and the click does
        // nothing.
        val plan = mutablePlanItems.value.orEmpty().filterIsInstance<SubscribeToPlan>().firstOrNull { it.isSelected } ?: return
        purchasePlan(activityRef.get() ?: getApplication(), plan)
    }

    /** Buys plan through the store; without one here, the reader is told and nothing is bought. */
    fun purchasePlan(context: Context, plan: PlanItem) {
        Analytics.track("SUBSCRIPTION_PURCHASE_STARTED", mapOf("product_handle" to plan.productHandle()))
        // Choosing the plan already held is tracked but goes no further.
        if (plan.productHandle() == currentHandle()) return
        LogHelper.warn(TAG, "No store to buy ${plan.productHandle()}")
        Toast.makeText(context, R.string.subscription_store_unavailable, Toast.LENGTH_LONG).show()
    }

    /** Opens the web checkout for productId (the selected plan when null). */
    fun subscribeThroughWeb(productId: String?) {
        // With no argument and no selection, nothing is opened.
        val handle = productId ?: selectedHandle ?: return
        val url = "https://" + BuildConfig.WEB_URL + "/subscribe?product_handle=" + Uri.encode(handle)
        val context: Context = activityRef.get() ?: getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting from the application context, for example once the activity has been collected,
        // needs NEW_TASK.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogHelper.warn(TAG, "No app to open $url: $e")
        }
    }

    /** The list's secondary link tells about the Deluxe plan. */
    fun onSecondaryAction() {
        mutableShowDeluxeBottomSheet.value = true
    }

    fun onCloseClick() {
        activityRef.get()?.finish()
    }

    /**
     * A plan counts as current when its period equals currentPeriod; the first such plan wins.
     */
    private fun currentHandle(): String? = plans.firstOrNull { it.period == currentPeriod }?.productHandle

    private fun publish(info: UserAccountInfo) {
        plans = info.plans.toList()
        val membership = info.membershipInfo
        // A subscriber with planType "annual" maps to "year", any other planType to "month"; a
        // non-subscriber gets null.
        currentPeriod = if (membership?.isSubscriber == true) {
            if (membership.planType == "annual") "year" else "month"
        } else {
            null
        }
        // The selection survives a republish while its handle is still offered. Otherwise the
        // first plan with a different period is preferred: a monthly subscriber offered [month,
        // year] gets year selected. If there is no such plan, the first plan is used, and with no
        // plans the selection is null.
        if (plans.none { it.productHandle == selectedHandle }) {
            selectedHandle = plans.firstOrNull { it.period != currentPeriod }?.productHandle ?: plans.firstOrNull()?.productHandle
        }
        publishRows()
    }

    private fun publishRows() {
        val app = getApplication<Application>()
        val current = currentHandle()
        val rows = mutableListOf<Any>()
        plans.forEach { plan ->
            val cta = when {
                // The current plan reads as current; with no current plan, trial plans offer their
                // trial days; all others read as subscribe.
                plan.productHandle == current -> app.getString(R.string.subscription_plan_current)
                current == null && plan.trialDays > 0 -> app.getString(R.string.subscription_plan_start_trial, plan.trialDays)
                else -> app.getString(R.string.subscription_plan_subscribe)
            }
            rows.add(
                SubscribeToPlan(
                    isSelected = plan.productHandle == selectedHandle,
                    productHandle = plan.productHandle,
                    planName = plan.title ?: plan.productHandle,
                    unlocksCountText = "",
                    priceText = app.getString(R.string.subscription_plan_price, plan.totalPriceString, plan.period.orEmpty()),
                    ctaText = cta,
                    promoBadge = null,
                    leftMargin = 0,
                    rightMargin = 0,
                    trialUnlocksText = null,
                )
            )
        }
        // The trial row appears only when no plan is current and some plan has trial days, quoting
        // the longest trial (plans with 7 and 14 days give 14).
        val trialDays = plans.maxOfOrNull { it.trialDays } ?: 0
        if (current == null && trialDays > 0) {
            // The expanded state is carried over from the previous list, so a republish does not
            // collapse an open answer.
            val old = mutablePlanItems.value.orEmpty().filterIsInstance<CollapsibleTextItem>().firstOrNull { it.id == TRIAL_ITEM_ID }
            rows.add(
                CollapsibleTextItem(
                    TRIAL_ITEM_ID,
                    app.getString(R.string.subscription_plan_trial_question),
                    app.getString(R.string.subscription_plan_trial_answer, trialDays),
                    old?.isExpanded ?: false,
                )
            )
        }
        mutablePlanItems.value = rows
        val selected = plans.firstOrNull { it.productHandle == selectedHandle }
        // The footer is null without a selection; its button text is copied from the selected
        // plan's row, which exists because both come from the same plans.
        footer.value = selected?.let { plan ->
            val cta = rows.filterIsInstance<SubscribeToPlan>().first { it.productHandle == plan.productHandle }.ctaText
            PlanFooterState(
                primaryButtonText = cta,
                secondaryButtonText = app.getString(R.string.subscription_plan_subscribe_on_web),
                disclaimer = app.getString(R.string.subscription_plan_disclaimer, plan.totalPriceString, plan.period.orEmpty()),
            )
        }
    }

    private companion object {
        const val TAG = "SubscriptionPlanViewModel"
        /**
         * Finds the trial row in the previous list across republishes.
         */
        const val TRIAL_ITEM_ID = 1
    }
}
