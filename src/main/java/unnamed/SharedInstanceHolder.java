/*
 * Exposes one instance, created when the class loads, through INSTANCE.
 */
package unnamed;

final public class SharedInstanceHolder extends SharedInstanceBase {
    public static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();
}
