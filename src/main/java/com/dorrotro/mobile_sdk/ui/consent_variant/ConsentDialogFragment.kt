/*
 * Shows the consent prompt as a dialog window with ConsentUi composed at three quarters of the
 * screen height. onCreate reads the same argument keys as the other consent fragments into fields
 * and builds a ConsentPromptViewModel through ConsentViewModelFactory, together with the
 * activity-scoped ConfigProvider. onStart and onViewCreated style the dialog window: it spans the
 * full width, dims what lies behind and has a transparent background. onViewCreated also
 * subscribes to the view model's close-dialog and close-activity flags. A close-dialog signal
 * dismisses this fragment, while a close-activity signal finishes the whole host activity.
 */
package com.dorrotro.mobile_sdk.ui.consent_variant

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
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

class ConsentDialogFragment : DialogFragment() {
    private val consentViewModel: ConfigProvider by activityViewModels()
    private lateinit var consentManager: ConsentManager
    private lateinit var translatedResourceBundle: ParcelableResourceBundle
    private var listenerId: String? = null
    private var startOnPreferences: Boolean = false

    private lateinit var viewModel: ConsentViewModel

    /**
     * A null or empty URL only logs a warning; a detached fragment has no context and starts
     * nothing; a failed start is caught and logged.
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
     * The untyped getParcelable used below API 33 is deprecated; the typed form needs TIRAMISU.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve arguments directly
        val args = arguments ?: throw IllegalArgumentException("RootConsentFragment requires arguments.")
        // onCreate throws IllegalArgumentException when the consent_manager entry is missing,
        // while translated_bundle falls back to one built from the manager's resourceBundle.
        consentManager = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("consent_manager", ConsentManager::class.java)
        } else {
            args.getParcelable<ConsentManager>("consent_manager")
        }) ?: throw IllegalArgumentException("ConsentManager argument missing")
        translatedResourceBundle = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("translated_bundle", ParcelableResourceBundle::class.java)
        } else {
            args.getParcelable<ParcelableResourceBundle>("translated_bundle")
        }) ?: ParcelableResourceBundle.EMPTY_FACTORY.getBundle(
            consentManager.resourceBundle,
            null
        )
        listenerId = args.getString("listener_id")
        startOnPreferences = args.getBoolean("start_on_preferences", false)

        // The factory runs only when this fragment has no retained view model yet, so after a
        // configuration change the existing instance is reused with its original inputs.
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
        if (!::viewModel.isInitialized) {
            // This should ideally not happen if ViewModelProvider works correctly
            FS.log_e("DorrotroSDK", "ViewModel not initialized in onCreateView for ConsentDialogFragment")
            return ComposeView(requireContext()).apply {
                setContent {
                    // Optionally show an error message or a placeholder
                }
            }
        }
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The height is a fixed share of the screen whatever the content needs: a screen
                // 800 dp tall gives 800 * 0.75 = 600 dp.
                ConsentUi(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            height = (LocalConfiguration.current.screenHeightDp * 0.75).dp
                        )
                ) { manager, uri ->
                    openUrl(uri)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Called after super.onStart(), where DialogFragment shows its dialog, so on each start
        // the window width is set to the full screen width and its height follows the composed
        // content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // dimAmount ranges from 0 (no dimming) to 1 (fully dark); 0.6 darkens the activity behind
        // strongly but leaves it visible.
        dialog?.window?.attributes?.dimAmount = 0.6f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background removes the default dialog backdrop, so only the
        // composed UI is drawn.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.Transparent.toArgb()
            )
        )
        // These collectors use the fragment's own lifecycle, not the view's, and run only while
        // the fragment is at least STARTED; each flag is cleared in the view model before it is
        // handled.
        lifecycleScope.launch {
            this@ConsentDialogFragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shouldCloseDialog.collect { shouldClose ->
                    if (shouldClose) {
                        viewModel.resetShouldCloseDialog()
                        if (isAdded) {
                            dismiss()
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            this@ConsentDialogFragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shouldCloseActivity.collect { shouldClose ->
                    if (shouldClose) {
                        viewModel.resetShouldCloseActivity()
                        // Finishes the host activity itself, not only this dialog.
                        requireActivity().finish()
                    }
                }
            }
        }

        lifecycleScope.launch {
            this@ConsentDialogFragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isLoading.collect { }
            }
        }
    }
}
