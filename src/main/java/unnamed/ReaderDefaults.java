/*
 * Holds one shared MenuContext, built once at class load from 17 and false.
 */
package unnamed;

public abstract class ReaderDefaults {
    public static final MenuContext defaultOptions;

    static {
        defaultOptions = new MenuContext(17, false);
    }
}
