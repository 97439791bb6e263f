/*
 * An okio Sink that passes write, flush, close and timeout to a wrapped sink. Subclasses may
 * override these methods to intercept the data stream.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public abstract class ForwardingSink implements Sink {
    private final Sink delegate;

    public ForwardingSink(Sink sink) {
        sink.getClass();
        this.delegate = sink;
    }

    @ApiLevelMarker
    public final Sink getDelegate() {
        return this.delegate;
    }

    @Override
    public void close() {
        try {
            getDelegate().close();
        } catch (Throwable thrown) {
            // rethrow's generic cast lets the delegate's exception, checked or not, escape
            // unchanged and undeclared; the throw keyword only satisfies the compiler, since
            // rethrow never returns.
            throw rethrow(thrown);
        }
    }

    public final Sink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() throws IOException {
        getDelegate().flush();
    }

    @Override
    public Timeout timeout() {
        return getDelegate().timeout();
    }

    @Override
    public String toString() {
        // Produces the subclass's simple name followed by the delegate's own string in
        // parentheses.
        return getClass().getSimpleName() + '(' + getDelegate() + ')';
    }

    @Override
    public void write(Buffer buffer, long byteCount) throws IOException {
        // A null buffer fails here with NullPointerException before anything reaches the delegate.
        buffer.getClass();
        getDelegate().write(buffer, byteCount);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
