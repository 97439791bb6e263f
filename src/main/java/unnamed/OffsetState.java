/*
 * Tracks a scroll offset along one axis: offsetX holds the current offset, offsetScale holds i2
 * minus i from the latest update, and bounds holds the last rectangle scrolled to. updateBounds
 * shifts the offset only when the target rectangle's top-left corner changes. After that it passes
 * the offset through b4e.b with 0 and that span.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;

public final class OffsetState {
    public static final SharedPrefsAndTypeHelper SAVER = EventParams.saverOf(new e4h(5), new u8h(8));
    public final SliderValueHolder offsetX;
    public final SliderValueHolder offsetScale;
    public final pzc animationCount;
    public Rect bounds;
    public long anchorOffset;
    public final StateCell animatable;

    public OffsetState(xtc orientation, float initialOffset) {
        this.offsetX = new SliderValueHolder(initialOffset);
        this.offsetScale = new SliderValueHolder(0.0f);
        this.animationCount = new pzc(0);
        this.bounds = Rect.e;
        this.anchorOffset = aih.b;
        ComposeUnitSentinel sentinel = ComposeUnitSentinel.q;
        this.animatable = new StateCell(orientation, sentinel);
    }

    public final void updateBounds(xtc orientation, Rect rect, int i, int i2) {
        float f = i2 - i;
        this.offsetScale.i(f);
        // Only left and top are compared, so a rectangle that keeps its corner but changes size
        // moves nothing.
        if (rect.getLeft() != this.bounds.getLeft() || rect.getTop() != this.bounds.getTop()) {
            boolean vertical = orientation == xtc.Vertical;
            float top = vertical ? rect.getTop() : rect.getLeft();
            float end = vertical ? rect.d : rect.c;
            float offset = this.offsetX.h();
            float viewportEnd = offset + i;
            // scroll just enough to bring the new bounds into the visible range
            float f3 = (end > viewportEnd || (top < offset && end - top > i)) ? end - viewportEnd : (top >= offset || end - top > i) ? 0.0f : top - offset;
            SliderValueHolder sliderValueHolder = this.offsetX;
            sliderValueHolder.i(sliderValueHolder.h() + f3);
            this.bounds = rect;
        }
        this.offsetX.i(b4e.b(this.offsetX.h(), 0.0f, f));
        // animationCount ends up holding i, the same value used above as the viewport length.
        this.animationCount.i(i);
    }
}
