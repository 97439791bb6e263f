package com.solvirel.presentation.account.paynow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.solvirel.app.reader0.docs.R
import unnamed.AccountFlowAction
import unnamed.AccountFlowLauncher
import unnamed.PageName

/**
 * The sheet the book page's unlock button opens when the account has no unlock left: it says so
 * and offers to subscribe through the account flow, as the book page's subscribe button does.
 */
class PayNowBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = resources.getDimensionPixelSize(R.dimen.default_icon_size)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.no_unlocks_available) })
            addView(TextView(context).apply { setText(R.string.reading_progress_out_of_bounds_no_unlocks_reading) })
            addView(MaterialButton(context).apply {
                setText(R.string.view_plan_options)
                setOnClickListener {
                    AccountFlowLauncher(activity, PageName.BOOKPAGE).apply {
                        actionType = AccountFlowAction.SUBSCRIBE_MODAL
                        documentId = requireArguments().getInt(ARG_DOC_ID)
                    }.start()
                    dismiss()
                }
            })
        }
    }

    companion object {
        private const val ARG_DOC_ID = "doc_id"

        /** The sheet for the document the user tried to unlock. */
        @JvmStatic
        fun newInstance(docId: Int) = PayNowBottomSheetFragment().apply { arguments = bundleOf(ARG_DOC_ID to docId) }
    }
}
