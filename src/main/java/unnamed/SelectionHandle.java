/*
 * Drag handler for one text selection handle, either start or end, that records drag state in a
 * shared ProgressUpdate. onDragStart marks which handle is dragged and turns the handle's position
 * into an origin in the layout's inner coordinates. onDragUpdate adds deltas onto that origin and
 * recomputes the selection. End and cancel clear the dragged handle and the position, then update
 * the toolbar with true. onDragMove and onCancel do nothing.
 */
package unnamed;

public final class SelectionHandle implements EpisodeUpdate {
    public final ProgressUpdate state;
    public final boolean isStartHandle;

    public SelectionHandle(ProgressUpdate state, boolean isStartHandle) {
        this.state = state;
        this.isStartHandle = isStartHandle;
    }

    @Override
    public final void onDragMove(long position, CallbackDispatcher2 dispatcher) {
    }

    @Override
    public final void onDragStart() {
        boolean startHandle = this.isStartHandle;
        SelectionAnchor anchor = startHandle ? SelectionAnchor.SelectionStart : SelectionAnchor.SelectionEnd;
        ProgressUpdate progressUpdate = this.state;
        progressUpdate.draggingHandle.setValue(anchor);
        // The origin is set only when the field state and its layout result both exist; otherwise
        // the handle is marked as dragged, but no origin or touch mode is set.
        long adjusted = HandleCoordinates.adjust(progressUpdate.handlePosition(startHandle));
        ApiContext apiContext = progressUpdate.fieldState;
        if (apiContext != null) {
            TextLayoutProxy layout = apiContext.layoutResult();
            if (layout != null) {
                long start = progressUpdate.dragStart = layout.toInnerCoordinates(adjusted);
                progressUpdate.dragPosition.setValue(new OffsetUtil(start));
                // Distance restarts at zero so that updates measure from this drag's origin, and
                // lastRawOffset is reset to -1 for the new drag.
                progressUpdate.dragDistance = 0L;
                progressUpdate.lastRawOffset = -1;
                ApiContext currentContext = progressUpdate.fieldState;
                if (currentContext != null) {
                    currentContext.touchMode.setValue(Boolean.TRUE);
                }
                // The toolbar is updated with false while dragging and with true once a drag ends
                // or is cancelled.
                progressUpdate.updateToolbar(false);
            }
        }
    }

    @Override
    public final void onDragEnd() {
        ProgressUpdate progressUpdate = this.state;
        progressUpdate.draggingHandle.setValue(null);
        progressUpdate.dragPosition.setValue(null);
        progressUpdate.updateToolbar(true);
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDragCancel() {
        ProgressUpdate progressUpdate = this.state;
        progressUpdate.draggingHandle.setValue(null);
        progressUpdate.dragPosition.setValue(null);
        progressUpdate.updateToolbar(true);
    }

    @Override
    public final void onDragUpdate(long delta) {
        ProgressUpdate progressUpdate = this.state;
        // Deltas are summed into dragDistance rather than applied to the last position, so the
        // position is always the origin plus the running total of deltas.
        long distance = progressUpdate.dragDistance = OffsetUtil.plus(progressUpdate.dragDistance, delta);
        long position = OffsetUtil.plus(progressUpdate.dragStart, distance);
        progressUpdate.dragPosition.setValue(new OffsetUtil(position));
        EditorValue value = progressUpdate.currentValue();
        OffsetUtil current = progressUpdate.getDragPosition();
        // The selection is recomputed from the current value and the newly stored drag position,
        // for this handle only.
        ProgressUpdate.updateSelection(progressUpdate, value, current.packed, false, isStartHandle, NoOpLogger.defaultAdjustment, true, new IndexedAction(9));
        progressUpdate.updateToolbar(false);
    }
}
