/*
 * Enumerates eleven book-level actions, from chapters and bookmarks to sharing, auto play and
 * reporting.
 */
package unnamed;

public enum BookActionType {
    CHAPTERS,
    TOGGLE_SAVE,
    UNLOCK,
    TOGGLE_FOLLOW,
    TOGGLE_DOWNLOAD,
    BOOKMARKS,
    SHARE,
    SKIP_INTERVAL,
    AUTO_PLAY,
    ABOUT,
    REPORT;

    private BookActionType() {}
}
