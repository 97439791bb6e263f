/*
 * A change-list operation with no fields of its own: execute takes a group index from writer.r,
 * passes it to writer.p with a MultiCaseLambda holding the remember manager, and then calls
 * writer.M.
 */
package unnamed;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationArgContainer;
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext;

public final class InsertGroupOperation extends ChangeListOperation {
    /**
     * Built with arguments 0, 0 and 3; since this class adds no fields, one shared instance can be
     * reused.
     */
    public static final InsertGroupOperation DEFAULT_INSTANCE = new InsertGroupOperation(0, 0, 3);

    @Override
    public final void execute(OperationArgContainer container, Applier applier, SlotWriter writer, RememberManager rememberManager, OperationErrorContext errorContext) {
        int lastGroup = writer.r();
        writer.p(lastGroup, new MultiCaseLambda(8, rememberManager));
        writer.M();
    }

    public InsertGroupOperation(int i, int i1, int i2) {
        super(i, i1, i2);
    }
}
