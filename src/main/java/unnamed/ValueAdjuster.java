/*
 * Int operator that passes each operand to ValueSource.adjust on the stored target for its side
 * effect and returns the operand unchanged.
 */
package unnamed;

import java.util.function.IntUnaryOperator;

public final class ValueAdjuster implements IntUnaryOperator {
    public final ValueSource target;

    public ValueAdjuster(ValueSource target) {
        this.target = target;
    }

    @Override
    public final int applyAsInt(int operand) {
        ValueSource.adjust(this.target, operand);
        return operand;
    }
}
