/*
 * Shows a bottom sheet whose title, body, privacy note and two button labels all come from string
 * arguments. onCreateView inflates the layout, checks its five required children in a fixed order
 * and wraps them in a binding; if one is missing it logs that view's resource name and returns no
 * view. onViewCreated then fills the texts and gives each button a DeluxePlanClickListener, with 0
 * for the main button and 1 for the secondary one. The binding exists only from a successful
 * onCreateView until onDestroyView, and onViewCreated relies on it with !!.
 */
package com.solvirel.presentation.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.solvirel.app.reader0.docs.R
import component.Button
import com.solvirel.app.reader0.docs.databinding.BottomSheetDeluxePlanBinding
import unnamed.DeluxePlanClickListener
import unnamed.ViewFinder
import unnamed.LogHelper

/**
 * A bottom sheet dialog fragment that displays information about the Deluxe Plan,
 * with a main and a secondary button. All texts are taken from the arguments.
 */
class DeluxePlanBottomSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only after onCreateView has found all five child views; cleared in onDestroyView so
     * no reference to the destroyed views is kept.
     */
    var binding: BottomSheetDeluxePlanBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the sheet's dialog attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.bottom_sheet_deluxe_plan, container, false)

        // Look up the required views; missingId is the one currently being checked
        var missingId = R.id.bodyText
        // Each lookup runs only if the one before it succeeded, and missingId is moved forward
        // first, so the log names the first view not found; with bodyText and mainButton present
        // but no privacyText, missingId ends as R.id.privacyText.
        val bodyText = ViewFinder.findChildViewById(R.id.bodyText, rootView) as TextView?
        if (bodyText != null) {
            missingId = R.id.mainButton
            val mainButton = ViewFinder.findChildViewById(R.id.mainButton, rootView) as Button?
            if (mainButton != null) {
                missingId = R.id.privacyText
                val privacyText = ViewFinder.findChildViewById(R.id.privacyText, rootView) as TextView?
                if (privacyText != null) {
                    missingId = R.id.secondaryButton
                    val secondaryButton = ViewFinder.findChildViewById(R.id.secondaryButton, rootView) as Button?
                    if (secondaryButton != null) {
                        missingId = R.id.titleText
                        val titleText = ViewFinder.findChildViewById(R.id.titleText, rootView) as TextView?
                        if (titleText != null) {
                            // The layout's root must be a MaterialCardView, or this cast throws.
                            val root = rootView as MaterialCardView
                            binding = BottomSheetDeluxePlanBinding(
                                root,
                                bodyText,
                                mainButton,
                                privacyText,
                                secondaryButton,
                                titleText
                            )
                            return root
                        }
                    }
                }
            }
        }

        // Reached when any lookup returned null; getResourceName turns the numeric id into its
        // readable package:type/entry name.
        LogHelper.error("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
        // With a null view the fragment framework does not call onViewCreated, so its !! uses of
        // binding are not reached on this path.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument, or no arguments bundle at all, gives null, which a TextView shows as
        // empty text.
        super.onViewCreated(view, savedInstanceState)

        // Set the text content from arguments
        (binding!!.titleText as TextView).text = arguments?.getString(ARG_TITLE)
        (binding!!.bodyText as TextView).text = arguments?.getString(ARG_BODY)
        (binding!!.privacyText as TextView).text = arguments?.getString(ARG_PRIVACY_TEXT)
        (binding!!.mainButton as Button).text = arguments?.getString(ARG_MAIN_BUTTON_TEXT)
        (binding!!.secondaryButton as Button).text = arguments?.getString(ARG_SECONDARY_BUTTON_TEXT)

        // Set up button click listeners
        (binding!!.mainButton as Button).setOnClickListener(DeluxePlanClickListener(this, 0))

        (binding!!.secondaryButton as Button).setOnClickListener(DeluxePlanClickListener(this, 1))
    }

    /**
     * Bundle keys read in onViewCreated, one for each displayed text.
     */
    companion object {
        private const val ARG_TITLE: String = "title"
        private const val ARG_BODY: String = "body"
        private const val ARG_PRIVACY_TEXT: String = "privacy_text"
        private const val ARG_MAIN_BUTTON_TEXT: String = "main_button_text"
        private const val ARG_SECONDARY_BUTTON_TEXT: String = "secondary_button_text"
    }
}
