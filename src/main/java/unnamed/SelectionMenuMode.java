/*
 * Selection menu modes, each fixing whether the menu is visible, a delay in milliseconds, whether
 * it is dismissible, and an announce flag.
 */
package unnamed;

public enum SelectionMenuMode {
    /**
     * Three modes carry positive delays of 3000 or 6000 ms; every other mode uses -1.
     */
    HIDE(false, -1, false, true),
    HIDE_SELECTION_MODE(false, -1, false, false),
    SHOW_AFTER_EPUB_DISPLAY(true, 3000, true, true),
    SHOW_AFTER_REQUEST_FROM_READER(true, 6000, true, true),
    SHOW_AFTER_MENU_OPEN(true, -1, true, true),
    SHOW_SELECTION_MODE(true, -1, false, false),
    SHOW_AFTER_MENU_CLOSE(true, 6000, true, true),
    SHOW_WHEN_EPUB_NOT_DISPLAYED(true, -1, true, true);

    public final long delayMillis;
    public final boolean dismissible;
    public final boolean visible;
    public final boolean announce;

    /**
     * Arguments run visible, delayMillis, dismissible, announce, which differs from the order the
     * fields are declared in.
     */
    SelectionMenuMode(boolean visible, long delayMillis, boolean dismissible, boolean announce) {
        this.visible = visible;
        this.delayMillis = delayMillis;
        this.dismissible = dismissible;
        this.announce = announce;
    }
}
