/*
 * Callback that builds a StateHolder from an element and a PairSource.
 */
package unnamed;

public interface StateFactory {
    StateHolder create(Object element, PairSource pair);
}
