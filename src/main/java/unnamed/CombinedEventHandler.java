package unnamed;

/**
 * Combines EventHandler and DismissCallback so one object can serve as both.
 */
public interface CombinedEventHandler extends EventHandler, DismissCallback {
}
