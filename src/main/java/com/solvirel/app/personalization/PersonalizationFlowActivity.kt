/*
 * Hosts the multi-step personalization flow, showing one fragment per step in a single frame.
 * onCreate builds a PersonalizationViewModel from the intent's welcome flag and source, then
 * observes three streams. The current step picks the fragment or finishes the activity, a true
 * loginSuccess shows a blocking dialog, and non-empty notifications become bottom toasts. Back
 * presses go to the view model, which drives the step changes. Callers start the flow through the
 * companion's helpers, which set both extras and use one request code.
 */
package com.solvirel.app.personalization

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import com.solvirel.app.reader0.docs.R
import com.solvirel.app.ui.ToastUtils
import com.solvirel.app.ui.dialogs.MessageDialog
import di.AppComponentHolder
import javax.inject.Inject
import navgraph.NavGraph
import navigation.NavigationGraph
import navigation.NavigationGraphHost
import repository.PersonalizationRepository
import unnamed.DeviceUtils
import utils.TrackingUtils

class PersonalizationFlowActivity : AppCompatActivity(), NavigationGraphHost {
    private lateinit var viewModel: PersonalizationViewModel

    private var toastBottomMargin = 0

    /**
     * Back handling is left entirely to the view model; the default finish-on-back behaviour is
     * not invoked here.
     */
    override fun onBackPressed() = viewModel.onBackPressed()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponentHolder.get().inject(this)
        // Tablets get USER_PORTRAIT, which lets the user's rotation setting choose either portrait
        // direction; phones are locked to standard portrait.
        requestedOrientation = if (DeviceUtils.isTablet()) ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.activity_personalization_flow)
        TrackingUtils.trackScreen(this)

        val showWelcomeScreen = intent.getBooleanExtra(EXTRA_SHOULD_SHOW_WELCOME, true)
        // Throws if the extra is absent; intents from buildIntent always include it.
        val source = intent.getStringExtra(EXTRA_SOURCE)!!
        // Read once here so every toast below reuses the same pixel offset.
        toastBottomMargin = resources.getDimensionPixelOffset(R.dimen.personalization_toast_bottom_margin)
        val repository = PersonalizationRepository(this)
        // ViewModelProvider reuses a stored view model across configuration changes, so this
        // initializer runs only when no instance exists yet.
        val factory = InitializerViewModelFactoryBuilder()
            .apply { addInitializer(PersonalizationViewModel::class) { PersonalizationViewModel(repository, showWelcomeScreen, source) } }
            .build()
        viewModel = ViewModelProvider(this, factory).get(PersonalizationViewModel::class.java)
        viewModel.currentStep.observe(
            this@PersonalizationFlowActivity,
            Observer { step ->
                when (step) {
                    PersonalizationViewModel.Step.WELCOME -> showWelcomeFragment()
                    PersonalizationViewModel.Step.CONTENT_TYPES -> showFeatureFragment(FeatureFragment.Feature.CONTENT_TYPES)
                    PersonalizationViewModel.Step.NON_FICTION -> showFeatureFragment(FeatureFragment.Feature.NON_FICTION)
                    PersonalizationViewModel.Step.FICTION -> showFeatureFragment(FeatureFragment.Feature.FICTION)
                    // A null step ends the flow by finishing the activity; any other step has no
                    // handler.
                    null -> finish()
                    else -> Unit
                }
            }
        )

        viewModel.loginSuccess.observe(
            this,
            Observer { success ->
                if (success == true) {
                    // Only a true value shows the dialog; false or null does nothing.
                    showErrorDialog()
                }
            }
        )

        viewModel.notifications.observe(
            this,
            Observer { notification ->
                if (notification.isNotEmpty()) {
                    // Empty notifications are skipped.
                    ToastUtils.showToast(notification, Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, toastBottomMargin)
                }
            }
        )
    }

    private fun showErrorDialog() {
        // Not cancelable, so the dialog stays until its listener runs, and that listener finishes
        // the activity.
        MessageDialog.Builder()
            .setTitle(R.string.personalization_flow_error_title)
            .setMessage(R.string.personalization_flow_error_message)
            .setCancelable(false)
            .setListener(DialogCloseListener::class.java)
            .show(supportFragmentManager, TAG)
    }

    private fun showFeatureFragment(feature: FeatureFragment.Feature) {
        val fragment = FeatureFragment.newInstance(feature)
        // Each step replaces the current fragment in the frame with slide animations; nothing is
        // added to the back stack, so moving back between steps goes through the view model.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            .replace(R.id.frame, fragment)
        transaction.commit()
    }

    private fun showWelcomeFragment(): WelcomeFragment {
        val fragment = WelcomeFragment()
        // Passes every intent extra along, including the welcome flag and source.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction()
            .replace(R.id.frame, fragment)
            .commit()
        return fragment
    }

    override fun getNavigationGraph(): NavigationGraph {
        // navGraph is set by the injection in onCreate; because it is lateinit, calling this
        // before then throws.
        return navGraph
    }

    @Inject
    lateinit var navGraph: NavGraph

    class DialogCloseListener : MessageDialog.Listener {
        /**
         * Finishes the host activity for every response code.
         */
        override fun onDialogResult(responseCode: Int, data: Bundle, activity: FragmentActivity) {
            activity.finish()
        }
    }

    companion object {
        private const val TAG = "PersonalizationFlowActivity"
        /**
         * Shared by both start helpers, so a caller's result handler sees the same code for either
         * path.
         */
        private const val RC_START_FLOW = 2
        private const val EXTRA_SHOULD_SHOW_WELCOME = "show_welcome_screen"
        private const val EXTRA_SOURCE = "personalization_source"

        @JvmStatic
        fun startFromActivity(activity: Activity, source: String, shouldShowWelcome: Boolean) {
            activity.startActivityForResult(buildIntent(activity, source, shouldShowWelcome), RC_START_FLOW)
        }

        @JvmStatic
        fun startFromFragment(fragment: Fragment, source: String, shouldShowWelcome: Boolean) {
            fragment.startActivityForResult(buildIntent(fragment.activity, source, shouldShowWelcome), RC_START_FLOW)
        }

        private fun buildIntent(activity: Activity?, source: String, shouldShowWelcome: Boolean) = Intent(activity, PersonalizationFlowActivity::class.java).apply {
            putExtra(EXTRA_SHOULD_SHOW_WELCOME, shouldShowWelcome)
            putExtra(EXTRA_SOURCE, source)
        }
    }
}
