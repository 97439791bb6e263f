/*
 * Reads a ByteReader as a positioned stream and lets callers look ahead before consuming bytes.
 * Peeked bytes stay in buffer from index 0, bufferOffset marks how far peeking has gone, and
 * position is the stream offset of buffer[0]. Reads and skips take bytes from the start of that
 * buffer first. discardBuffer then shifts the rest down and resets the peek cursor, and any
 * further bytes come straight from the source. All source access goes through readFromSource,
 * which handles interruption and end of input.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedExtractorInput implements ExtractorInput {
   public final ByteReader source;
   public final long length;
   /**
    * Stream offset of buffer[0]; it advances when bytes are read or skipped, not when they are
    * peeked.
    */
   public long position;
   public byte[] buffer;
   /**
    * Peek cursor within buffer; getPeekPosition is position plus this value.
    */
   public int bufferOffset;
   /**
    * Count of valid bytes in buffer from index 0; it can exceed bufferOffset when an earlier peek
    * went further.
    */
   public int bufferLength;
   public final byte[] scratch;

   static {
      ModuleRegistry.register("media3.extractor");
   }

   public BufferedExtractorInput(ByteReader source, long position, long length) {
      super();
      this.source = source;
      this.position = position;
      this.length = length;
      this.buffer = new byte[65536];
      this.scratch = new byte[4096];
   }

   /**
    * Moves the peek cursor forward by count, filling buffer from the source until count bytes past
    * bufferOffset are held. It returns false if the source ends before any new byte arrives and
    * allowEndOfInput is set. For example, with bufferOffset 10, bufferLength 14 and count 8,
    * peeked starts at 4, so the source is asked for the next 4 bytes at index 14.
    */
   public final boolean peekFully(int count, boolean allowEndOfInput) {
      this.ensureCapacity(count);

      int read;
      for(int peeked = this.bufferLength - this.bufferOffset; peeked < count; peeked = read) {
         read = this.readFromSource(this.buffer, this.bufferOffset, count, allowEndOfInput, peeked);
         if (read == -1) {
            return false;
         }

         // read counts from bufferOffset, so this keeps bufferLength at the end of the filled
         // bytes.
         this.bufferLength = this.bufferOffset + read;
      }

      this.bufferOffset += count;
      return true;
   }

   @Override
   public final boolean skipFully(int count, boolean allowEndOfInput) {
      // Buffered bytes are consumed first; discardBuffer also rewinds the peek cursor to 0.
      int skipped = Math.min(this.bufferLength, count);
      this.discardBuffer(skipped);

      byte[] scratch;
      // the negative offset makes every read land at the start of the scratch buffer
      for(; skipped < count && skipped != -1; skipped = this.readFromSource(scratch, -skipped, Math.min(count, scratch.length + skipped), allowEndOfInput, skipped)) {
         scratch = this.scratch;
      }

      if (skipped != -1) {
         this.position += (long)skipped;
      }

      boolean success;
      if (skipped != -1) {
         success = true;
      } else {
         success = false;
      }

      return success;
   }

   @Override
   public final boolean peekFully(byte[] target, int offset, int count, boolean allowEndOfInput) {
      if (!this.peekFully(count, allowEndOfInput)) {
         return false;
      } else {
         // peekFully has already advanced the cursor, so the peeked bytes start count positions
         // before it.
         System.arraycopy(this.buffer, this.bufferOffset - count, target, offset, count);
         return true;
      }
   }

   @Override
   public final void resetPeekPosition() {
      // Buffered bytes are kept, so the next peek goes over them again from index 0.
      this.bufferOffset = 0;
   }

   @Override
   public final boolean readFully(byte[] target, int offset, int count, boolean allowEndOfInput) {
      int read;
      if (this.bufferLength == 0) {
         read = 0;
      } else {
         // Consumes from buffer[0], the oldest unread byte, not from the peek cursor.
         read = Math.min(this.bufferLength, count);
         System.arraycopy(this.buffer, 0, target, offset, read);
         this.discardBuffer(read);
      }

      // Each pass writes into target at offset + read until count bytes are in.
      for(; read < count && read != -1; read = this.readFromSource(target, offset, count, allowEndOfInput, read)) {
      }

      if (read != -1) {
         this.position += (long)read;
      }

      boolean success;
      if (read != -1) {
         success = true;
      } else {
         success = false;
      }

      return success;
   }

   public final void ensureCapacity(int count) {
      int required = this.bufferOffset + count;
      byte[] current = this.buffer;
      if (required > current.length) {
         // MediaUtil.constrainValue takes double the current length together with required + 65536
         // and required + 524288. For example, with a 65536-byte buffer, bufferOffset 60000 and
         // count 10000, required is 70000, so the arguments are 131072, 135536 and 594288.
         int newSize = MediaUtil.constrainValue(current.length * 2, required + 65536, required + 524288);
         this.buffer = Arrays.copyOf(this.buffer, newSize);
      }

   }

   @Override
   public final long getLength() {
      return this.length;
   }

   @Override
   public final long getPosition() {
      return this.position;
   }

   /**
    * Reads once from the source into target, after the alreadyRead bytes already there, and
    * returns the new total. End of input yields -1 when nothing has been read yet and
    * allowEndOfInput is set; otherwise MultiModeHandler.throwEofException is called. An interrupt
    * on the calling thread is raised as InterruptedIOException.
    */
   public final int readFromSource(byte[] target, int offset, int count, boolean allowEndOfInput, int alreadyRead) {
      try {
         if (Thread.interrupted()) {
            throw new InterruptedIOException();
         } else {
            int read = this.source.read(target, offset + alreadyRead, count - alreadyRead);
            if (read == -1) {
               if (alreadyRead == 0 && allowEndOfInput) {
                  return -1;
               } else {
                  MultiModeHandler.throwEofException();
                  return 0;
               }
            } else {
               return alreadyRead + read;
            }
         }
      } catch (Throwable thrown) {
         // Checked exceptions such as InterruptedIOException leave the method without being
         // declared.
         throw sneakyThrow(thrown);
      }
   }

   public final void discardBuffer(int count) {
      this.bufferLength -= count;
      this.bufferOffset = 0;
      byte[] current = this.buffer;
      byte[] target = current;
      // When the array is more than 524288 bytes larger than what remains, the rest moves into a
      // smaller array with 65536 bytes of headroom. For example, 100000 bytes left in a
      // 1048576-byte array go into a 165536-byte array.
      if (this.bufferLength < current.length - 524288) {
         target = new byte[this.bufferLength + 65536];
      }

      System.arraycopy(current, count, target, 0, this.bufferLength);
      this.buffer = target;
   }

   @Override
   public final void l(int offset, byte[] target, int count) {
      this.peekFully(target, offset, count, false);
   }

   @Override
   public final long getPeekPosition() {
      return this.position + (long)this.bufferOffset;
   }

   @Override
   public final void advancePeekPosition(int count) {
      this.peekFully(count, false);
   }

   /**
    * Returns up to count peeked bytes. These are whatever is buffered past the cursor, or
    * otherwise one source read; the result is -1 at end of input.
    */
   @Override
   public final int r(int offset, byte[] target, int count) {
      this.ensureCapacity(count);
      int available = this.bufferLength - this.bufferOffset;
      int peeked;
      if (available == 0) {
         peeked = this.readFromSource(this.buffer, this.bufferOffset, count, true, 0);
         if (peeked == -1) {
            return -1;
         }

         // With nothing available, bufferLength equals bufferOffset, so adding the read keeps the
         // two in step.
         this.bufferLength += peeked;
      } else {
         peeked = Math.min(count, available);
      }

      System.arraycopy(this.buffer, this.bufferOffset, target, offset, peeked);
      this.bufferOffset += peeked;
      return peeked;
   }

   @Override
   public final int skip(int count) {
      // Skips from the buffer if anything is held, otherwise one source read of at most
      // scratch.length bytes, so fewer than count bytes may be skipped.
      int skipped = Math.min(this.bufferLength, count);
      this.discardBuffer(skipped);
      if (skipped == 0) {
         byte[] scratch = this.scratch;
         skipped = this.readFromSource(scratch, 0, Math.min(count, scratch.length), true, 0);
      }

      if (skipped != -1) {
         this.position += (long)skipped;
      }

      return skipped;
   }

   @Override
   public final void skipFully(int count) {
      this.skipFully(count, false);
   }

   @Override
   public final int read(byte[] target, int offset, int count) {
      int buffered = this.bufferLength;
      int read = 0;
      if (buffered != 0) {
         read = Math.min(buffered, count);
         System.arraycopy(this.buffer, 0, target, offset, read);
         this.discardBuffer(read);
      }

      if (read == 0) {
         // The source is read only when the buffer supplied nothing, so one call returns a single
         // chunk.
         read = this.readFromSource(target, offset, count, true, 0);
      }

      if (read != -1) {
         this.position += (long)read;
      }

      return read;
   }

   @Override
   public final void readFully(byte[] target, int offset, int count) {
      this.readFully(target, offset, count, false);
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Type erasure makes this cast unchecked, so any Throwable passes through.
      throw (T) thrown;
   }
}
