package unnamed;

import android.view.View;

import com.solvirel.app.account.EmailPromptDialogFragment;

/**
 * Clicks of the email prompt: action 0 is the close button (the prompt ends without an email,
 * which the target reads as a cancel), action 1 is the submit button.
 */
public final class EmailPromptClickListener implements View.OnClickListener {
    private final EmailPromptDialogFragment fragment;
    private final int action;

    public EmailPromptClickListener(EmailPromptDialogFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            EmailPromptDialogFragment.returnEmailResult(fragment, null);
        } else {
            EmailPromptDialogFragment.submitEmail(fragment);
        }
    }
}
