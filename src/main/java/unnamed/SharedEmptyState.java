/*
 * UiState subclass that exposes a shared instance, created eagerly, in INSTANCE.
 */
package unnamed;

public final class SharedEmptyState extends UiState {
   public static final SharedEmptyState INSTANCE = new SharedEmptyState();
}
