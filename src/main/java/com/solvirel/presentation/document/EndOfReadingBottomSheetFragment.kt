/*
 * Shows end-of-reading content in a bottom sheet dialog that opens half expanded and can be
 * dragged up to full screen height. The content is an EndOfReadingNonEpubFragment child, added
 * once, which gets the document id from this fragment's arguments. Dismissing the sheet finishes
 * the host when it is a BookPageActivity, except during a configuration change.
 */
package com.solvirel.presentation.document

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvirel.app.bookpage.BookPageActivity
import com.solvirel.app.reader0.docs.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class EndOfReadingBottomSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_end_of_reading_bottom_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Handle configuration changes first.
        if (!requireActivity().isChangingConfigurations) {
            // Guard for different activity types.
            // For the BookPageActivity, we should finish the activity when the bottom sheet is dismissed.
            if (activity is BookPageActivity) {
                requireActivity().finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Set view height to show the bottom sheet covering the entire screen.
        view?.apply {
            layoutParams?.let {
                // The root takes the full display height so the sheet has room to expand over the
                // whole screen. For example, a 2400-pixel display gives a 2400-pixel root.
                it.height = this@EndOfReadingBottomSheetFragment.resources.displayMetrics.heightPixels
            }
        }
        // Requests a new layout so the changed height takes effect.
        view?.requestLayout()

        (dialog as? BottomSheetDialog)?.behavior?.let { sheetBehavior ->
            sheetBehavior.halfExpandedRatio = 0.6f
            // The half-expanded ratio is only used when fitToContents is false. With a ratio of
            // 0.6, a 2400-pixel parent shows 1440 pixels of the sheet.
            sheetBehavior.isFitToContents = false
            // Skipping the collapsed state means dragging down from half expanded hides the sheet,
            // and hiding it goes through onDismiss.
            sheetBehavior.skipCollapsed = true
            sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, no child is added and the sheet stays empty.
        arguments?.let {
            // Returns 0 if the key is missing. The same key is then written into the child's
            // arguments.
            val docId = it.getInt(ARG_DOC_ID)

            // After recreation the child fragment manager restores the earlier child, so this tag
            // check stops a second copy from being added.
            if (childFragmentManager.findFragmentByTag("EndOfReadingNonEpubFragment") == null) {
                val transaction = childFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.eorBottomSheetContainer,
                    EndOfReadingNonEpubFragment().apply {
                        arguments = Bundle().apply {
                            putInt(ARG_DOC_ID, docId)
                        }
                    },
                    "EndOfReadingNonEpubFragment"
                )
                transaction.commit()
            }
        }
    }

    companion object {
        const val TAG = "EndOfReadingBottomSheetFragment"
        private const val ARG_DOC_ID: String = "doc_id"
    }
}
