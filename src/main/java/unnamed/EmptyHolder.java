/*
 * Holds one EmptyValue, created at class load and shared through SHARED_INSTANCE.
 */
package unnamed;

public abstract class EmptyHolder {
    public static final EmptyValue SHARED_INSTANCE;

    static {
        SHARED_INSTANCE = new EmptyValue();
    }
}
