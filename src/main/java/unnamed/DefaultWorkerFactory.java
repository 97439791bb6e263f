/*
 * Exposes one shared PreferencesHelper instance that adds no behavior.
 */
package unnamed;

public final class DefaultWorkerFactory extends PreferencesHelper {
    public static final DefaultWorkerFactory INSTANCE = new DefaultWorkerFactory();
}
