/*
 * Shows the consent prompt as a Material bottom sheet whose content is drawn by the Compose
 * function ConsentUi. onCreate turns the fragment arguments into a ConsentArgs and a
 * ConsentPromptViewModel built by ConsentViewModelFactory, which also receives the activity-scoped
 * ConfigProvider; every later callback reads that view model. onCreateDialog uses the view model's
 * variant to decide whether a tap outside may cancel the sheet. onViewCreated turns its close,
 * expand and collapse flags into dismiss() calls and sheet state changes. Those state changes, and
 * saving and restoring the sheet state, only take effect once bottomSheetBehavior has been
 * assigned, which this class never does itself.
 */
package com.dorrotro.mobile_sdk.ui.consent_variant

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fullstory.FS
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvirel.app.reader0.docs.R
import kotlinx.coroutines.launch
import unnamed.ConfigProvider
import unnamed.ConsentArgs
import unnamed.ConsentManager
import com.dorrotro.mobile_sdk.ui.consent_variant.ConsentPromptViewModel as ConsentViewModel
import unnamed.ConsentViewModelFactory
import unnamed.ParcelableResourceBundle
import unnamed.ShowListener

class ConsentBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the host activity, so consent fragments in the same activity receive the same
     * ConfigProvider instance, which is handed to the view model factory.
     */
    private val consentViewModel: ConfigProvider by activityViewModels()
    private lateinit var fragmentArgs: ConsentArgs

    lateinit var viewModel: ConsentViewModel
    /**
     * Stays null until assigned from outside this class; while it is null, expand and collapse
     * requests and the saved sheet state are skipped.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    // Helper function to open URLs
    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) {
            FS.log_w("DorrotroSDK", "Attempted to open null or empty URL.")
            return
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            // When the fragment is detached, context is null and nothing starts; if no app can
            // handle the URI, the platform's exception is caught below and logged.
            context?.startActivity(intent)
        } catch (e: Exception) {
            FS.log_e("DorrotroSDK", "Error opening URL: $url", e)
        }
    }

    /**
     * The untyped getParcelable overload used below API 33 is deprecated; the typed overload
     * exists only from TIRAMISU on.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FS.log_d("DorrotroSDK", "[ConsentBottomSheet] Setting style to Theme_Design_Light_BottomSheetDialog")
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Design_Light_BottomSheetDialog)

        // Missing arguments or a missing consent_manager entry throw IllegalArgumentException in
        // onCreate, so callers must always supply that key.
        val args = arguments ?: throw IllegalArgumentException("Consent fragment requires arguments.")
        val consentManager: ConsentManager = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("consent_manager", ConsentManager::class.java)
        } else {
            args.getParcelable<ConsentManager>("consent_manager")
        }) ?: throw IllegalArgumentException("ConsentManager argument missing")
        // A missing translated_bundle is not an error: one is built from the manager's own
        // resourceBundle through EMPTY_FACTORY instead.
        val translatedResourceBundle: ParcelableResourceBundle =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("translated_bundle", ParcelableResourceBundle::class.java)
            } else {
                args.getParcelable<ParcelableResourceBundle>("translated_bundle")
            }) ?: ParcelableResourceBundle.EMPTY_FACTORY.getBundle(
                consentManager.resourceBundle,
                null
            )
        val listenerId = args.getString("listener_id")
        val startOnPreferences = args.getBoolean("start_on_preferences", false)
        fragmentArgs = ConsentArgs(
            consentManager = consentManager,
            translatedResourceBundle = translatedResourceBundle,
            listenerId = listenerId,
            startOnPreferences = startOnPreferences
        )
        // viewModels keeps the instance across configuration changes, so the factory runs only
        // when no view model exists yet; on recreation the arguments are parsed again, but the
        // retained view model keeps its original inputs.
        viewModel = viewModels<ConsentViewModel>(
            factoryProducer = {
                ConsentViewModelFactory(
                    consentManager,
                    translatedResourceBundle,
                    listenerId,
                    consentViewModel,
                    fragmentArgs.startOnPreferences
                )
            }
        ).value
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Both values are read once when the dialog is built, so a later change of variant updates
        // neither the outside-tap rule nor the show listener.
        val modeName = viewModel.variant.value
        val initialPreferencesMode = viewModel.preferencesMode
        // Outside taps cancel the sheet except for the "three" and "six" variants: variant "six"
        // makes contains true, so setCanceledOnTouchOutside(false), while any other value gives
        // true.
        dialog.setCanceledOnTouchOutside(
            !listOf(
                "three",
                "six",
            ).contains(modeName)
        )
        dialog.setOnShowListener(
            ShowListener(
                this,
                initialPreferencesMode,
                modeName
            )
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Logs and returns an empty Compose view if the view model was never assigned, so the
        // dialog still gets a view instead of failing on first access.
        if (!::viewModel.isInitialized) {
            FS.log_e("DorrotroSDK", "ViewModel not initialized in onCreateView for ConsentBottomSheetFragment")
            return ComposeView(requireContext()).apply { setContent { } }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                ConsentUi(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) { manager, uri ->
                    openUrl(uri)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written only when a behavior is attached; without it, restoring falls back to
        // STATE_EXPANDED.
        bottomSheetBehavior?.let {
            outState.putInt("bottom_sheet_state", it.state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FS.log_d("DorrotroSDK", "[ConsentBottomSheet] onViewCreated, setting up observers")

        // Each collector runs only while the view is at least STARTED and starts again on each
        // return to STARTED; every flag is cleared in the view model before it is acted on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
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

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shouldExpand.collect { shouldExpand ->
                    if (shouldExpand) {
                        viewModel.resetShouldExpand()
                        // With no behavior attached, the expand request is still cleared, but the
                        // sheet does not move.
                        bottomSheetBehavior?.let {
                            it.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.shouldCollapse.collect { shouldCollapse ->
                    if (shouldCollapse) {
                        viewModel.resetShouldCollapse()
                        bottomSheetBehavior?.let {
                            it.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // A bundle without the saved key restores STATE_EXPANDED, and the value is applied
            // only if bottomSheetBehavior is already assigned at this point.
            val state = it.getInt("bottom_sheet_state", BottomSheetBehavior.STATE_EXPANDED)
            bottomSheetBehavior?.state = state
        }
    }
}
