/*
 * DescriptionFormatter subclass holding one int id. Equality and hash depend only on
 * parentWholeDocId, so two parts with the same id count as the same key.
 */
package unnamed;

public final class ChapterPart extends DescriptionFormatter {
    public final int parentWholeDocId;

    public ChapterPart(int parentWholeDocId) {
        this.parentWholeDocId = parentWholeDocId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChapterPart)) {
            return false;
        } else {
            ChapterPart otherPart = (ChapterPart)other;
            return this.parentWholeDocId == otherPart.parentWholeDocId;
        }
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so an id of 42 hashes to 42.
        return Integer.hashCode(this.parentWholeDocId);
    }

    @Override
    public final String toString() {
        return StringFormatter.formatInt(this.parentWholeDocId, "ChapterPart(parentWholeDocId=", ")");
    }
}
