/*
 * Holds one shared instance of this BaseSingleton subtype, created when the class initializes.
 */
package unnamed;

public final class SharedDefaultInstance extends BaseSingleton {
    public static final SharedDefaultInstance INSTANCE = new SharedDefaultInstance();
}
