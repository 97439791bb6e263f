/*
 * Two reader modes, each carrying the singleton that supplies its tab text styles.
 */
package unnamed;

public enum ReaderMode {
    DEFAULT(DefaultTabTextStyles.INSTANCE), LIBRARY(LibraryTabTextStyles.INSTANCE);

    public final TabTextStyles provider;

    private ReaderMode(final TabTextStyles provider) {
        this.provider = provider;
    }
}
