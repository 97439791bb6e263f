/*
 * Dialog that asks the user for an email address, validates it locally, and posts it to
 * "users/update_email". Its title and message come from the "dialog_title" and "dialog_msg"
 * arguments. The toolbar close icon, the keyboard's Go action, and the submit button are each
 * wired to listener objects built with this fragment. returnEmailResult dismisses the dialog and
 * reports an OK or a cancel result, with the email, to the target fragment's onActivityResult. The
 * instance is retained, so the fragment handed to EmailUpdateCallback stays the live dialog across
 * configuration changes.
 */
package com.solvirel.app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvirel.app.reader0.docs.R;
import com.solvirel.api.ApiRequest;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;
import com.solvirel.app.ui.fragments.SolvirelDialogFragment;


import unnamed.ApiCall;
import unnamed.ApiPostRequest;
import unnamed.EmailPromptClickListener;
import unnamed.EmailPromptEditorActionListener;
import unnamed.EmailUpdateCallback;
import unnamed.ProgressDialogHelper;

public class EmailPromptDialogFragment extends SolvirelDialogFragment {

    /**
     * Assigned in onViewCreated, so it is null before the view exists; submitEmail reads it and
     * must run only after that.
     */
    public EditText emailInput;

    public static void submitEmail(EmailPromptDialogFragment fragment) {
        CharSequence email = fragment.emailInput.getText();
        // Null text or text that fails Patterns.EMAIL_ADDRESS only shows an error dialog and
        // returns, so no request is sent. For example, text with no dot-separated domain after the
        // @ fails the pattern.
        if (email == null ? true : !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            DefaultFormDialog.Builder dialog = new DefaultFormDialog.Builder();
            dialog.setMessageId(R.string.invalid_email);
            dialog.setPositiveMessageId(R.string.OK);
            dialog.showDialog(fragment.getFragmentManager(), null);
            return;
        }
        String emailString = email.toString();
        // The progress dialog is shown before the request is enqueued; the callback receives both
        // the fragment and the submitted email.
        ProgressDialogHelper.showProgressFragment(fragment.getFragmentManager(), R.string.api_request_progress_dialog_text);
        ApiRequest req = new ApiPostRequest("users/update_email", Void.class, false);
        // This call takes the value first and the parameter name second.
        req.addParam(emailString, "email");
        ApiCall.of(req).enqueue(new EmailUpdateCallback(fragment, emailString));
    }

    /**
     * Helper method that finishes the dialog fragment and relays the result to the target fragment via
     * onActivityResult().
     *
     * @param emailResult email for resuming the contact us flow
     */
    public static void returnEmailResult(EmailPromptDialogFragment fragment, String emailResult) {
        // The dialog is dismissed first, so the target fragment handles the result after the
        // prompt is gone.
        fragment.dismiss();
        Intent resultIntent = new Intent();
        // A non-null email yields RESULT_OK with an "email" extra, and null yields RESULT_CANCELED
        // with an empty intent. Either way a target fragment must have been set, as
        // HelpCenterFragment.askForEmail does with request code 8.
        if (emailResult != null) {
            resultIntent.putExtra("email", emailResult);
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
        } else {
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_CANCELED, resultIntent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style must be set in onCreate, before the dialog and its view are created, to take
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.SolvirelThemeV2_Dialog);
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_prompt_dialog, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView emailPromptTitle = view.findViewById(R.id.emailPromptTitle);
        TextView emailPromptMessage = view.findViewById(R.id.emailPromptMessage);
        // Both texts are supplied by the caller; missing keys give null text.
        emailPromptTitle.setText(requireArguments().getString("dialog_title"));
        emailPromptMessage.setText(requireArguments().getString("dialog_msg"));

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.close_24);
        toolbar.setNavigationContentDescription(R.string.Close);
        toolbar.setNavigationOnClickListener(new EmailPromptClickListener(this, 0));

        emailInput = view.findViewById(R.id.facebookEmail);
        // Makes the keyboard show a Go action, which the editor action listener receives.
        emailInput.setImeOptions(EditorInfo.IME_ACTION_GO);
        emailInput.setOnEditorActionListener(new EmailPromptEditorActionListener(this));

        view.findViewById(R.id.facebookEmailSubmitButton).setOnClickListener(new EmailPromptClickListener(this, 1));
    }
}
