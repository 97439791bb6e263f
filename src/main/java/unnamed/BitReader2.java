/*
 * Reads unsigned bit fields from a byte array, numbering bits from the most significant bit of
 * byte 0. Each reader splits a bit index into a byte index (index >>> 3) and an offset within that
 * byte. It then checks with checkBounds that every byte it touches exists, and joins partial bytes
 * with packLowBits and extractBits. The BitField overloads ask the field for its bit offset in
 * this reader and then follow the same path as the index-based readers.
 */
package unnamed;

public final class BitReader2 {
    public final byte[] data;
    public final int size;
    public final HeroViewHolder heroViewHolder;

    public BitReader2(byte[] data) {
        this.data = data;
        this.size = data.length;
        this.heroViewHolder = new HeroViewHolder(this);
    }

    // Takes the `count` bits of `b` that start `shift` bits from its top, as a right-aligned value
    public static byte extractBits(int shift, byte b, int count) {
        if (count == 0) {
            return (byte) 0;
        }
        return (byte) ((b >>> ((8 - count) - shift)) & ((1 << count) - 1));
    }

    // Keeps the lowest `count` bits of `b` and moves them left by `shift`
    public static byte packLowBits(int shift, byte b, int count) {
        if (count == 0) {
            return b;
        }
        return (byte) ((b & ((1 << count) - 1)) << shift);
    }

    /**
     * Bit index 10 is byte 1, offset 2, so the result is (data[1] >>> 5) & 1.
     */
    public final boolean readBit(int bitIndex) {
        int byteIndex = bitIndex >>> 3;
        int bitOffset = bitIndex % 8;
        checkBounds(byteIndex, 1);
        return ((this.data[byteIndex] >>> (7 - bitOffset)) & 1) == 1;
    }

    public final boolean readBit(BitField field) {
        return readBit(field.bitOffset(this));
    }

    /**
     * Three bytes are read only when fewer than 4 bits remain in the first byte (offsets 5 to 7).
     * At offset 5, 3 bits of byte 0 become bits 9 to 11, byte 1 shifted by 1 fills bits 1 to 8,
     * and the top bit of byte 2 fills bit 0.
     */
    public final int readBits12(int bitIndex) {
        int byteIndex = bitIndex >>> 3;
        int bitOffset = bitIndex % 8;
        int bitsLeft = 8 - bitOffset;
        byte[] data = this.data;
        int high;
        byte low;
        if (bitsLeft < 4) {
            checkBounds(byteIndex, 3);
            int first = (packLowBits(bitOffset, data[byteIndex], bitsLeft) & 0xff) << 4;
            int middle = data[byteIndex + 1] & 0xff;
            int shift = bitOffset - 4;
            high = first | middle << shift;
            low = extractBits(0, data[byteIndex + 2], shift);
        } else {
            checkBounds(byteIndex, 2);
            high = (packLowBits(bitOffset, data[byteIndex], bitsLeft) & 0xff) << 4;
            byteIndex++;
            // Offset 0 takes the top 4 bits of the next byte; offset 4 takes all 8.
            low = extractBits(0, data[byteIndex], bitOffset + 4);
        }
        return high | low & 0xff;
    }

    /**
     * An aligned field is two whole bytes. At offset 3, the last 5 bits of byte 0 become bits 11
     * to 15, byte 1 fills bits 3 to 10 and the top 3 bits of byte 2 fill bits 0 to 2.
     */
    public final int readBits16(int bitIndex) {
        int byteIndex = bitIndex >>> 3;
        int bitOffset = bitIndex % 8;
        int bitsLeft = 8 - bitOffset;
        byte[] data = this.data;
        int high;
        byte low;
        if (bitsLeft < 8) {
            checkBounds(byteIndex, 3);
            high = (packLowBits(bitOffset, data[byteIndex], bitsLeft) & 0xff) << 8 | (data[byteIndex + 1] & 0xff) << bitOffset;
            low = extractBits(0, data[byteIndex + 2], bitOffset);
        } else {
            checkBounds(byteIndex, 2);
            high = (data[byteIndex] & 0xff) << 8;
            byteIndex++;
            low = data[byteIndex];
        }
        return high | low & 0xff;
    }

