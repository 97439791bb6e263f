/*
 * Holds a present WrappedItem: isPresent is always true and get returns the item. equals matches
 * only another PresentOptional with an equal value. hashCode adds a fixed constant to the value's
 * hash, and toString renders Optional.of(value).
 */
package unnamed;

public final class PresentOptional extends OptionalValue
{
    public final WrappedItem value;
    
    public PresentOptional(final WrappedItem value) {
        // The value must not be null, because equals, hashCode and toString all call methods on
        // it.
        this.value = value;
    }
    
    @Override
    public final boolean isPresent() {
        return true;
    }
    
    @Override
    public final Object get() {
        return this.value;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o instanceof PresentOptional) {
            final PresentOptional presentOptional = (PresentOptional)o;
            return this.value.equals(presentOptional.value);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }
    
    @Override
    public final String toString() {
        return MessageBuilder.concat("Optional.of(", this.value.toString(), ")");
    }
}
