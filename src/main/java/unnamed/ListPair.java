/*
 * Holds two list references in the final fields first and second.
 */
package unnamed;

import java.util.List;

public final class ListPair {

    public final List first;

    public final List second;

    public ListPair(List first, List second) {
        this.first = first;
        this.second = second;
    }
}
