/*
 * Context menu entry carrying a TextClassification and an index beside its key, with a text form
 * listing all three.
 */
package unnamed;

import android.view.textclassifier.TextClassification;

public final class TextContextMenuItem extends TextContextMenuEntry {
    public final int index;
    public final TextClassification textClassification;

    public TextContextMenuItem(Object key, TextClassification textClassification, int index) {
        super(key);
        this.textClassification = textClassification;
        this.index = index;
    }

    @Override
    public final String toString() {
        // The text form is labelled TextContextMenuRemoteActionItem rather than with this class's
        // name.
        StringBuilder append = new StringBuilder().append("TextContextMenuRemoteActionItem(key=").append(this.key).append(", textClassification=").append(this.textClassification).append(", index=");
        return ReaderUtils.appendIntChar(append, this.index, ')');
    }
}
