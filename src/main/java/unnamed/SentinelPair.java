/*
 * Provides two shared instances, Default and Alternate, created once during class initialization
 * and distinct from each other.
 */
package unnamed;

public final class SentinelPair
extends SentinelBase {
    public static final SentinelPair Default;
    public static final SentinelPair Alternate;

    public SentinelPair() {
    }

    static {
        Default = new SentinelPair();
        Alternate = new SentinelPair();
    }
}
