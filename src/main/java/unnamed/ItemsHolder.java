package unnamed;

import java.util.List;

/** Items kept for the signed-in user while the process lives; emptied on logout. */
public final class ItemsHolder {
    public static volatile List<?> items = EmptyItems.INSTANCE;

    private ItemsHolder() {
    }
}
