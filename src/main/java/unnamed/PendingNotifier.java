/*
 * Node whose type is 2 when built for a HorizontalLayoutRun and 3 otherwise; resolving it stores
 * the value and updates each dependent.
 */
package unnamed;

import java.util.ArrayList;

public class PendingNotifier extends ResolvableNode {
    public int count;

    public PendingNotifier(final LayoutRun run) {
        super(run);
        if (run instanceof HorizontalLayoutRun) {
            this.type = 2;
            return;
        }
        this.type = 3;
    }

    @Override
    public final void resolve(final int value) {
        // Only the first resolve takes effect; later calls are ignored, so dependents are updated
        // once with the first value.
        if (!this.resolved) {
            this.resolved = true;
            this.value = value;
            for (NodeDependent dependent : (ArrayList<NodeDependent>) this.dependents) {
                dependent.update(dependent);
            }
        }
    }
}
