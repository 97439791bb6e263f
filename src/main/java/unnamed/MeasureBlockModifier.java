/*
 * Layout modifier node that hands measurement to a replaceable three-argument block. The raw long
 * argument is wrapped in a SheetHeightHolder first. measureBlock must be set before measure runs.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class MeasureBlockModifier extends ModifierNode implements MeasuringNode {
    public Function3 measureBlock;

    @Override // unnamed.MeasuringNode
    public final MeasureOutcome measure(MeasureContext context, MeasurableItem measurable, long j) {
        return (MeasureOutcome) this.measureBlock.invoke(context, measurable, new SheetHeightHolder(j));
    }

    @Override
    public final String toString() {
        return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ')';
    }
}
