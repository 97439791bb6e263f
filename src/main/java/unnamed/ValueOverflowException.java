/*
 * Runtime exception recording an out-of-range value, optionally with its limit and the field it
 * broke. The three-argument constructor takes the value first and the maximum second. The
 * one-argument form leaves max and field empty, which toString prints as Optional.empty.
 */
package unnamed;

import java.util.Optional;

public final class ValueOverflowException extends RuntimeException {
    private static final long serialVersionUID = 8604885489107552868L;
    public final Optional max;
    public final Optional value;
    public final Optional field;

    public ValueOverflowException(long j, long j2, BoundedField boundedField) {
        this.max = Optional.of(Long.valueOf(j2));
        this.value = Optional.of(Long.valueOf(j));
        this.field = Optional.of(boundedField);
    }

    public ValueOverflowException(long j) {
        this.max = Optional.empty();
        this.value = Optional.of(Long.valueOf(j));
        this.field = Optional.empty();
    }

    @Override // java.lang.Throwable
    public final String toString() {
        return "ValueOverflowException [field=" + this.field + ", max=" + this.max + ", value=" + this.value + "]";
    }
}
