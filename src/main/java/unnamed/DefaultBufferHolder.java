/*
 * Exposes one static SharedBuffer, created once at class load, as DEFAULT.
 */
package unnamed;

public abstract class DefaultBufferHolder {

    public static final SharedBuffer DEFAULT = new SharedBuffer(0);
}
