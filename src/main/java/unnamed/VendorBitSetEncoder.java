/*
 * Encodes a set of positive vendor ids into bit output, either as a plain bit field or as a list
 * of single-id and range entries, whichever takes fewer bits. The constructor mode fixes the type
 * of value and the initial flags: mode 2 holds a BitSet, which addVendorIds fills and encode
 * reads; mode 1 holds an ArrayList read by isDefaultEntry; other modes hold a performance
 * preference. encode raises depth to the bit set length, so later calls see the larger value.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.BitSet;

public final class VendorBitSetEncoder {
    public boolean rangeAllowed;
    public boolean sortable;
    public boolean compact;
    /**
     * Written as the max vendor id when sortable is set, and used as the bit field width; encode
     * raises it but never lowers it.
     */
    public int depth;
    public final Serializable value;

    public VendorBitSetEncoder(int n) {
        switch (n) {
            case 1: {
                this.value = new ArrayList<>();
                this.depth = 1;
                return;
            }
            case 2: {
                BitSet bitSet = new BitSet();
                this.value = bitSet;
                this.depth = 0;
                this.rangeAllowed = false;
                this.sortable = true;
                this.compact = true;
                return;
            }
            default: {
                PerformancePreference preference = PerformancePreference.RESPECT_PERFORMANCE;
                this.rangeAllowed = true;
                this.sortable = true;
                this.compact = true;
                this.depth = 4;
                this.value = preference;
                return;
            }
        }
    }

    public void addVendorIds(VendorIdSet vendorIds) {
        VendorIdIterator iterator = new VendorIdIterator(vendorIds);
        while (iterator.hasNext()) {
            // Vendor ids are 1-based and stored at bit id - 1, so id 1 sets bit 0; a non-positive
            // id reports a failure, and no later ids are added.
            int n = iterator.nextInt();
            if (n <= 0) {
                Failures.fail(MessageText.join(n, "vendorId < 1: "));
                break;
            }
            BitSet bitSet = (BitSet)this.value;
            bitSet.set(n - 1);
        }
    }

    public BitWriter encode(boolean withRangeFlag) {
        int i = 0;
        BitWriter output = new BitWriter(0);
        BitSet bitSet = (BitSet)this.value;
        // Empty set: writes max vendor id 0 and a single 0 bit, skipping both encodings.
        if (bitSet.length() == 0) {
            output.writeField(0L, ConsentField.CORE_VENDOR_MAX_VENDOR_ID);
            output.writeBits(1, 0L);
            return output;
        }
        this.depth = Math.max(bitSet.length(), this.depth);
        BitWriter ranges = new BitWriter(0);
        // start is a 0-based bit index, and each entry runs from start up to the next clear bit,
        // exclusive.
        int start = bitSet.get(0) ? 0 : bitSet.nextSetBit(0);
        int entries = 0;
        WordBuffer buffer;
        int rangeBits;
        int pending;
        // Build range entries until they would take at least as many bits as a plain bit field.
        do {
            int end = bitSet.nextClearBit(start);
            // A run of one bit becomes a single-id entry with flag 0, and longer runs get flag 1
            // and both ends; bits 2 to 4 give start 2 and end 5, written as ids 3 and 5, because
            // the exclusive 0-based end equals the inclusive 1-based last id.
            if (end - start == 1) {
                ConsentField version = ConsentField.CORE_VERSION;
                ranges.writeBits(1, 0L);
                start++;
                ranges.writeField(start, ConsentField.START_OR_ONLY_VENDOR_ID);
            } else {
                ConsentField version = ConsentField.CORE_VERSION;
                ranges.writeFlag(true);
                start++;
                ranges.writeField(start, ConsentField.START_OR_ONLY_VENDOR_ID);
                ranges.writeField(end, ConsentField.END_VENDOR_ID);
            }
            entries++;
            start = bitSet.nextSetBit(end);
            buffer = ranges.buffer;
            // nextSetBit returns -1 once no bits remain after end, which ends the loop; otherwise
            // the bits used so far by the entries are measured against the bit field length.
            if (start <= 0) {
                break;
            }
            int wordBits = buffer.wordCount * 64;
            rangeBits = 64 - ranges.bitsLeft + wordBits;
            pending = ranges.pendingBits;
            if (pending < 0) {
                pending = 0;
            }
        } while (rangeBits + pending < bitSet.length());
        if (this.sortable) {
            output.writeField(this.depth, ConsentField.CORE_VENDOR_MAX_VENDOR_ID);
        }
        int wordBits = buffer.wordCount * 64;
        int usedBits = 64 - ranges.bitsLeft + wordBits;
        int pendingBits = ranges.pendingBits;
        // The loop stops early once the entries reach the bit field size, so this comparison
        // decides the encoding, with ties going to the bit field.
        if (usedBits + (pendingBits < 0 ? 0 : pendingBits) >= bitSet.length()) {
            // Plain bit field is not larger than the range encoding.
            output.writeBits(1, 0L);
            // tail is the number of meaningful bits in the last word: length 70 gives 6, and a
            // length that is a multiple of 64 gives a full word.
            int tail = bitSet.length() % 64;
            if (tail == 0) {
                tail = 64;
            }
            long[] words = bitSet.toLongArray();
            for (; i < words.length - 1; i++) {
                // Long.reverse puts bit 0, vendor 1, in the most significant position of each
                // word.
                output.writeBits(64, Long.reverse(words[i]));
            }
            // For the last word, the reversed value is shifted right by 64 - tail so only its top
            // tail bits, the remaining vendors, are written.
            output.writeBits(tail, Long.reverse(words[words.length - 1]) >>> 64 - tail);
            // Pads with depth - length bits; depth is at least the length after the max above, so
            // the count is never negative.
            output.writePadding(this.depth - bitSet.length());
            return output;
        }
        if (this.compact) {
            output.writeFlag(true);
        }
        if (withRangeFlag) {
            output.writeFlag(this.rangeAllowed);
        }
        // The entry count precedes the entries, which are copied in from the separate ranges
        // writer.
        output.writeField(entries, ConsentField.NUM_ENTRIES);
        output.append(ranges);
        return output;
    }

    public boolean isDefaultEntry() {
        // The && chain stops before the ArrayList cast when compact is false or rangeAllowed is
        // true.
        return this.compact && !this.rangeAllowed && ((ArrayList)this.value).size() == 0;
    }
}
