/*
 * Declares the abstract write operations of a binary encoder. Tagged forms take a leading int
 * alongside the value, NoTag forms write the value alone, and raw forms write bytes as given. Two
 * static helpers give the size of a value as a varint, and USE_UNSAFE records once, at class load,
 * whether Platform reported unsafe access as available.
 */
package unnamed;

import java.io.IOException;

public abstract class BinaryWriter
{
    public static final boolean USE_UNSAFE;
    public HistorySeekListener output;
    
    static {
        USE_UNSAFE = Platform.UNSAFE_AVAILABLE;
    }
    
    /** Number of bytes a 32-bit value takes as a varint. */
    public static int computeUInt32SizeNoTag(final int value) {
        // Each leading zero bit takes 9/64 of a byte off the size. For example, 0 gives
        // (352-288)>>>6 = 1, 127 gives (352-225)>>>6 = 1, and 128 gives (352-216)>>>6 = 2. A
        // negative value has no leading zeros, so it gives 352>>>6 = 5.
        return 352 - Integer.numberOfLeadingZeros(value) * 9 >>> 6;
    }
    
    /** Number of bytes a 64-bit value takes as a varint. */
    public static int computeUInt64SizeNoTag(final long value) {
        // Same scheme over 64 bits: 0 gives (640-576)>>>6 = 1, and a negative value gives 640>>>6
        // = 10.
        return 640 - Long.numberOfLeadingZeros(value) * 9 >>> 6;
    }
    
    public abstract void writeByteArray(final int p0, final byte[] p1, final int p2) throws IOException;
    
    public abstract void writeBool(final int p0, final boolean p1) throws IOException;
    
    public abstract void writeBytesNoTag(final ByteSequence p0) throws IOException;
    
    public abstract void writeFixed32(final int p0, final int p1) throws IOException;
    
    public abstract void writeFixed32NoTag(final int p0) throws IOException;
    
    public abstract void writeInt32(final int p0, final int p1) throws IOException;
    
    public abstract void writeInt32NoTag(final int p0) throws IOException;
    
    public abstract void writeInt64(final int p0, final long p1) throws IOException;
    
    public abstract void writeInt64NoTag(final long p0) throws IOException;
    
    public abstract void writeMessage(final int p0, final ByteBlockSource p1) throws IOException;
    
    public abstract void writeMessageNoTag(final ByteBlockSource p0) throws IOException;
    
    public abstract void writeRawByte(final byte p0) throws IOException;
    
    public abstract void writeRawBytes(final byte[] p0, final int p1) throws IOException;
    
    public abstract void writeSFixed32(final int p0, final int p1) throws IOException;
    
    public abstract void writeString(final int p0, final String p1) throws IOException;
    
    public abstract void writeStringNoTag(final String p0) throws IOException;
    
    public abstract void writeUInt32(final int p0, final int p1) throws IOException;
    
    public abstract void writeUInt32NoTag(final int p0) throws IOException;
    
    public abstract void writeUInt64(final int p0, final long p1) throws IOException;
    
    public abstract void writeUInt64NoTag(final long p0) throws IOException;
}
