/*
 * Holds one SingletonHolder instance, created when the class is initialized.
 */
package unnamed;

@SuppressWarnings("FieldAccessNotGuarded")
public final class SingletonHolder extends SingletonBase {
    public static final SingletonHolder INSTANCE;

    static {
        INSTANCE = new SingletonHolder();
    }
}
