/*
 * Value pairing an element class reference with a nesting depth, printed as nested Kotlin array
 * type text.
 */
package unnamed;

public final class ArrayType {
    public final int dimensions;
    public final ClassReference type;

    public ArrayType(ClassReference type, int dimensions) {
        this.type = type;
        this.dimensions = dimensions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            return (obj instanceof ArrayType) && this.type.equals(((ArrayType) obj).type) && this.dimensions == ((ArrayType) obj).dimensions;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The type hash times 31, plus the dimensions hash, so that types with equal element type
        // but different depth usually differ.
        return Integer.hashCode(this.dimensions) + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        int opened = 0;
        // Opens one wrapper per dimension, then appends the type and closes them all. With depth 2
        // and type X this gives kotlin/Array<kotlin/Array<X>>, and with depth 0 it gives just X.
        while (true) {
            int depth = this.dimensions;
            if (opened < depth) {
                builder.append("kotlin/Array<");
                opened++;
            } else {
                builder.append(this.type);
                for (int closed = 0; closed < depth; closed++) {
                    builder.append(">");
                }
                return builder.toString();
            }
        }
    }
}
