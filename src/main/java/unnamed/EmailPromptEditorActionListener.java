package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solvirel.app.account.EmailPromptDialogFragment;

/** The keyboard's Go action in the email field submits the email, like the submit button. */
public final class EmailPromptEditorActionListener implements TextView.OnEditorActionListener {
    private final EmailPromptDialogFragment fragment;

    public EmailPromptEditorActionListener(EmailPromptDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_GO) {
            return false;
        }
        EmailPromptDialogFragment.submitEmail(fragment);
        return true;
    }
}
