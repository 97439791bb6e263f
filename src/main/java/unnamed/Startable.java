/*
 * A Releasable that can be started; onDispose and complete do nothing by default, so implementers
 * override only the ones they need.
 */
package unnamed;

public interface Startable extends Releasable {
    void start();

    default void onDispose() {
    }

    default void complete() {
    }
}
