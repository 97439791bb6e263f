package unnamed;

/**
 * Single-method listener that is called with a CallbackEvent.
 */
public interface Callback2
{
    void onEvent(CallbackEvent reason);
}
