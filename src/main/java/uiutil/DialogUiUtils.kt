package uiutil

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.solvirel.app.ui.fragments.ProgressDialogFragment

/**
 * Screen helpers of the form screens (the bug report): a blocking progress dialog kept in the
 * fragment manager under one tag, and the soft keyboard.
 */
object DialogUiUtils {
    private const val PROGRESS_TAG = "progress_dialog"

    /** Shows a non-cancelable progress dialog with the message messageRes; one at a time. */
    @JvmStatic
    fun showProgressDialog(manager: FragmentManager, @StringRes messageRes: Int) {
        if (manager.findFragmentByTag(PROGRESS_TAG) != null || manager.isStateSaved) return
        val dialog = ProgressDialogFragment()
        dialog.arguments = Bundle().apply { putInt("id", messageRes) }
        dialog.show(manager, PROGRESS_TAG)
    }

    /** Dismisses the dialog of showProgressDialog, if one is showing. */
    @JvmStatic
    fun dismissProgressDialog(manager: FragmentManager) {
        (manager.findFragmentByTag(PROGRESS_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** Focuses view and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        view.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
