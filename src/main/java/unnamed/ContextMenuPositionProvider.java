/*
 * Places a context menu by resolving a fixed stored offset against the owner's anchor coordinates,
 * relative to the caller's coordinates. Menu state is derived from the same owner. The anchor must
 * be placed before a position is requested.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinates;

public final class ContextMenuPositionProvider implements MenuAnchorProvider {
    public final long anchorId;
    public final ContextMenuOwner owner;

    public ContextMenuPositionProvider(ContextMenuOwner contextMenuOwner, long j) {
        this.owner = contextMenuOwner;
        this.anchorId = j;
    }

    @Override // unnamed.MenuAnchorProvider
    public final Rect getAnchorBounds(LayoutCoordinates layoutCoordinates) {
        // The bounds are built from the anchor position and a size of 0L, rather than from any
        // area around the anchor.
        return RectFactory.fromOffsetAndSize(getAnchorPosition(layoutCoordinates), 0L);
    }

    @Override // unnamed.MenuAnchorProvider
    public final MenuState getMenuState() {
        return ConsentAction.menuStateOf(this.owner);
    }

    @Override // unnamed.MenuAnchorProvider
    public final long getAnchorPosition(LayoutCoordinates layoutCoordinates) {
        LayoutCoordinates layoutCoordinates2 = (LayoutCoordinates) this.owner.anchorCoordinates.getValue();
        if (layoutCoordinates2 != null) {
            return layoutCoordinates.g(layoutCoordinates2, this.anchorId);
        }
        // With no placed anchor there is no position, so an error is logged and raised. 0L is
        // returned only if raise comes back.
        ErrorLog.error("Tried to open context menu before the anchor was placed.");
        Failures.raise();
        return 0L;
    }
}
