package unnamed;

/**
 * A cache of serialized objects kept in files (injected into UserManager).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class SerializedFileCache {
}
