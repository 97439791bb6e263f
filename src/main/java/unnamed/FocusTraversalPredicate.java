/*
 * Focus search step run for each beyond-bounds layout attempt. It answers TRUE once focus has
 * moved away from the focused node. Otherwise it searches in the given direction and returns the
 * search result when the search succeeded or no more content can be laid out, and null in every
 * other case. Kind 0 treats bounds as a FocusNode and uses a directional search; any other kind
 * treats bounds as a Rect and searches from it.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;

import kotlin.jvm.functions.Function1;

public final class FocusTraversalPredicate extends ComposableLambdaBase implements Function1 {
    public final int kind;
    public final FocusNode focusedNode;
    public final FocusNode startNode;
    public final Object bounds;
    public final int direction;
    public final FocusSearchContext focusManager;

    /**
     * bounds must be a FocusNode when kind is 0 and a Rect for any other kind, or the cast in
     * invoke fails.
     */
    public FocusTraversalPredicate(FocusNode $focusedNode, FocusNode $startNode, Object $bounds, int $direction, FocusSearchContext $focusManager, int kind) {
        super(1);
        this.kind = kind;
        this.focusedNode = $focusedNode;
        this.startNode = $startNode;
        this.bounds = $bounds;
        this.direction = $direction;
        this.focusManager = $focusManager;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                BeyondBoundsScope it = (BeyondBoundsScope) obj;
                Boolean invoke = null;
                // If the owner's active focus target is no longer the focused node, focus has
                // already moved, so TRUE is returned without searching.
                if (this.focusedNode != ((FocusOwnerImpl) NodeOwnerUtils.requireOwner(this.startNode).getFocusOwner()).getActiveFocusTarget()) {
                    invoke = Boolean.TRUE;
                } else {
                    Boolean bool = Boolean.valueOf(Delays.findFocusInDirection(this.startNode, (FocusNode) this.bounds, this.direction, this.focusManager));
                    // A failed search with more content still available yields null rather than
                    // FALSE; FALSE is returned only once content runs out.
                    if (bool.booleanValue() || !it.hasMoreContent()) {
                        invoke = bool;
                    }
                }
                return invoke;
            default:
                BeyondBoundsScope it2 = (BeyondBoundsScope) obj;
                Boolean invoke2 = null;
                if (this.focusedNode != ((FocusOwnerImpl) NodeOwnerUtils.requireOwner(this.startNode).getFocusOwner()).getActiveFocusTarget()) {
                    invoke2 = Boolean.TRUE;
                } else {
                    // Same decision as kind 0, but the search starts from a rectangle rather than
                    // a node.
                    Boolean bool2 = Boolean.valueOf(FocusRectSearch.searchFromRect(this.direction, this.focusManager, this.startNode, (Rect) this.bounds));
                    if (bool2.booleanValue() || !it2.hasMoreContent()) {
                        invoke2 = bool2;
                    }
                }
                return invoke2;
        }
    }
}
