/*
 * Shows the privacy policy notice as a dialog and reports the user's answer through
 * PrivacyPolicyViewModel. onCreateView inflates the layout and builds the binding only if every
 * required view is present. onViewCreated then fits the content to the hosting dialog through a
 * ContainerHelper, observes the model's body text and answered flag, and wires the three buttons.
 * Each button launches a DismissPrivacyPolicyCoroutine on the model's scope with its own code. The
 * model's dismissed flag stops onDestroy from sending a second dismissal after close or accept.
 */
package com.solvirel.presentation.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.solvirel.app.reader0.docs.R
import component.Button
import component.RoundedFrameLayout
import component.SolvirelImageView
import component.TextView
import unnamed.ActivityInsets
import unnamed.ViewFinder
import unnamed.ContainerHelper
import unnamed.CoroutineLauncher
import unnamed.DialogContainerHelper
import unnamed.DismissPrivacyPolicyCoroutine
import com.google.android.material.bottomsheet.BottomSheetDialog as ModalDrawerDialog
import com.solvirel.app.reader0.docs.databinding.FragmentPrivacyPolicyNotificationBinding
import unnamed.PrivacyPolicyViewModel
import unnamed.ViewContainerHelper
import unnamed.ViewModelFactory
import unnamed.LogHelper
import androidx.lifecycle.viewModelScope

class PrivacyPolicyNotificationFragment : DialogFragment() {

    private lateinit var binding: FragmentPrivacyPolicyNotificationBinding

    /**
     * Created lazily on first access and scoped to this fragment, so it outlives configuration
     * changes; the fragment arguments go to the factory.
     */
    private val viewModel: PrivacyPolicyViewModel by viewModels { ViewModelFactory(0, arguments) }

    private var containerHelper: ContainerHelper? = null

    /**
     * Looks up the host in the activity's fragment manager by the tag ModalDrawerDialog; the
     * result is null if no fragment has that tag or it is not a DialogFragment, and then no
     * container helper is attached.
     */
    private val parentDialogFragment: DialogFragment?
        get() = requireActivity()
            .supportFragmentManager
            .findFragmentByTag("ModalDrawerDialog") as? DialogFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Each required view is checked in turn; at the first missing one the error is logged and
        // null is returned, so no view is shown, binding stays unset and onViewCreated is not
        // called.
        val view: View = inflater.inflate(R.layout.fragment_privacy_policy_notification, container, false)
        val acceptCta = ViewFinder.find(R.id.acceptCta, view) as Button?
        if (acceptCta == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.acceptCta)}")
            return null
        }
        val bodyTv = ViewFinder.find(R.id.body, view) as TextView?
        if (bodyTv == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.body)}")
            return null
        }
        val closeButton = ViewFinder.find(R.id.closeButton, view) as SolvirelImageView?
        if (closeButton == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.closeButton)}")
            return null
        }
        val ctaContainer = ViewFinder.find(R.id.ctaContainer, view) as LinearLayoutCompat?
        if (ctaContainer == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.ctaContainer)}")
            return null
        }
        val viewGroup = view as RoundedFrameLayout
        val scrollContainer = ViewFinder.find(R.id.scrollView, view) as NestedScrollView?
        if (scrollContainer == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.scrollView)}")
            return null
        }
        val notificationTitle = ViewFinder.find(R.id.title, view) as TextView?
        if (notificationTitle == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")
            return null
        }
        val viewPolicy = ViewFinder.find(R.id.viewPolicyCta, view) as Button?
        if (viewPolicy == null) {
            LogHelper.error("Missing required view with ID: ${view.resources.getResourceName(R.id.viewPolicyCta)}")
            return null
        }
        binding = FragmentPrivacyPolicyNotificationBinding(
            viewGroup,
            acceptCta,
            bodyTv,
            closeButton,
            ctaContainer,
            viewGroup,
            scrollContainer,
            viewPolicy,
        )
        return viewGroup
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed without any of the buttons: handle it like the close button.
        val model = viewModel
        // Skipped when close or accept already set dismissed, and during a configuration change,
        // because the fragment comes back with the same view model; if the activity is already
        // gone, the check counts as not changing and the dismissal is sent.
        if (!model.dismissed && activity?.isChangingConfigurations != true) {
            model.dismissed = true
            CoroutineLauncher.launch(model.viewModelScope, null, null, DismissPrivacyPolicyCoroutine(model, null, 1), 3)
        }

        // Pairs with helper.attach() in onViewCreated; the helper is null when no parent dialog
        // was found, so nothing is detached then.
        containerHelper?.detach()
        containerHelper = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val defaultHeight = resources.getDimension(R.dimen.privacy_policy_drawer_default_height)
        containerHelper = parentDialogFragment?.dialog?.let { dialog ->
            val isModalDrawer = dialog is ModalDrawerDialog
            // Only a bottom sheet host puts the container's side on top and gets the dialog
            // helper, which also receives the status bar height; any other dialog gets the plain
            // view helper.
            if (isModalDrawer) {
                binding.container.side = "top"
            }
            val statusBarHeightPx = ActivityInsets.statusBarHeight(requireActivity())
            val helper: ContainerHelper = if (isModalDrawer) {
                DialogContainerHelper(
                    dialog as ModalDrawerDialog,
                    statusBarHeightPx,
                    binding.ctaContainer,
                    binding.scrollView,
                    defaultHeight,
                    true,
                )
            } else {
                ViewContainerHelper(binding.ctaContainer, binding.scrollView, defaultHeight)
            }
            // attach runs before the let yields the helper into containerHelper; with no parent
            // fragment, or one without a dialog, containerHelper stays null.
            helper.attach()
            helper
        }
        // Bound to the view lifecycle, so updates stop once the view is destroyed even while the
        // fragment lives on.
        viewModel.bodyText.observe(viewLifecycleOwner) { binding.body.text = it }
        // Once the answer is sent the notice closes (a notice restored after re-creation too).
        viewModel.answered.observe(viewLifecycleOwner) { answered -> if (answered) dismissAllowingStateLoss() }
        with(binding) {
            // Close and accept both set dismissed before launching, which stops onDestroy from
            // launching its own dismissal; they differ only in the code passed, 1 here and 0 for
            // accept.
            closeButton.setOnClickListener {
                val model = viewModel
                model.dismissed = true
                CoroutineLauncher.launch(model.viewModelScope, null, null, DismissPrivacyPolicyCoroutine(model, null, 1), 3)
            }
            acceptCta.setOnClickListener {
                val model = viewModel
                model.dismissed = true
                CoroutineLauncher.launch(model.viewModelScope, null, null, DismissPrivacyPolicyCoroutine(model, null, 0), 3)
            }
            // Launches with code 2 but leaves dismissed false, so a later onDestroy outside a
            // configuration change still launches a dismissal with code 1.
            viewPolicyCta.setOnClickListener {
                val model = viewModel
                CoroutineLauncher.launch(model.viewModelScope, null, null, DismissPrivacyPolicyCoroutine(model, null, 2), 3)
            }
        }
        val model = viewModel
        val bodyState = model.bodyState
        // Ordinal 0 is the explicit body variant, 1 the implicit one
        bodyState.set(
            when (model.bodyVariant().ordinal) {
                0 -> model.resources.getString(R.string.privacy_policy_notification_body_explicit)
                1 -> model.resources.getString(R.string.privacy_policy_notification_body_implicit)
                else -> null
            }
        )
    }
}
