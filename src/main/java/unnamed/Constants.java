/*
 * Holds one shared value built on first access by ComposeSlotKey.initializer through kotlin's
 * lazy, which synchronizes that first build.
 */
package unnamed;

public abstract class Constants
{
    public static final kotlin.Lazy defaultScope = kotlin.LazyKt.lazy(ComposeSlotKey.initializer);
}
