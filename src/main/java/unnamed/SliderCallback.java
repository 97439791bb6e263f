/*
 * One callback class serving three slider events, chosen by variant. Variant 0 applies a new
 * value, variant 1 stores measured width and height, and any other variant ends a drag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SliderCallback implements Function1 {
    public final int variant;
    public final SliderModel model;

    public SliderCallback(SliderModel model, int i) {
        this.variant = i;
        this.model = model;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.variant;
        SliderModel model = this.model;
        switch (i) {
            case 0:
                float value = (Float) p0;
                SliderValueHolder valueHolder = model.valueState;
                // Clamping first keeps the snapping below within the range.
                value = RangeMath.coerceIn(value, model.valueRange.start, model.valueRange.end);
                int steps = model.steps;
                // Snap to the nearest tick when the slider has discrete steps.
                if (steps > 0) {
                    // The loop visits steps + 2 points, both ends included. For example, steps 3
                    // over 0..1 gives 0, 0.25, 0.5, 0.75 and 1.
                    int tickCount = steps + 1;
                    float minDistance = Float.MAX_VALUE;
                    float snapped = value;
                    for (int tick = 0; tick <= tickCount; tick++) {
                        float tickValue = AnnotationMapper.lerp(model.valueRange.start, model.valueRange.end, (float) tick / tickCount);
                        float distance = Math.abs(tickValue - value);
                        // Using <= lets a later tick win a tie, so a value exactly halfway snaps
                        // to the later tick.
                        if (distance <= minDistance) {
                            snapped = tickValue;
                            minDistance = distance;
                        }
                    }
                    value = snapped;
                }
                // A value equal to the current one calls neither the listener nor setValue, and
                // the callback returns false.
                boolean changed = (value != valueHolder.getFloatValue()) && value != valueHolder.getFloatValue();
                if (changed) {
                    Function1 onValueChange = model.onValueChange;
                    // An external onValueChange takes priority, and the model stores the value
                    // itself only when there is none.
                    if (onValueChange != null) {
                        onValueChange.invoke(Float.valueOf(value));
                    } else {
                        model.setValue(value);
                    }
                }
                return Boolean.valueOf(changed);
            case 1:
                // The upper 32 bits go to width and the lower 32 bits to height; for example,
                // 0x0000006400000032 gives 100 and 50.
                long j = ((SheetLayoutInfo) p0).packedValue;
                model.widthState.setIntValue((int) (j >> 32));
                model.heightState.setIntValue((int) (j & 4294967295L));
                return Unit.INSTANCE;
            default:
                OffsetUtil event = (OffsetUtil) p0;
                // The drag offset is reset to 0 before onValueChangeFinished is notified.
                model.setDragOffset(0.0f);
                model.onValueChangeFinished.invoke();
                return Unit.INSTANCE;
        }
    }
}
