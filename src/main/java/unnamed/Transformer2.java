package unnamed;

/**
 * Single-method contract that maps one object to another of any type.
 */
public interface Transformer2 {
    Object transform(Object value);
}
