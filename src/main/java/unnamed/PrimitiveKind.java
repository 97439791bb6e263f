package unnamed;

/**
 * The four primitive value kinds, in declaration order.
 */
public enum PrimitiveKind {
    Boolean,
    String,
    Int,
    Double
}
