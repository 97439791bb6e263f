/*
 * Serves a single list that is built by Lambdas.itemsFactory on the first getItems call and cached
 * afterwards. Kotlin's lazy synchronizes that first build by default.
 */
package unnamed;

import java.util.List;

@SuppressWarnings("all")
public final class ItemsProvider {
    public static final ItemsProvider INSTANCE = new ItemsProvider();
    public static final kotlin.Lazy items$delegate;

    public static List getItems() {
        return (List)items$delegate.getValue();
    }

    static {
        items$delegate = kotlin.LazyKt.lazy(Lambdas.itemsFactory);
    }
}
