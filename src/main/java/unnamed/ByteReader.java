/*
 * Declares one method that reads bytes into a range of a caller's array.
 */
package unnamed;

public interface ByteReader
{
    int read(byte[] buffer, int offset, int length);
}
