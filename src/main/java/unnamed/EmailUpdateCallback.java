package unnamed;

import androidx.fragment.app.FragmentManager;

import com.solvirel.api.ApiCallback;
import com.solvirel.api.FailureInfo;
import com.solvirel.app.account.EmailPromptDialogFragment;
import com.solvirel.app.reader0.docs.R;
import com.solvirel.app.ui.dialogs.DefaultFormDialog;

/**
 * Hears the answer to the email prompt's users/update_email call. Either way the progress dialog
 * goes away. On success the prompt ends with the email it sent; on failure it stays open and an
 * error dialog says why, so the user can try again or close it.
 */
public final class EmailUpdateCallback extends ApiCallback<Object> {
    private final EmailPromptDialogFragment fragment;
    private final String email;

    public EmailUpdateCallback(EmailPromptDialogFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public void onSuccess(Object result) {
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        ProgressDialogHelper.dismissProgressFragment(manager);
        EmailPromptDialogFragment.returnEmailResult(fragment, email);
    }

    @Override
    public void onFailure(FailureInfo failure) {
        LogHelper.warn("EmailPromptDialogFragment", "email update failed: " + failure);
        if (!fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        ProgressDialogHelper.dismissProgressFragment(manager);
        DefaultFormDialog.Builder dialog = new DefaultFormDialog.Builder();
        dialog.setMessageId(failure.isNetworkError() ? R.string.error_network_failure : R.string.error_unknown_cause);
        dialog.setPositiveMessageId(R.string.OK);
        dialog.showDialog(manager, null);
    }
}
