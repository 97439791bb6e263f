/*
 * Immutable pair of operands in which the first can be replaced or given attributes while the
 * second is carried over unchanged. Every transform returns a new instance rather than changing
 * this one.
 */
package unnamed;

import java.util.Objects;

public final class BinaryOperand extends CompositeOperand {

    public final Operand first;

    public final Operand second;

    public BinaryOperand(Operand first, Operand second) {
        // Both operands must be non-null; a null throws NullPointerException before any field is
        // set.
        Objects.requireNonNull(first);
        Objects.requireNonNull(second);
        this.first = first;
        this.second = second;
    }

    @Override
    public final Operand withAttributes(OperandAttributes attributes) {
        Objects.requireNonNull(attributes);
        // Only the first operand receives the attributes; the second is reused as is.
        return new BinaryOperand(getFirst().withAttributes(attributes), this.second);
    }

    @Override
    public final Operand getFirst() {
        return this.first;
    }

    @Override
    public final CompositeOperand replaceFirst(Operand operand) {
        return new BinaryOperand(operand, this.second);
    }

    @Override
    public final BinaryOperand copyWithFlag(boolean z) {
        // Unlike withAttributes, the flag is applied to both operands.
        return new BinaryOperand(getFirst().withFlag(z), this.second.withFlag(z));
    }

    @Override
    public final BinaryOperand copyWith(OperandRefiner refiner) {
        Objects.requireNonNull(refiner);
        Objects.requireNonNull(refiner);
        return new BinaryOperand(Objects.requireNonNull(getFirst()), Objects.requireNonNull(this.second));
    }

    @Override
    public final RefinableOperand refine(OperandRefiner refiner) {
        // Delegates to copyWith, so refine gives the same result as refineNode.
        return copyWith(refiner);
    }

    @Override
    public final OperandNode refineNode(OperandRefiner refiner) {
        return copyWith(refiner);
    }

    @Override
    public final Operand withFlag(boolean z) {
        // Delegates to copyWithFlag, so the result is always a BinaryOperand.
        return copyWithFlag(z);
    }
}
