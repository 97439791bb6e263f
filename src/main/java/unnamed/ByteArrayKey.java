/*
 * Makes a byte array usable as a map or sort key. The key keeps its own copy of the bytes,
 * equality and hash follow the contents, ordering is by length and then by byte, and toString
 * gives hex.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayKey implements Comparable {
    public final byte[] bytes;

    public ByteArrayKey(byte[] data) {
        this.bytes = Arrays.copyOf(data, data.length);
    }

    @Override
    public final int compareTo(Object o) {
        ByteArrayKey other = (ByteArrayKey) o;
        byte[] thisArray = this.bytes;
        byte[] otherArray = other.bytes;
        int length = thisArray.length;
        int otherLength = otherArray.length;
        if (length != otherLength) {
            // Length decides first, so {9} sorts before {0, 0}.
            return thisArray.length - otherArray.length;
        }
        int i = 0;
        while (true) {
            byte[] selfArray = this.bytes;
            if (i < selfArray.length) {
                byte thisByte = selfArray[i];
                byte otherByte = other.bytes[i];
                if (thisByte != otherByte) {
                    // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01.
                    return thisByte - otherByte;
                }
                i++;
            } else {
                return 0;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ByteArrayKey)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteArrayKey) o).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return HexEncoding.bytesToHex(this.bytes);
    }
}
