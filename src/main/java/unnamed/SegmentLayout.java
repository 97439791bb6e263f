/*
 * Places three children in a row of fixed height: leading at the left edge and trailing at the
 * right edge, both vertically centred, with content between. Content is aligned in the full width,
 * then kept clear of both sides and set vertically by the arrangement.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SegmentLayout implements Function1 {
    public final PaddingValues leading;
    public final int height;
    public final PaddingValues content;
    public final PaddingValues trailing;
    public final long constraints;
    public final Density density;
    public final ItemAlignment alignment;
    public final int anchorOffset;
    public final int maxBottom;

    public SegmentLayout(PaddingValues leading, int height, PaddingValues content, PaddingValues trailing, long constraints, Density density, ItemAlignment alignment, int anchorOffset, int maxBottom) {
        this.leading = leading;
        this.height = height;
        this.content = content;
        this.trailing = trailing;
        this.constraints = constraints;
        this.density = density;
        this.alignment = alignment;
        this.anchorOffset = anchorOffset;
        this.maxBottom = maxBottom;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PlacementScope layout = (PlacementScope) obj;
        PaddingValues paddingValues = this.leading;
        // Centres vertically: height 56 with child height 24 gives y = 16.
        int leadingY = (this.height - paddingValues.height) / 2;
        PlacementScope.place(layout, paddingValues, 0, leadingY);
        // Content may not start left of the larger of the minimum start, converted to pixels, and
        // the leading width.
        int max = Math.max(this.density.roundToPx(Dimens.minContentStart), paddingValues.width);
        int trailingWidth = this.trailing.width;
        ItemAlignment itemAlignment = this.alignment;
        int x = itemAlignment.horizontal.align(this.content.width, SheetHeightHolder.maxWidth(this.constraints), Direction.Ltr);
        // The left bound wins first; only otherwise is the right edge pulled back in front of the
        // trailing child: width 400, trailing 48, content 200 at x 180 ends at 380 > 352, so x
        // becomes 152.
        if (x < max) {
            x += max - x;
        } else if (this.content.width + x > SheetHeightHolder.maxWidth(this.constraints) - trailingWidth) {
            x += (SheetHeightHolder.maxWidth(this.constraints) - trailingWidth) - (this.content.width + x);
        }
        ArrangementType arrangementType = itemAlignment.arrangement;
        boolean equals = arrangementType.equals(ArrangementUtils.CENTER);
        PaddingValues paddingValues2 = this.content;
        // Top alignment (0) applies for arrangements other than CENTER and BOTTOM.
        int contentY = 0;
        if (equals) {
            contentY = (this.height - paddingValues2.height) / 2;
        } else if (arrangementType.equals(ArrangementUtils.BOTTOM)) {
            int offset = itemAlignment.offset;
            int contentHeight = paddingValues2.height;
            if (offset == 0) {
                contentY = this.height - contentHeight;
            } else {
                // Offset 30, content height 20, anchorOffset 12 give shift 22 and bottom 42; with
                // maxBottom 40 shift drops to 20, and a negative shift is treated as 0.
                int shift = offset - (contentHeight - this.anchorOffset);
                int bottom = shift + contentHeight;
                if (bottom > this.maxBottom) {
                    shift -= bottom - this.maxBottom;
                }
                contentY = (this.height - contentHeight) - Math.max(0, shift);
            }
        }
        PlacementScope.place(layout, paddingValues2, x, contentY);
        PlacementScope.place(layout, this.trailing, SheetHeightHolder.maxWidth(this.constraints) - trailingWidth, (this.height - this.trailing.height) / 2);
        return Unit.INSTANCE;
    }
}
