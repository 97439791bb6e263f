package unnamed;

public abstract class Constants
{
    /**
     * A single static property created through LazyFactory with the ComposeSlotKey initializer.
     */
    public static final DataStoreProperty defaultScope = kotlin.LazyKt.lazy(ComposeSlotKey.initializer);
}
