package unnamed;

/**
 * Resolves a name from two input strings and returns it as one string.
 */
public interface NameResolver {
    String resolveName(String first, String second);
}
