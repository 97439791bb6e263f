package unnamed;

/** Base of sentinel values (EmptySentinel, SentinelPair); compared by identity. */
public abstract class SentinelBase {
}
