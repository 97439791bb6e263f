/*
 * A single-method listener that receives an Event and acts on it.
 */
package unnamed;

public interface EventCallback {
    void onEvent(Event event);
}
