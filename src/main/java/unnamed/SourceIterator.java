/*
 * Walks one of eight kinds of source through a single Iterator, the kind being fixed by whichever
 * constructor ran, which records a kind tag, the source, a start position and a limit. For seven
 * kinds, next() asks the source's own accessor for the element at position and advances until
 * limit, a count read from the source when the iterator was built. For a PagedText it returns
 * formatted pages of text instead, reusing limit as the page counter. The byte-array kind reads
 * directly through nextByte. Call hasNext before next, because an exhausted next calls
 * ErrorReporter.reportExhausted and yields null if that call returns.
 */
package unnamed;

import java.util.Iterator;
import java.util.Locale;

public final class SourceIterator implements Iterator {

    /**
     * Tag from 0 to 7 set by the constructor that ran; hasNext, next and remove switch on it to
     * pick which cast of source applies.
     */
    public final int kind;
    public final Iterable source;

    /**
     * Index of the next element to read; for PagedText it is the character offset where the next
     * page starts.
     */
    public int position;

    /**
     * Element count read from the source once at construction, so elements added later are not
     * visited; for PagedText it holds the 1-based number of the next page instead.
     */
    public int limit;

    public SourceIterator(ByteArrayHolder byteArrayHolder) {
        kind = 3;
        source = byteArrayHolder;
        position = 0;
        limit = byteArrayHolder.b.length;
    }

    public SourceIterator(PagedText pagedText) {
        kind = 4;
        source = pagedText;
        position = 0;
        // Starts at 1 because limit serves as the page number printed in each header.
        limit = 1;
    }

    public SourceIterator(ByteIndexedSource byteIndexedSource) {
        kind = 1;
        source = byteIndexedSource;
        position = 0;
        limit = byteIndexedSource.size();
    }

    public SourceIterator(ByteBlockSource byteBlockSource) {
        kind = 5;
        source = byteBlockSource;
        position = 0;
        limit = byteBlockSource.e();
    }

    public SourceIterator(ByteRecordSource byteRecordSource) {
        kind = 6;
        source = byteRecordSource;
        position = 0;
        limit = byteRecordSource.g();
    }

    public SourceIterator(ByteStreamSource byteStreamSource) {
        kind = 2;
        source = byteStreamSource;
        position = 0;
        limit = byteStreamSource.size();
    }

    public SourceIterator(ByteListSource byteListSource) {
        kind = 0;
        source = byteListSource;
        position = 0;
        limit = byteListSource.size();
    }

    public SourceIterator(ByteSequenceSource byteSequenceSource) {
        kind = 7;
        source = byteSequenceSource;
        position = 0;
        limit = byteSequenceSource.j();
    }

    private final void noOp() {}

    /**
     * Reads straight from the holder's b array; an out-of-range index passes the exception message
     * to WindowInsetsAction.p, and 0 is returned in place of a byte.
     */
    public byte nextByte() {
        try {
            return ((ByteArrayHolder) source).b[position++];
        } catch (ArrayIndexOutOfBoundsException error) {
            WindowInsetsAction.p(error.getMessage());
        }
        return 0;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return (position < limit);
            case 1:
                return (position < limit);
            case 2:
                return (position < limit);
            case 3:
                return (position < limit);
            case 4:
                // Pages remain while the next page number does not exceed field c, the page count
                // printed in each header.
                return (limit <= ((PagedText) source).c);
            case 5:
                return (position < limit);
            case 6:
                return (position < limit);
            case 7:
                return (position < limit);
            default:
                return (position < limit);

        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (position < limit) {
                    return ((ByteListSource) source).m(position++);
                }
                // Past the limit, the exhaustion is reported and null is returned if
                // reportExhausted returns; every indexed kind below follows the same pattern.
                ErrorReporter.reportExhausted();
                return null;
            case 1:
                if (position < limit) {
                    return ((ByteIndexedSource) source).g(position++);
                }
                ErrorReporter.reportExhausted();
                return null;
            case 2:
                if (position < limit) {
                    return ((ByteStreamSource) source).k(position++);
                }
                ErrorReporter.reportExhausted();
                return null;
            case 3:
                return nextByte();
            case 4:
                // Pages of 3992 characters, prefixed with the page number and the page count
                String page = String.format(
                        Locale.US,
                        "[%02d/%02d] %s",
                        limit,
                        ((PagedText) source).c,
                        ((PagedText) source).a.substring(
                                position,
                                (position + 3992)>((PagedText) source).b?((PagedText) source).b:(position + 3992)
                        )
                );
                // Example: with c of 3, the first call yields "[01/03] " followed by characters 0
                // to 3991, the end capped at field b; limit then becomes 2 and position 3992 for
                // the next page.
                limit++;
                position += 3992;
                return page;
            case 5:
                if (position < limit) {
                    return ((ByteBlockSource) source).b(position++);
                }
                ErrorReporter.reportExhausted();
                return null;
            case 6:
                if (position < limit) {
                    return ((ByteRecordSource) source).b(position++);
                }
                ErrorReporter.reportExhausted();
                return null;
            case 7:
                if (position < limit) {
                    return ((ByteSequenceSource) source).e(position++);
                }
                ErrorReporter.reportExhausted();
                return null;
            default:
                if (position < limit) {
                    return ((ByteSequenceSource) source).e(position++);
                }
                ErrorReporter.reportExhausted();
                return null;
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException();
            case 1:
                throw new UnsupportedOperationException();
            case 2:
                throw new UnsupportedOperationException();
            case 3:
                throw new UnsupportedOperationException();
            case 4:
                // Paged text ignores removal silently; every other kind refuses it.
                return;
            case 5:
                throw new UnsupportedOperationException();
            case 6:
                throw new UnsupportedOperationException();
            case 7:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
