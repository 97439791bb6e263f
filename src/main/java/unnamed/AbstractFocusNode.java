/*
 * Pointer-input modifier node that applies a pointer icon while an accepted pointer event is
 * active and hands the icon back to an enclosing node when it ends. On the Main pass, event type 4
 * sets pending and may pick an icon, and event type 5 releases it. The icon comes from the nearest
 * matching ancestor's fallback when that is non-null, otherwise from this node's own. Detach and
 * pointer cancel both release, so the icon state is restored however input ends.
 */
package unnamed;

import java.util.List;

public abstract class AbstractFocusNode extends ModifierNode implements PointerBoundsNode, PointerInputNode, TraversableNode {
    /**
     * Set by event type 4 and cleared by release, so a second release in a row does nothing.
     */
    public boolean pending;
    public LockTokenHolder anchor;
    public CustomPointerIcon fallback;

    public AbstractFocusNode(CustomPointerIcon fallback, LockTokenHolder anchor) {
        this.anchor = anchor;
        this.fallback = fallback;
    }

    @Override
    public final void onDetach() {
        release();
    }

    @Override
    public final long getTouchBoundsExpansion() {
        // Touch bounds are only widened while an anchor is set.
        if (anchor != null) {
            Density density = ViewUtils.requireLayoutNode(this).density;
            int stability = TouchBounds.stability;
            // The 10 and 40 values are dp, converted to pixels with the layout node's density
            // before packing.
            return BoundsPacking.pack(density.toPx(10.0f), density.toPx(40.0f), density.toPx(10.0f), density.toPx(40.0f));
        }
        return TouchBounds.ZERO;
    }

    public final void moveFocusToChild() {
        ObjectRef focusState = new ObjectRef(0);
        // The visitor stores the matching ancestor, if any, into focusState.value, which stays
        // null when none matches.
        ViewFinder.traverseAncestors(this, new RefVisitor(21, focusState));
        AbstractFocusNode parent = (AbstractFocusNode) focusState.value;
        CustomPointerIcon icon;
        // An ancestor with a null fallback is treated the same as no ancestor.
        if (parent == null || (icon = parent.fallback) == null) {
            icon = this.fallback;
        }
        applyTarget(icon);
    }

    public abstract void applyTarget(PointerIconType pointerIconType);

    public final void checkFocusableChildren() {
        BooleanRef isAnyProjectable = new BooleanRef(0);
        // The flag starts true and stays true unless the descendant visitor clears it.
        isAnyProjectable.value = true;
        ViewFinder.traverseDescendants(this, new DescendantVisitor(isAnyProjectable));
        // The icon is applied only when no descendant cleared the flag.
        if (isAnyProjectable.value) {
            moveFocusToChild();
        }
    }

    public abstract boolean isKeyAccepted(int i);

    @Override
    public final void onCancelPointerInput() {
        release();
    }

    public final void release() {
        if (this.pending) {
            this.pending = false;
            // A node that is no longer attached only clears pending and changes no icon.
            if (attached) {
                ObjectRef focusState = new ObjectRef(0);
                ViewFinder.traverseAncestors(this, new NodeVisitor(1, focusState));
                AbstractFocusNode parent = (AbstractFocusNode) focusState.value;
                // With an enclosing node found, that node picks its icon again. With none, the
                // icon is cleared by passing null.
                if (parent != null) {
                    parent.moveFocusToChild();
                    return;
                }
                applyTarget(null);
            }
        }
    }

    @Override
    public final void onPointerEvent(PointerEvent event, EventPass pass, long j) {
        // Events on other passes are ignored.
        if (pass == EventPass.Main) {
            List changes = event.changes;
            int size = changes.size();
            for (int i = 0; i < size; i++) {
                // Only the first accepted change decides. Every path below returns, so later
                // changes are never checked.
                if (isKeyAccepted(((PointerChange) changes.get(i)).type)) {
                    int type = event.type;
                    if (type == 4) {
                        this.pending = true;
                        checkFocusableChildren();
                        return;
                    }
                    if (type == 5) {
                        release();
                        return;
                    }
                    // Accepted changes in events of any other type end the loop without action.
                    return;
                }
            }
        }
    }
}
