/*
 * Function that passes a value to the target's slider setter and returns Unit. Kind 0 takes a
 * Float directly, and any other kind takes a packed long holder.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatSetterFunction implements Function1 {
    public final int kind;
    public final FloatStateHolder target;

    public FloatSetterFunction(FloatStateHolder floatStateHolder, int i) {
        this.kind = i;
        this.target = floatStateHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                float fFloatValue = (Float) obj;
                ((SliderValueHolder) this.target).setValue(fFloatValue);
                return Unit.INSTANCE;
            default:
                // The upper 32 bits of the packed value hold the first component.
                long j = ((LongHolder2) obj).packedValue;
                // The shifted high word is cast to int and then widened to float, not
                // reinterpreted as float bits. For example, a packed value of (5 << 32) | 3 gives
                // 5.0f.
                float f = (int) (j >> 32);
                ((SliderValueHolder) this.target).setValue(f);
                return Unit.INSTANCE;
        }
    }
}
