package com.solvirel.app.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Blocking, indeterminate progress dialog shown while a request runs. The message is the string
 * resource under the "id" argument (none when absent). It cannot be cancelled by the user; the
 * code that showed it dismisses it.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        Bundle args = getArguments();
        int messageId = args == null ? 0 : args.getInt("id", 0);
        if (messageId != 0) {
            dialog.setMessage(getString(messageId));
        }
        return dialog;
    }
}
