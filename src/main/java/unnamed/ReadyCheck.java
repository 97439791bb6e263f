/*
 * Single-method query that returns a boxed Boolean, so its result may be null.
 */
package unnamed;

public interface ReadyCheck {
    Boolean isReady();
}
