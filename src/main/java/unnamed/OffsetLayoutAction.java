/*
 * Places one measured child in its parent. Each coordinate comes either from primaryOffset or,
 * when DimensionMath.isEqual(anchorOffset, NaN) holds, from the container's far edge minus the
 * child's sizes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetLayoutAction implements Function1 {
    public final CoroutineBlockHolder anchorProvider;
    public final float anchorOffset;
    public final int primaryOffset;
    public final int containerSize;
    public final int childSize;
    public final MeasuredChild padding;
    public final int containerExtent;

    public OffsetLayoutAction(CoroutineBlockHolder coroutineBlockHolder, float f, int i, int i2, int i3, MeasuredChild measuredChild, int i4) {
        this.anchorProvider = coroutineBlockHolder;
        this.anchorOffset = f;
        this.primaryOffset = i;
        this.containerSize = i2;
        this.childSize = i3;
        this.padding = measuredChild;
        this.containerExtent = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        TextDecorationDrawer layout = (TextDecorationDrawer) obj;
        boolean z = this.anchorProvider instanceof VerticalAnchor;
        float f = this.anchorOffset;
        int i = this.primaryOffset;
        int i2 = this.childSize;
        int i3 = this.containerSize;
        MeasuredChild measuredChild = this.padding;
        // A non-vertical anchor sets only the first coordinate: either primaryOffset, or
        // containerSize minus childSize minus the child's width (e.g. 100 - 10 - 20 = 70). The
        // second coordinate is 0. A vertical anchor fixes the first coordinate at 0 and derives
        // the second the same way from containerExtent and height.
        int anchorPoint = z ? 0 : !DimensionMath.isEqual(f, Float.NaN) ? i : (i3 - i2) - measuredChild.width;
        if (!z) {
            i = 0;
        } else if (DimensionMath.isEqual(f, Float.NaN)) {
            i = (this.containerExtent - i2) - measuredChild.height;
        }
        TextDecorationDrawer.place(layout, measuredChild, anchorPoint, i);
        return Unit.INSTANCE;
    }
}
