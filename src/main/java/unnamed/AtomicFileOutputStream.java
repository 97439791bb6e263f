/*
 * Output stream that forwards every write and flush to a FileOutputStream opened on the given
 * file. On close it forces the written data to the storage device before it releases the
 * descriptor. The constructor creates or truncates the file, and it throws FileNotFoundException
 * when the file cannot be opened.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class AtomicFileOutputStream extends OutputStream {
    private final FileOutputStream mFileOutputStream;
    private boolean mClosed = false;

    public AtomicFileOutputStream(File file) throws FileNotFoundException {
        this.mFileOutputStream = new FileOutputStream(file);
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        FileOutputStream fileOutputStream = this.mFileOutputStream;
        // The flag makes close idempotent: a repeated call returns before flushing or syncing an
        // already closed descriptor.
        if (this.mClosed) {
            return;
        }
        this.mClosed = true;
        flush();
        try {
            // sync blocks until the file's data reaches the device; a failure is only logged, so
            // the descriptor is still closed afterwards.
            fileOutputStream.getFD().sync();
        } catch (IOException e) {
            LogHelper.error(e, "AtomicFile", "Failed to sync file descriptor:");
        }
        fileOutputStream.close();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public final void flush() throws IOException {
        this.mFileOutputStream.flush();
    }

    @Override // java.io.OutputStream
    public final void write(int b) throws IOException {
        this.mFileOutputStream.write(b);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b) throws IOException {
        this.mFileOutputStream.write(b);
    }

    @Override // java.io.OutputStream
    public final void write(byte[] b, int off, int len) throws IOException {
        this.mFileOutputStream.write(b, off, len);
    }
}
