/*
 * Holds one eagerly created, shared instance of this SingletonBase subclass.
 */
package unnamed;

public final class DefaultInstanceHolder2 extends SingletonBase {
    public static final DefaultInstanceHolder2 instance = new DefaultInstanceHolder2();
}
