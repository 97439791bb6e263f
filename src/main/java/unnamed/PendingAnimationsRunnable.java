/*
 * Runs a batch of queued list animations. Kind 0 starts a move for each recorded PendingMove, and
 * any other kind starts an add animation for each view holder. The batch is then emptied and
 * removed from the animator's matching pending list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class PendingAnimationsRunnable implements Runnable {
    public final int kind;
    public final ListItemAnimator animator;
    public final ArrayList items;

    public PendingAnimationsRunnable(ListItemAnimator animator, ArrayList items, int kind) {
        this.kind = kind;
        this.animator = animator;
        this.items = items;
    }

    @Override
    public final void run() {
        Iterator iterator;
        switch (this.kind) {
            case 0:
                // Items must match the kind; a wrong element type throws ClassCastException.
                iterator = this.items.iterator();
                while(iterator.hasNext()) {
                    PendingMove move = (PendingMove) iterator.next();
                    this.animator.animateMoveImpl(move.holder, move.fromX, move.fromY, move.toX, move.toY);
                }

                // Clearing after the loop keeps the iterator valid while the animations start.
                this.items.clear();
                this.animator.mMovesList.remove(this.items);
                break;
            default:
                iterator = this.items.iterator();
                while(iterator.hasNext()) {
                    this.animator.animateAddImpl((androidx.recyclerview.widget.o)iterator.next());
                }

                this.items.clear();
                this.animator.mAdditionsList.remove(this.items);
                break;
        }
    }
}
