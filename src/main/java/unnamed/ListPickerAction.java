package unnamed;

import com.solvirel.app.ui.dialogs.ListPickerDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kind 0 dismisses the dialog only when it is cancelable. Every other kind passes 802 to
 * confirmSelection.
 */
public final class ListPickerAction implements Function0 {
    public final int kind;
    public final ListPickerDialog dialog;

    public ListPickerAction(ListPickerDialog listPickerDialog, int i) {
        this.kind = i;
        this.dialog = listPickerDialog;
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
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                ListPickerDialog listPickerDialog2 = this.dialog;
                listPickerDialog2.confirmSelection(802);
                return Unit.INSTANCE;
        }
    }
}
