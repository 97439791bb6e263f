/*
 * Final SingletonBase subclass that exposes a shared static INSTANCE and declares no members of
 * its own.
 */
package unnamed;

public final class DefaultSingleton2 extends SingletonBase {

    public static final DefaultSingleton2 INSTANCE = new DefaultSingleton2();
}
