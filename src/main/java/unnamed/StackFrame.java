/*
 * An immutable stack frame record with value equality over all five fields, a hash built from
 * those fields and a readable string form.
 */
package unnamed;

public final class StackFrame extends FrameBase {

    public final long pc;
    /**
     * Must be non-null: both `equals` and `hashCode` call methods on it.
     */
    public final String symbol;
    /**
     * May be null; `equals` and `hashCode` treat null as a separate value.
     */
    public final String file;
    public final long offset;
    public final int importance;

    public StackFrame(final long pc, final String symbol, final String file, final long offset, final int importance) {
        this.pc = pc;
        this.symbol = symbol;
        this.file = file;
        this.offset = offset;
        this.importance = importance;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FrameBase) {
            final StackFrame frame = (StackFrame) o;
            // Two frames are equal only when the program counter, symbol, file, offset and
            // importance all match.
            return this.pc == frame.pc
                && this.symbol.equals(frame.symbol)
                && (this.file == null ? frame.file == null : this.file.equals(frame.file))
                && this.offset == frame.offset
                && this.importance == frame.importance;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the hash and the result is multiplied by 1000003. Long fields
        // are folded by XORing their high and low halves, and the compound assignment narrows the
        // result to int.
        int h = 1000003;
        h ^= pc ^ (pc >>> 32);
        h *= 1000003;
        h ^= symbol.hashCode();
        h *= 1000003;
        h ^= (file == null) ? 0 : file.hashCode();
        h *= 1000003;
        h ^= offset ^ (offset >>> 32);
        h *= 1000003;
        h ^= importance;
        return h;
    }

    @Override
    public final String toString() {
        return "Frame{" +
            "pc=" + pc +
            ", symbol=" + symbol +
            ", file=" + file +
            ", offset=" + offset +
            ", importance=" + importance +
            "}";
    }
}
