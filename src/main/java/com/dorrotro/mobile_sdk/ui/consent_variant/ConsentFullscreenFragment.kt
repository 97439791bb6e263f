/*
 * Shows the consent prompt as an ordinary fragment whose ComposeView fills its container. onCreate
 * reads the same argument keys as the dialog-based consent fragments and builds a
 * ConsentPromptViewModel through ConsentViewModelFactory with the activity-scoped ConfigProvider.
 * onViewCreated watches the view model. A close-dialog signal removes this fragment from its
 * parent fragment manager in a transaction, since there is no dialog to dismiss. A close-activity
 * signal finishes the host activity.
 */
package com.dorrotro.mobile_sdk.ui.consent_variant

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fullstory.FS
import kotlinx.coroutines.launch
import unnamed.ConfigProvider
import unnamed.ConsentManager
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentPromptViewModel as ConsentViewModel
import unnamed.ConsentViewModelFactory
import unnamed.ParcelableResourceBundle

class ConsentFullscreenFragment : Fragment() {

    private lateinit var consentManager: ConsentManager
    private lateinit var translatedResourceBundle: ParcelableResourceBundle
    private var listenerId: String? = null
    private var startOnPreferences: Boolean = false

    private lateinit var viewModel: ConsentViewModel

    private val consentViewModel: ConfigProvider by activityViewModels()

    /**
     * A null or empty URL only logs a warning; any exception from starting the viewer is caught
     * and logged.
     */
    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            FS.log_w("DorrotroSDK", "Attempted to open null or empty URL.")
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            context?.startActivity(intent)
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Error opening URL: $url", e)
        }
    }

    /**
     * Needed for the deprecated untyped getParcelable used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalArgumentException during onCreate when arguments or consent_manager are
        // missing; a missing translated_bundle is built from the manager's resourceBundle instead.
        val args = arguments ?: throw IllegalArgumentException("ConsentFullscreenFragment requires arguments.")
        consentManager = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("consent_manager", ConsentManager::class.java)
        } else {
            args.getParcelable<ConsentManager>("consent_manager")
        }) ?: throw IllegalArgumentException("ConsentManager argument missing")
        translatedResourceBundle = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("translated_bundle", ParcelableResourceBundle::class.java)
        } else {
            args.getParcelable<ParcelableResourceBundle>("translated_bundle")
        }) ?: ParcelableResourceBundle.EMPTY_FACTORY.getBundle(consentManager.resourceBundle, null)
        listenerId = args.getString("listener_id")
        startOnPreferences = args.getBoolean("start_on_preferences", false)

        // Built only when no view model is retained for this fragment; after recreation the
        // retained instance keeps its original inputs.
        viewModel = viewModels<ConsentViewModel> {
            ConsentViewModelFactory(
                consentManager,
                translatedResourceBundle,
                listenerId,
                consentViewModel,
                startOnPreferences
            )
        }.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs and returns an empty Compose view instead of building the consent UI when the view
        // model was never assigned.
        if (!::viewModel.isInitialized) {
            FS.log_e("DorrotroSDK", "ViewModel not initialized in onCreateView for ConsentFullscreenFragment")
            return ComposeView(requireContext()).apply { setContent { } }
        }
        return ComposeView(requireContext()).apply {
            // Match-parent size on the view itself makes it fill its container in both directions,
            // in line with fillMaxSize in the composition.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The composition is disposed when the fragment's view lifecycle ends, so it is
            // released when the view is destroyed, for example while the fragment sits on the back
            // stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The modifier should ensure it fills the parent.
                ConsentUi(
                    modifier = Modifier
                        .fillMaxSize(),
                ) { manager, uri ->
                    openUrl(uri)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are scoped to the view lifecycle, so they stop with the view and start again
        // with a new one; each flag is cleared before it is acted on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shouldCloseDialog.collect { shouldClose ->
                    if (shouldClose) {
                        viewModel.resetShouldCloseDialog()
                        if (isAdded) { // Check if fragment is still added
                            // commit is asynchronous, so the removal runs on the fragment
                            // manager's next pending-transaction pass, not right away.
                            parentFragmentManager.commit {
                                remove(this@ConsentFullscreenFragment)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shouldCloseActivity.collect { shouldClose ->
                    if (shouldClose) {
                        viewModel.resetShouldCloseActivity()
                        // Ends the whole host activity, not only this fragment.
                        requireActivity().finish()
                    }
                }
            }
        }
    }
}
