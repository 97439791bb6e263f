/*
 * Immutable value grouping the current document, the user's opinion and the next document in the
 * series, with equality, hash and string form over all three fields.
 */
package unnamed;

public final class EndOfReadingHeader
{
    public final EventParams currentDocument;
    public final AnalyticsParams userOpinion;
    public final SeriesDocument nextDocumentInSeries;

    public EndOfReadingHeader(final EventParams currentDocument, final AnalyticsParams userOpinion, final SeriesDocument nextDocumentInSeries) {
        this.currentDocument = currentDocument;
        this.userOpinion = userOpinion;
        this.nextDocumentInSeries = nextDocumentInSeries;
    }

    @Override
    public boolean equals(final Object o) {
        // Calls equals on each field directly, so all three fields must be non-null for equals and
        // hashCode to work.
        return this == o || (o instanceof EndOfReadingHeader && currentDocument.equals(((EndOfReadingHeader)o).currentDocument) && userOpinion.equals(((EndOfReadingHeader)o).userOpinion) && this.nextDocumentInSeries.equals(((EndOfReadingHeader)o).nextDocumentInSeries));
    }

    @Override
    public int hashCode() {
        // Folds the three field hashes with the multiplier 31 in field order, consistent with
        // equals.
        return (this.currentDocument.hashCode() * 31 + this.userOpinion.hashCode()) * 31 + this.nextDocumentInSeries.hashCode();
    }

    @Override
    public String toString() {
        return "EndOfReadingHeader(currentDocument=" + this.currentDocument + ", userOpinion=" + this.userOpinion + ", nextDocumentInSeries=" + this.nextDocumentInSeries + ')';
    }
}
