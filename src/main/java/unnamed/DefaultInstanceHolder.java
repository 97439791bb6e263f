/*
 * Keeps one shared DefaultInstanceHolder, built when the class is initialized.
 */
package unnamed;

public final class DefaultInstanceHolder extends SingletonBase {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();
}