    /**
     * Offsets 0 to 2 keep the field in one byte. At offset 5, the last 3 bits of the first byte
     * form the high half and the top 3 bits of the next byte the low half.
     */
    public final byte readBits6(int bitIndex) {
        int byteIndex = bitIndex >>> 3;
        int bitOffset = bitIndex % 8;
        int bitsLeft = 8 - bitOffset;
        if (bitsLeft < 6) {
            checkBounds(byteIndex, 2);
            byte first = this.data[byteIndex];
            int rest = 6 - bitsLeft;
            byte high = packLowBits(rest, first, bitsLeft);
            return (byte) (extractBits(0, this.data[byteIndex + 1], rest) | high);
        }
        checkBounds(byteIndex, 1);
        return extractBits(bitOffset, this.data[byteIndex], 6);
    }

    /**
     * Returns a long because 36 bits exceed an int; offsets 0 to 4 touch five bytes, 5 to 7 six.
     * At offset 0, byte 0 fills bits 28 to 35, the next three bytes bits 4 to 27, and the top
     * nibble of byte 4 bits 0 to 3.
     */
    public final long readBits36At(BitField field) {
        int bitIndex = field.bitOffset(this);
        int byteIndex = bitIndex >>> 3;
        int bitOffset = bitIndex % 8;
        int bitsLeft = 8 - bitOffset;
        byte[] data = this.data;
        if (bitsLeft < 4) {
            checkBounds(byteIndex, 6);
            long high = (packLowBits(bitOffset, data[byteIndex], bitsLeft) & 0xffL) << 28
                    | (data[byteIndex + 1] & 0xffL) << (bitOffset + 20)
                    | (data[byteIndex + 2] & 0xffL) << (bitOffset + 12)
                    | (data[byteIndex + 3] & 0xffL) << (bitOffset + 4);
            long next = data[byteIndex + 4] & 0xffL;
            int shift = bitOffset - 4;
            return extractBits(0, data[byteIndex + 5], shift) & 0xffL | (high | next << shift);
        }
        checkBounds(byteIndex, 5);
        long high = (packLowBits(bitOffset, data[byteIndex], bitsLeft) & 0xffL) << 28
                | (data[byteIndex + 1] & 0xffL) << (bitOffset + 20)
                | (data[byteIndex + 2] & 0xffL) << (bitOffset + 12);
        long next = data[byteIndex + 3] & 0xffL;
        int shift = bitOffset + 4;
        return extractBits(0, data[byteIndex + 4], shift) & 0xffL | (high | next << shift);
    }

    public final int readBits12At(BitField field) {
        return readBits12(field.bitOffset(this));
    }

    public final byte readBits6At(BitField field) {
        return readBits6(field.bitOffset(this));
    }

    /**
     * Same scheme as readBits6 for a field that fits in one byte, touching at most two bytes and
     * returning it right-aligned.
     */
    public final byte readBits(int bitIndex, int count) {
        int byteIndex = bitIndex >>> 3;
        int bitOffset = bitIndex % 8;
        int bitsLeft = 8 - bitOffset;
        if (bitsLeft < count) {
            checkBounds(byteIndex, 2);
            byte first = this.data[byteIndex];
            int rest = count - bitsLeft;
            byte packLowBits = packLowBits(rest, first, bitsLeft);
            return (byte) (extractBits(0, this.data[byteIndex + 1], rest) | packLowBits);
        }
        checkBounds(byteIndex, 1);
        return extractBits(bitOffset, this.data[byteIndex], count);
    }

    // Two consecutive 6-bit values, each mapped to a letter counted from 'A'
    public final String readLetterPairAt(BitField field) {
        int bitIndex = field.bitOffset(this);
        // Adding 65 maps 0 to 'A' and 2 to 'C'; values of 26 and above give characters after 'Z'.
        return String.valueOf(new char[]{(char) (readBits6(bitIndex) + 65), (char) (readBits6(bitIndex + 6) + 65)});
    }

    /**
     * Example: 3 bytes at index 2 of a 4-byte array need 5 > 4 bytes, so a BufferException naming
     * count, index and length is thrown.
     */
    public final void checkBounds(int index, int count) {
        if (index + count <= this.size) {
            return;
        }
        Object countValue = Integer.valueOf(count);
        Object indexValue = Integer.valueOf(index);
        Object lengthValue = Integer.valueOf(this.data.length);
        throw new BufferException(String.format("read %d bytes at index %d out of bounds for buffer length %d", countValue, indexValue, lengthValue));
    }
}
