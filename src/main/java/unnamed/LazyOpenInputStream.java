/*
 * InputStream that opens its StreamSource on the first read rather than at construction and closes
 * the source at most once. Every read path funnels into the three-argument read, which checks that
 * the stream is not closed, opens the source if needed, and passes the call straight through.
 */
package unnamed;

import java.io.InputStream;

public final class LazyOpenInputStream extends InputStream {

    public final StreamSource source;

    public final ErrorContext errorContext;

    public final byte[] singleByte;

    public boolean opened = false;

    public boolean closed = false;

    public LazyOpenInputStream(StreamSource streamSource, ErrorContext errorContext) {
        this.source = streamSource;
        this.errorContext = errorContext;
        // This one-byte scratch buffer lets the single-byte read reuse the bulk read path.
        this.singleByte = new byte[1];
    }

    public final void ensureOpened() {
        if (!this.opened) {
            this.source.open(this.errorContext);
            // opened is set only after open returns, so if open throws, the next read tries to
            // open again.
            this.opened = true;
        }
    }

    @Override
    public final void close() {
        // The closed flag makes repeated close calls harmless, because the source is closed only
        // once.
        if (!this.closed) {
            this.source.close();
            this.closed = true;
        }
    }

    @Override
    public final int read() {
        byte[] buffer = this.singleByte;
        if (read(buffer, 0, buffer.length) == -1) {
            return -1;
        }
        // Masking with 255 maps the signed byte to 0..255, so a byte of -1 comes back as 255 and
        // is not mistaken for end of stream.
        return buffer[0] & 255;
    }

    @Override
    public final int read(byte[] buffer) {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        // Reading after close fails at this state check before the source is touched.
        CommonUtils.checkState(!this.closed);
        ensureOpened();
        int read = this.source.read(buffer, offset, length);
        if (read == -1) {
            return -1;
        }
        return read;
    }
}
