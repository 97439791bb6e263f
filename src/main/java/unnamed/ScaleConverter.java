/*
 * Converter that hands both directions to a replaceable delegate: convert calls apply and invert
 * calls inverse. The delegate must be set before either method is called.
 */
package unnamed;

public final class ScaleConverter extends ValueConverter {
    public ScaleFunction delegate;

    @Override
    public final double convert(double value) {
        return delegate.apply(value);
    }

    @Override
    public final double invert(double value) {
        return delegate.inverse(value);
    }
}
