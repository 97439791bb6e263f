package unnamed;

/**
 * Base of the text context menu's entries; each entry is identified by its key.
 */
public abstract class TextContextMenuEntry {
    public final Object key;

    public TextContextMenuEntry(Object key) {
        this.key = key;
    }
}
