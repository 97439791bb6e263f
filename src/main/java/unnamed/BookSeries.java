/*
 * Value holder for a single series length, compared and hashed only by that count, so two
 * instances with the same number are equal.
 */
package unnamed;

public final class BookSeries extends BookMetadata {
    public final int booksInSeries;

    public BookSeries(int booksInSeries) {
        this.booksInSeries = booksInSeries;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality needs the exact BookSeries type and the same count. The class is final, so no
        // subclass can take part.
        return (other instanceof BookSeries) && this.booksInSeries == ((BookSeries) other).booksInSeries;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.booksInSeries);
    }

    @Override
    public final String toString() {
        return StringFormatter.format(this.booksInSeries, "BookSeries(booksInSeries=", ")");
    }
}
