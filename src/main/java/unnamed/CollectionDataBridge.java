package unnamed;

/**
 * Access to the user's collections (injected into UserManager and the collection screens).
 * UserManager only keeps it; members are added as their callers need them.
 */
public class CollectionDataBridge {
}
