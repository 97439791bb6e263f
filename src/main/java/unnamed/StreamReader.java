/*
 * Reader contract: read from a MediaInput, report its ReaderSource, and seek.
 */
package unnamed;

import java.io.EOFException;

public interface StreamReader {
   long read(MediaInput input) throws EOFException, StreamFormatException;

   ReaderSource getSource();

   void seek(long position);
}
