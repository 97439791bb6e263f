/*
 * Ways of returning to the reader, each pairing a transition flag with the selection-menu mode to
 * use; only the return from the dictionary runs without a transition.
 */
package unnamed;

public enum ReaderReturnMode {

    STANDARD(true, SelectionMenuMode.SHOW_AFTER_EPUB_DISPLAY),
    BACK_FROM_DICTIONARY(false, SelectionMenuMode.SHOW_SELECTION_MODE),
    BACK_FROM_NOTE_CREATION(true, SelectionMenuMode.HIDE_SELECTION_MODE);

    public final boolean hasTransition;
    public final SelectionMenuMode displayMode;

    ReaderReturnMode(boolean hasTransition, SelectionMenuMode displayMode) {
        this.hasTransition = hasTransition;
        this.displayMode = displayMode;
    }
}
