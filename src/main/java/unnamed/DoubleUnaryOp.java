/*
 * A function from one double to another double that works on primitives, so no boxing takes place.
 */
package unnamed;

public interface DoubleUnaryOp {
    double applyAsDouble(double d);
}
