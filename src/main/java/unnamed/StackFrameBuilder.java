/*
 * Collects stack frame fields that are set one by one and builds an immutable StackFrame once they
 * are all present; file is the only optional value.
 */
package unnamed;

public final class StackFrameBuilder {
    // Bit 1: pc set, bit 2: offset set, bit 4: importance set.
    public byte flags;
    public long pc;
    public String file;
    public String symbol;
    public int importance;
    public long offset;

    public StackFrameBuilder() {
    }

    public final StackFrame build() {
        // 7 means all three flag bits are set; with flags 5 and a symbol present, offset is
        // missing and the message lists " offset".
        if (flags == 7 && symbol != null) {
            return new StackFrame(this.pc, this.symbol, this.file, this.offset, this.importance);
        }
        StringBuilder sb = new StringBuilder();
        if ((this.flags & 1) == 0) {
            sb.append(" pc");
        }
        if (this.symbol == null) {
            sb.append(" symbol");
        }
        if ((this.flags & 2) == 0) {
            sb.append(" offset");
        }
        if ((this.flags & 4) == 0) {
            sb.append(" importance");
        }
        Failures.illegalState(StringUtils.insertPrefix(sb, "Missing required properties:"));
        return null;
    }
}
