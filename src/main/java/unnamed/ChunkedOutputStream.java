/*
 * Collects written bytes in a list of byte-array chunks instead of one resizable array, and joins
 * them into a single array on demand. size counts every byte written, and bufferOffset is the
 * combined length of the chunks before currentBuffer, so size minus bufferOffset is the write
 * position inside currentBuffer. writeByte and writeBytes move to the next chunk through
 * allocateBuffer when the current one is full. toByteArray copies the chunks in order until size
 * bytes are taken. Subclasses supply the three-argument write and getContent.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class ChunkedOutputStream extends OutputStream {
   /**
    * Index of currentBuffer in buffers; it is -1 until the first chunk is allocated.
    */
   public int bufferIndex = -1;
   /**
    * Stream position where currentBuffer starts, which is the total length of all earlier chunks.
    */
   public int bufferOffset;
   public byte[] currentBuffer;
   public final ArrayList buffers = new ArrayList();
   public int size;

   /**
    * minSize is a target for the whole stream, not a chunk length. currentBuffer must be set by a
    * call here before writeByte or writeBytes runs.
    */
   public final void allocateBuffer(int minSize) {
      int index = this.bufferIndex;
      ArrayList buffers = this.buffers;
      if (index < buffers.size() - 1) {
         // reuse a buffer that is already allocated
         this.bufferOffset += this.currentBuffer.length;
         this.currentBuffer = (byte[])buffers.get(++this.bufferIndex);
      } else {
         byte[] current = this.currentBuffer;
         if (current == null) {
            if (minSize <= 0) {
               // The first chunk defaults to 1024 bytes when no positive size is requested.
               minSize = 1024;
            }

            this.bufferOffset = 0;
         } else {
            // grow to at least double the previous chunk
            minSize = Math.max(current.length << 1, minSize - this.bufferOffset);
            this.bufferOffset += this.currentBuffer.length;
         }

         ++this.bufferIndex;
         byte[] empty = Util.EMPTY_BYTE_ARRAY;
         buffers.add(this.currentBuffer = new byte[minSize]);
      }

   }

   @Override
   public final void close() {
   }

   public abstract byte[] getContent();

   public final byte[] toByteArray() {
      int remaining = this.size;
      // An empty stream returns the shared empty array instead of allocating one.
      if (remaining == 0) {
         return Util.EMPTY_BYTE_ARRAY;
      } else {
         byte[] empty = Util.EMPTY_BYTE_ARRAY;
         byte[] result = new byte[remaining];
         int position = 0;

         for(byte[] chunk : (ArrayList<byte[]>)this.buffers) {
            // Chunks fill in order, so only the last chunk copied can be partly used; remaining
            // caps that copy.
            int count = Math.min(chunk.length, remaining);
            System.arraycopy(chunk, 0, result, position, count);
            position += count;
            remaining -= count;
            if (remaining == 0) {
               break;
            }
         }

         return result;
      }
   }

   public final void writeByte(int value) {
      int total = this.size;
      int position = total - this.bufferOffset;
      // The current chunk is full, so the code moves to the next one and asks for room for one
      // more byte overall.
      if (position == this.currentBuffer.length) {
         ++total;
         this.allocateBuffer(total);
         position = 0;
      }

      this.currentBuffer[position] = (byte)value;
      ++this.size;
   }

   public final void writeBytes(int offset, byte[] bytes, int length) {
      int total = this.size;
      int newSize = total + length;
      int position = total - this.bufferOffset;
      int remaining = length;

      while(remaining > 0) {
         int count = Math.min(remaining, this.currentBuffer.length - position);
         // offset + length - remaining is the index in bytes where the part not yet copied begins.
         System.arraycopy(bytes, offset + length - remaining, this.currentBuffer, position, count);
         remaining -= count;
         if (remaining > 0) {
            // The final size is passed as the target, so a new chunk can be sized to hold the rest
            // of the data.
            this.allocateBuffer(newSize);
            position = 0;
         }
      }

      this.size = newSize;
   }

   @Override
   public final String toString() {
      // getContent is decoded with the platform default charset.
      return new String(this.getContent(), Charset.defaultCharset());
   }

   @Override
   public void write(int value) {
      this.writeByte(value);
   }

   @Override
   public final void write(byte[] bytes) {
      this.write(bytes, 0, bytes.length);
   }

   @Override
   public abstract void write(byte[] bytes, int offset, int length);
}
