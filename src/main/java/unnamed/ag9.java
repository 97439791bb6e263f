/*
 * Inflating okio source: compressed bytes come from the buffered source, pass through the Inflater
 * and land directly in segments of the caller's buffer. read calls inflateInto repeatedly until it
 * produces bytes, and returns -1 when the inflater is finished or needs a dictionary. It throws
 * EOFException once source.X() reports true with nothing inflated. inflateInto feeds the inflater
 * the unread part of the source's head segment and skips from the source only the bytes the
 * inflater has actually consumed. close ends the inflater and the source at most once.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Objects;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import okio.Buffer;
import okio.Timeout;

public final class ag9 implements ffg {
    public boolean closed;
    public final Inflater inflater;
    /**
     * Bytes handed to the inflater through setInput that have not yet been skipped from the
     * source.
     */
    public int pendingBytes;
    public final aae source;

    public ag9(aae source, Inflater inflater) {
        this.source = source;
        this.inflater = inflater;
    }

    public ag9(ffg upstream, Inflater inflater) {
        // Objects.requireNonNull throws NullPointerException for a null upstream before the
        // wrapper is built.
        this(new aae(Objects.requireNonNull(upstream)), inflater);
    }

    @Override
    public final long read(Buffer buffer, long j) {
        do {
            long inflated = inflateInto(buffer, j);
            if (inflated > 0) {
                return inflated;
            }
            Inflater inflater = this.inflater;
            if (inflater.finished() || inflater.needsDictionary()) {
                return -1L;
            }
        } while (!this.source.X());
        throw sneakyThrow(new EOFException("source exhausted prematurely"));
    }

    @Override
    public final Timeout timeout() {
        return this.source.a.timeout();
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        this.inflater.end();
        // closed is set before the source is closed, so a second close returns early even if
        // closing the source threw.
        this.closed = true;
        this.source.close();
    }

    public final long inflateInto(Buffer buffer, long j) {
        buffer.getClass();
        if (j < 0) {
            ErrorReporter.throwIllegalArgument(StringConcat.prefixed(j, "byteCount < 0: "));
            return 0L;
        }
        if (this.closed) {
            MultiModeHandler.throwIllegalState("closed");
            return 0L;
        }
        if (j == 0) {
            return 0L;
        }
        try {
            vmf target = buffer.p0(1);
            // Output is limited to the room left in the 8192-byte segment: with target.c at 8000
            // and j of 1000, at most 192 bytes are inflated.
            int maxBytes = (int) Math.min(j, 8192 - target.c);
            boolean needsInput = this.inflater.needsInput();
            aae source = this.source;
            if (needsInput && !source.X()) {
                vmf head = source.b_3.a;
                head.getClass();
                int limit = head.c;
                int pos = head.b;
                int available = limit - pos;
                this.pendingBytes = available;
                // The inflater reads the head segment's array in place, and those bytes stay in
                // the source until they are skipped below.
                this.inflater.setInput(head.a, pos, available);
            }
            int inflatedCount = this.inflater.inflate(target.a, target.c, maxBytes);
            int pending = this.pendingBytes;
            if (pending != 0) {
                // With 100 pending bytes and 30 remaining, 70 are consumed and skipped from the
                // source, and 30 stay pending.
                int consumed = pending - this.inflater.getRemaining();
                this.pendingBytes -= consumed;
                source.skip(consumed);
            }
            if (inflatedCount > 0) {
                // The segment's limit and the buffer's byte count b_3 both advance by the inflated
                // amount.
                target.c += inflatedCount;
                long count = inflatedCount;
                buffer.b_3 += count;
                return count;
            }
            if (target.b == target.c) {
                buffer.a = target.a();
                lnf.a(target);
            }
            return 0L;
        } catch (DataFormatException e) {
            // Corrupt input surfaces as an IOException wrapping the DataFormatException.
            throw sneakyThrow(new IOException(e));
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
