/*
 * Four distinct shared instances with no state of their own, told apart only by reference.
 */
package unnamed;

public final class SentinelType extends CoroutineScopeFactory {
    public static final SentinelType FIRST = new SentinelType();
    public static final SentinelType FOURTH = new SentinelType();
    public static final SentinelType SECOND = new SentinelType();
    public static final SentinelType THIRD = new SentinelType();
}
