/*
 * Holds a single shared DescriptionFormatter instance in INSTANCE; the class declares nothing
 * else.
 */
package unnamed;

public final class DefaultSingleton extends DescriptionFormatter {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
