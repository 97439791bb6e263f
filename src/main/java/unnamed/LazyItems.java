/*
 * Keeps a collection of items and a replaceable snapshot list whose first value is built from
 * ItemPlaceholder.DEFAULT.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class LazyItems {
    public final Collection items;
    public List snapshot;

    public LazyItems(final Collection items) {
        super();
        this.items = items;
        this.snapshot = kotlin.collections.a.c(ItemPlaceholder.DEFAULT);
    }
}
