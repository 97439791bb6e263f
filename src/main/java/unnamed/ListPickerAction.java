package unnamed;

import com.solvirel.app.ui.dialogs.ListPickerDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 dismisses the dialog only when it is cancelable. Every other kind passes the negative
 * button's code to confirmSelection.
 */
public final class ListPickerAction implements Function0 {
    public final int kind;
    public final ListPickerDialog dialog;

    public ListPickerAction(ListPickerDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ListPickerDialog listPickerDialog = this.dialog;
                // A non-cancelable dialog stays open, but Unit is still returned.
                if (listPickerDialog.isCancelable()) {
                    listPickerDialog.dismiss();
                }
                return Unit.INSTANCE;
            default:
                this.dialog.confirmSelection(DialogButtonListener.BUTTON_NEGATIVE);
                return Unit.INSTANCE;
        }
    }
}
