/*
 * Shows a form dialog about a payment problem over a transparent, edge-to-edge window and records
 * that it was shown. onCreate picks the title, message and button texts based on whether the user
 * is in dunning. In the dunning case, the positive button also depends on the build's billing
 * support, the account's bill method and tiered plan status. The dialog is a DefaultFormDialog
 * added to this activity's support fragment manager, with an UpdatePaymentDialogListener bound to
 * this activity.
 */
package com.solvirel.app.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.solvirel.app.reader0.BuildConfig
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.dialogs.DefaultFormDialog
import unnamed.Analytics
import unnamed.NavigationGraph
import unnamed.NavigationGraphHolder
import unnamed.NavigationGraphImpl
import unnamed.UpdatePaymentDialogListener
import unnamed.UpdatePaymentViewModel
import unnamed.UserManager

class UpdatePaymentDialogActivity : AppCompatActivity(), NavigationGraphHolder {

    companion object {
        /** Shows the payment problem form over [activity]. */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, UpdatePaymentDialogActivity::class.java))
        }

        /**
         * Delegates to start, so both names open the same screen.
         */
        @JvmStatic
        fun launch(activity: Activity) = start(activity)
    }

    private lateinit var navGraph: NavigationGraphImpl
    override fun getNavigationGraph(): NavigationGraph = navGraph
    private val viewModel: UpdatePaymentViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navGraph = NavigationGraphImpl(16)

        setContentView(R.layout.framelayout)

        // Lets content draw behind a transparent status bar. The layout flags extend the window
        // under the bar, and the translucent flag is cleared because it would override
        // statusBarColor. The changed attributes are written back at the end.
        val win = window
        val winParams = win.attributes
        win.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        winParams.flags = winParams.flags and
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        win.statusBarColor = Color.TRANSPARENT
        win.attributes = winParams

        val titleId: Int
        val messageId: Int
        val positiveId: Int
        val negativeId: Int

        if (UserManager.instance.isDunning()) {
            val useGooglePlay = BuildConfig.CAN_USE_GOOGLE_PLAY_BILLING
            val billPaymentMethod = UserManager.instance.getAccountInfo()?.membershipInfo?.getBillMethod()
            val isTieredPlan = UserManager.instance.getAccountInfo()?.membershipInfo?.isTieredPlanUser()
            // A tiered plan user always gets the incompatible-build text. Null account info or a
            // null plan flag counts as not tiered.
            val actionId =
                if (isTieredPlan != true) R.string.dunning_lock_module_action else R.string.dunning_lock_module_action_incompatible_build

            // The action text is used only when the build's Play billing support matches whether
            // the bill method is "google_play"; any mismatch shows the incompatible-build text.
            // Example: a Play build with bill method "google_play" and no tiered plan gets
            // dunning_lock_module_action, while the same build with a null bill method gets
            // dunning_lock_module_action_incompatible_build.
            positiveId = when (useGooglePlay) {
                true -> when (billPaymentMethod) {
                    "google_play" -> actionId
                    else -> R.string.dunning_lock_module_action_incompatible_build
                }
                else -> when (billPaymentMethod) {
                    "google_play" -> R.string.dunning_lock_module_action_incompatible_build
                    else -> actionId
                }
            }
            titleId = R.string.dunning_alert_title_lock_shock
            messageId = R.string.dunning_alert_subtitle_lock_shock
            negativeId = R.string.dunning_alert_action_cancel_lock_shock
        } else {
            // Outside dunning, the generic update and cancel texts are used, with no billing
            // checks.
            titleId = R.string.dunning_alert_title
            messageId = R.string.dunning_alert_subtitle
            positiveId = R.string.Update
            negativeId = R.string.Cancel
        }

        DefaultFormDialog.Builder().apply {
            setTitleId(titleId)
            setMessageId(messageId)
            setPositiveMessageId(positiveId)
            setNegativeMessageId(negativeId)
            setDontRecreate(UpdatePaymentDialogListener(this@UpdatePaymentDialogActivity))
        }.showDialog(supportFragmentManager, "UpdatePaymentDialog")

        // Logged each time onCreate runs, including after the activity is recreated.
        Analytics.trackEvent("DUNNING_ALERT_SHOWN")
    }
}
