/*
 * Holds one shared instance of an empty SingletonBase subclass.
 */
package unnamed;

public final class DefaultSingleton3 extends SingletonBase {
    public static final DefaultSingleton3 INSTANCE = new DefaultSingleton3();
}
