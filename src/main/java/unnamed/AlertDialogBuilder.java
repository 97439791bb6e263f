package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * An alert shown as a DialogFragment: a title, a message, a negative and a positive button. A tap
 * on a button hands its code (DialogButtonListener.BUTTON_POSITIVE or BUTTON_NEGATIVE) to the
 * listener. Only the shown fragment holds the listener: recreated with its activity, the dialog
 * just closes.
 */
public final class AlertDialogBuilder {
    /** Hears the dialog's buttons. */
    public interface Listener {
        void onAction(int code);
    }

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String NEGATIVE = "negative";
    private static final String POSITIVE = "positive";

    private final Bundle args = new Bundle();
    private Listener listener;

    /** kind: which of the classes the minifier merged under this name is meant; only this one is here. */
    public AlertDialogBuilder(int kind) {
    }

    public void setTitle(int titleId) {
        args.putInt(TITLE, titleId);
    }

    public void setMessage(String message) {
        args.putString(MESSAGE, message);
    }

    public void setNegativeButton(int textId) {
        args.putInt(NEGATIVE, textId);
    }

    public void setPositiveButton(int textId) {
        args.putInt(POSITIVE, textId);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager fragmentManager, String tag) {
        AlertFragment fragment = new AlertFragment();
        fragment.setArguments(new Bundle(args));
        fragment.listener = listener;
        fragment.show(fragmentManager, tag);
    }

    /** The dialog the builder shows. */
    public static final class AlertFragment extends DialogFragment {
        Listener listener;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = requireArguments();
            DialogInterface.OnClickListener onClick = (dialog, which) -> {
                if (listener != null) {
                    listener.onAction(which == DialogInterface.BUTTON_POSITIVE
                            ? DialogButtonListener.BUTTON_POSITIVE : DialogButtonListener.BUTTON_NEGATIVE);
                }
            };
            return new AlertDialog.Builder(requireContext())
                    .setTitle(args.getInt(TITLE))
                    .setMessage(args.getString(MESSAGE))
                    .setNegativeButton(args.getInt(NEGATIVE), onClick)
                    .setPositiveButton(args.getInt(POSITIVE), onClick)
                    .create();
        }
    }
}
