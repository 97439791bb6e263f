/*
 * Supplies an elapsed time in milliseconds for a given configuration and badge.
 */
package unnamed;

public interface ElapsedTimeProvider {
    long elapsedMillis(ArgContainer activityLevelConfig, int badge);
}
