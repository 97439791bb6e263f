/*
 * One Function1 class that performs one of three layout actions, chosen by the constructor that
 * built it. The generic fields arg1 to arg4 hold different types in each case, and invoke casts
 * them back for the case in caseIndex. Case 0 hands off to LayoutPlacement.placeChildren. Case 1
 * places two lists of children in a row, each one centered vertically. Case 2 passes its values to
 * V5.c with the invoke argument.
 */
package unnamed;

import com.pspdfkit.internal.V5;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutFunction implements Function1 {
    // selects which of the three layout actions invoke performs
    public final int caseIndex;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final int int1;
    public final Object arg4;
    public final int int2;

    /**
     * Case 0 constructor: note that layoutSpec goes into arg3 and measureContext into arg2,
     * matching the casts in invoke.
     */
    public LayoutFunction(MeasuredChild measuredChild, LayoutSpec layoutSpec, MeasureContext measureContext, int i, int i2, AlignmentPolicy alignmentPolicy) {
        this.caseIndex = 0;
        this.arg1 = measuredChild;
        this.arg3 = layoutSpec;
        this.arg2 = measureContext;
        this.int1 = i;
        this.int2 = i2;
        this.arg4 = alignmentPolicy;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                MeasuredChild measuredChild = (MeasuredChild) this.arg1;
                LayoutSpec layoutSpec = (LayoutSpec) this.arg3;
                LayoutScope layoutScope = (MeasureContext) this.arg2;
                // The layout direction is read from the measure context when invoke runs, not when
                // the function is built.
                LayoutPlacement.placeChildren((LayoutPlacer) obj, measuredChild, layoutSpec, layoutScope.getLayoutDirection(), this.int1, this.int2, ((AlignmentPolicy) this.arg4).alignment);
                return Unit.INSTANCE;
            case 1:
                ArrayList arrayList = (ArrayList) this.arg1;
                TransformInput transformInput = (MeasureContext) this.arg2;
                ItemLayoutState itemLayoutState = (ItemLayoutState) this.arg3;
                ArrayList arrayList2 = (ArrayList) this.arg4;
                LayoutPlacer placer = (LayoutPlacer) obj;
                // Leading children all go at x 0, centered vertically in height int2; for example,
                // int2 48 and a child height 20 give y (48 - 20) / 2 = 14.
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    MeasuredChild child = (MeasuredChild) arrayList.get(i);
                    LayoutPlacer.placeAt(placer, child, 0, (this.int2 - child.height) / 2);
                }
                // The trailing x start is MAX_SIZE and 8, each converted to pixels, plus an
                // offset; for example, 40 + 8 + an int1 of 12 gives 60.
                int i2 = transformInput.toPx(ViewDefaults.MAX_SIZE) + transformInput.toPx(8.0f);
                AnimatedValue animatedValue = itemLayoutState.animatedOffset;
                // A present animated offset takes the place of the fixed int1, so the trailing
                // children follow the animation.
                int offset = i2 + (animatedValue == null ? this.int1 : ((Number)animatedValue.getValue()).intValue());
                int size2 = arrayList2.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    MeasuredChild trailingChild = (MeasuredChild) arrayList2.get(i3);
                    LayoutPlacer.placeAt(placer, trailingChild, offset, (this.int2 - trailingChild.height) / 2);
                }
                return Unit.INSTANCE;
            // Only constructor 2 produces a caseIndex other than 0 or 1, so this branch is case 2.
            default:
                return V5.c((List) this.arg1, (SizeState) this.arg3, this.int1, this.int2, (Function1) this.arg2, (SizeState) this.arg4, (ComposeScope) obj);
        }
    }

    /**
     * Case 1 constructor: int1 is the fallback offset for the trailing children, and int2 is the
     * row height used for vertical centering.
     */
    public LayoutFunction(ArrayList arrayList, MeasureContext measureContext, ItemLayoutState itemLayoutState, int i, ArrayList arrayList2, int i2) {
        this.caseIndex = 1;
        this.arg1 = arrayList;
        this.arg2 = measureContext;
        this.arg3 = itemLayoutState;
        this.int1 = i;
        this.arg4 = arrayList2;
        this.int2 = i2;
    }

    /**
     * Case 2 constructor: the Function1 is stored in arg2 and the two SizeState values in arg3 and
     * arg4.
     */
    public LayoutFunction(List list, SizeState sizeState, int i, int i2, Function1 function1, SizeState sizeState2) {
        this.caseIndex = 2;
        this.arg1 = list;
        this.arg3 = sizeState;
        this.int1 = i;
        this.int2 = i2;
        this.arg2 = function1;
        this.arg4 = sizeState2;
    }
}
