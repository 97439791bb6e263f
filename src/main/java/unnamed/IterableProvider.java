/*
 * Single-method contract turning an offset object into an Iterable.
 */
package unnamed;

public interface IterableProvider {
    Iterable toIterable(Object offset);
}
