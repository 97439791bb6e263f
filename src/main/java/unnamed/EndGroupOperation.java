/*
 * Change-list operation with no int or object arguments, kept as one shared instance. Its execute
 * ignores the arguments, the applier, the remember manager and the error context.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationArgContainer;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;

public final class EndGroupOperation extends ChangeListOperation {
    public static final EndGroupOperation instance = new EndGroupOperation(0, 0, 3);

    @Override
    public final void execute(OperationArgContainer args, Applier applier, SlotWriter slots,
                        RememberManager rememberManager, OperationErrorContext errorContext) {
        // The only effect of this operation is this single call on the slot writer.
        slots.P();
    }

    public EndGroupOperation(int intArgs, int objectArgs, int flags) {
        super(intArgs, objectArgs, flags);
    }
}
