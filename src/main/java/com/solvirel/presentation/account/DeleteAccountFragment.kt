/*
 * Presents a bottom sheet where the user must tick two checkboxes before a delete button is
 * enabled; pressing the button asks the view model to delete the account. The view is inflated and
 * each required child is looked up in turn. If one is missing, it is reported by name and no view
 * is returned. After creation, the fragment finds an enclosing dialog fragment by tag, sizes its
 * content with a helper chosen by the dialog type, and wires the close button to dismiss that
 * dialog. The view model's task state then swaps the delete button and a spinner.
 */
package com.solvirel.presentation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvirel.app.reader0.docs.R
import component.Button
import component.RoundedFrameLayout
import component.SolvirelImageView
import component.TextView
import kotlinx.coroutines.launch
import unnamed.Assertions
import com.google.android.material.bottomsheet.BottomSheetDialog as BottomSheetDrawerDialog
import unnamed.ContainerHelper
import com.solvirel.app.reader0.docs.databinding.DeleteAccountBinding
import unnamed.DeleteAccountUiState
import unnamed.DeleteAccountUiStates
import unnamed.ViewContainerHelper as DrawerContainerHelper
import unnamed.DeleteAccountViewModel
import unnamed.ActivityInsets
import unnamed.DialogContainerHelper as SheetContainerHelper
import unnamed.ViewFinder
import unnamed.ViewUtils

class DeleteAccountFragment : BottomSheetDialogFragment() {

    private val viewModel: DeleteAccountViewModel by viewModels()

    /**
     * Null when no fragment with this tag is in the activity's fragment manager, or when that
     * fragment is not a DialogFragment; close and sizing then do nothing.
     */
    private fun getParentDialogFragment(): DialogFragment? = (requireActivity().supportFragmentManager.findFragmentByTag("ModalDrawerDialog") as? DialogFragment)

    /**
     * Idle and Loading swap which of the button and the spinner is visible; INVISIBLE keeps the
     * hidden view's space in the layout. Any other state throws.
     */
    private fun onUiStateChanged(state: DeleteAccountUiState) {
        when (state) {
            DeleteAccountUiStates.Idle -> {
                ViewUtils.show(binding.deleteButton, true)
                binding.loading.visibility = View.INVISIBLE
            }
            DeleteAccountUiStates.Loading -> {
                binding.deleteButton.visibility = View.INVISIBLE
                ViewUtils.show(binding.loading, true)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private var containerHelper: ContainerHelper? = null

    /**
     * Enables/disables Delete button depending on Checkbox states.
     */
    private fun updateButton() {
        binding.deleteButton.isEnabled = binding.firstCheckbox.isChecked && binding.secondCheckbox.isChecked
    }

    /**
     * Assigned only on the success path of onCreateView; every later use assumes that path was
     * taken.
     */
    private lateinit var binding: DeleteAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.delete_account, container, false)
        // Id of the view that is looked up last, reported if it is missing
        var missingId = R.id.closeButton
        // Each lookup first records its id in missingId, so a failure names the first absent view.
        // For example, if delete_checkbox_one is missing, that id is reported.
        val closeButton = ViewFinder.findChildViewById(R.id.closeButton, view) as SolvirelImageView?
        if (closeButton != null) {
            missingId = R.id.container
            val container = ViewFinder.findChildViewById(R.id.container, view) as FrameLayout?
            if (container != null) {
                missingId = R.id.delete_account_header
                // Header and subheader are only checked for presence; they are not kept in the
                // binding.
                if ((ViewFinder.findChildViewById(R.id.delete_account_header, view) as TextView?) != null) {
                    missingId = R.id.delete_account_subheader
                    if ((ViewFinder.findChildViewById(R.id.delete_account_subheader, view) as TextView?) != null) {
                        missingId = R.id.delete_button
                        val deleteButton = ViewFinder.findChildViewById(R.id.delete_button, view) as Button?
                        if (deleteButton != null) {
                            missingId = R.id.delete_checkbox_one
                            val firstCheckbox = ViewFinder.findChildViewById(R.id.delete_checkbox_one, view) as CheckBox?
                            if (firstCheckbox != null) {
                                missingId = R.id.delete_checkbox_two
                                val secondCheckbox = ViewFinder.findChildViewById(R.id.delete_checkbox_two, view) as CheckBox?
                                if (secondCheckbox != null) {
                                    missingId = R.id.loading
                                    val loading = ViewFinder.findChildViewById(R.id.loading, view) as ProgressBar?
                                    if (loading != null) {
                                        // The root itself must be a RoundedFrameLayout, or this
                                        // cast throws.
                                        val card = view as RoundedFrameLayout
                                        missingId = R.id.scrollView
                                        val scrollView =
                                            ViewFinder.findChildViewById(R.id.scrollView, view) as NestedScrollView?
                                        if (scrollView != null) {
                                            // The card fills two positions of the binding;
                                            // binding.card is what onViewCreated later reshapes.
                                            binding = DeleteAccountBinding(
                                                card,
                                                closeButton,
                                                container,
                                                deleteButton,
                                                firstCheckbox,
                                                secondCheckbox,
                                                loading,
                                                card,
                                                scrollView
                                            )
                                            return card
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails, with the resource name of the last recorded id.
        Assertions.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        containerHelper = getParentDialogFragment()?.dialog?.let { dialog ->
            val isBottomSheet = dialog is BottomSheetDrawerDialog
            if (isBottomSheet) (binding.card as RoundedFrameLayout).side = "top"
            // The target height is the drawer's default dimension in pixels, as a float.
            val newHeight = resources.getDimensionPixelSize(R.dimen.delete_account_drawer_default_height).toFloat()
            val screenHeight = ActivityInsets.statusBarHeight(requireActivity())
            val container = binding.container
            val scrollView = binding.scrollView
            // A BottomSheetDialog gets the dialog-based helper with the status bar height and a
            // true flag. Any other dialog gets the view-based helper with just the container, the
            // scroll view and the height.
            val helper: ContainerHelper = if (isBottomSheet) {
                SheetContainerHelper(dialog as BottomSheetDrawerDialog, screenHeight, container, scrollView, newHeight, true)
            } else {
                DrawerContainerHelper(container, scrollView, newHeight)
            }
            helper.setUp()
            helper
        }
        binding.closeButton.setOnClickListener {
            // Dismisses the parent dialog fragment rather than this sheet on its own.
            getParentDialogFragment()?.dismiss()
        }
        // Each tick change re-checks both boxes; the button is enabled only when both are checked.
        binding.firstCheckbox.setOnCheckedChangeListener { _, _ -> updateButton() }
        binding.secondCheckbox.setOnCheckedChangeListener { _, _ -> updateButton() }
        binding.deleteButton.setOnClickListener {
            val viewModel = viewModel
            // Runs in the view model's scope, so the deletion is not cancelled when this view is
            // destroyed.
            viewModel.viewModelScope.launch {
                viewModel.deleteAccount()
            }
        }
        // Observed with the view's lifecycle owner, so updates stop once the view is destroyed.
        viewModel.taskRunner.observe(viewLifecycleOwner) { state ->
            onUiStateChanged(state)
        }
    }
}
