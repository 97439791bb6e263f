/*
 * Save target for one document, identified by its id together with the screen the save started
 * from; it always asks for confirmation.
 */
package unnamed;

public final class ForDocumentSource extends LibrarySaveTarget {
    public final int docId;
    public final ScreenId savedLibrarySource;

    @Override public final boolean requiresConfirmation() { return true; }

    public ForDocumentSource(final int docId, final ScreenId savedLibrarySource) {
        super();
        this.docId = docId;
        this.savedLibrarySource = savedLibrarySource;
    }

    @Override
    public final ScreenId getSavedLibrarySource() { return this.savedLibrarySource; }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof ForDocumentSource)) return false;
        final ForDocumentSource o = (ForDocumentSource) other;
        if (this.docId != o.docId) return false;
        // The screen id is compared by reference, while the document id is compared by value.
        if (this.savedLibrarySource != o.savedLibrarySource) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds in the constant true confirmation flag, matching toString, which also
        // prints requiresConfirmation=true. Equal objects still get equal hashes because the flag
        // never varies.
        int r = Integer.hashCode(this.docId);
        r = 31 * r + this.savedLibrarySource.hashCode();
        r = 31 * r + Boolean.hashCode(true);
        return r;
    }

    @Override
    public final String toString() {
        // The printed name is ForDocument, not the class name.
        return "ForDocument(docId=" + this.docId + ", savedLibrarySource=" + this.savedLibrarySource
                + ", requiresConfirmation=true)";
    }
}
