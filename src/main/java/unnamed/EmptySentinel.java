/*
 * Single shared marker instance with no state of its own.
 */
package unnamed;

public final class EmptySentinel extends SentinelBase {
    public static final EmptySentinel INSTANCE = new EmptySentinel();
}
