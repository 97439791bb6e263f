/*
 * Stateless class exposing one shared INSTANCE created at class load.
 */
package unnamed;

public final class DefaultHolder {

    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
