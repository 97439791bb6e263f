/*
 * Function0 that returns one measurement from the owner's state, chosen by the index given at
 * construction. Index 0 gives the horizontal offset, 1 gives the width, and any other value gives
 * top height minus bottom height.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MeasurementSupplier implements Function0 {

    public final ColumnHighlighter owner;

    public final int index;

    public MeasurementSupplier(ColumnHighlighter columnHighlighter, int i) {
        this.index = i;
        this.owner = columnHighlighter;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        ColumnHighlighter owner = this.owner;
        switch (i) {
            case 0:
                return owner.state.getHorizontalOffsetPx();
            case 1:
                return owner.state.getWidthPx();
            default:
                // The difference is cast to float before boxing. For example, a top of 300 and a
                // bottom of 120 give 180.0.
                return (float) (owner.state.getTopHeightPx() - owner.state.getBottomHeightPx());
        }
    }
}
