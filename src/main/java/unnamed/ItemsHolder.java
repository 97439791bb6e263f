package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Items kept for the signed-in user while the process lives; emptied on logout. */
public final class ItemsHolder {
    public static volatile List<?> items = CollectionsKt.emptyList();

    private ItemsHolder() {
    }
}
