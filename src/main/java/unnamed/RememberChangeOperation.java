/*
 * Shared change-list operation that takes one object argument and passes it, as a SlotHandle, to
 * the remember manager's h method.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationArgContainer;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;

public final class RememberChangeOperation extends ChangeListOperation {
    public static final RememberChangeOperation INSTANCE = new RememberChangeOperation(0, 1, 1);

    public RememberChangeOperation(int intArgs, int objectArgs, int kind) {
        super(intArgs, objectArgs, kind);
    }

    @Override
    public void execute(OperationArgContainer container, Applier applier, SlotWriter writer, RememberManager manager, OperationErrorContext context) {
        // The argument at index 0 must be a SlotHandle, or the cast throws ClassCastException.
        Object arg = ((ArgContainer)container).getObjectArg(0);
        manager.h(((SlotHandle)arg));
    }
}
