/*
 * ItemProvider implementation with no members of its own, used through INSTANCE.
 */
package unnamed;

public final class DefaultProvider implements ItemProvider {
    public static final DefaultProvider INSTANCE = new DefaultProvider();
}
