/*
 * Parses a bit-packed header from a chunk of type 1 into final fields, reading the payload front
 * to back with one BitReader inside the constructor. Most bits are skipped or read and discarded;
 * only profile, the flags, channels and the three color bytes are kept. Where each later field
 * sits depends on earlier flags and counts, so every read and skip must stay in this order. A
 * compact header follows a shorter path and gets fixed speaker values.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class BitstreamHeader {
    public final int profile;
    public final boolean compact;
    public final boolean hasExtension;
    public final boolean hasPrediction;
    public final boolean hasCrc;
    public final boolean isStereo;
    public final boolean isMono;
    public final int channels;
    public final boolean hasSideInfo;
    public final boolean isIndependent;
    public final byte colorPrimaries;
    public final byte transferCharacteristics;
    public final byte matrixCoefficients;
    public final boolean hasShortBlock;
    public final boolean hasExtraFlag;

    public BitstreamHeader(BitstreamChunk ac4Bitstream) {
        SpringAnimator.checkArgument(ac4Bitstream.type == 1);

        ByteBuffer buffer = ac4Bitstream.payload;
        byte[] data = new byte[buffer.remaining()];
        // Copying through a read-only view leaves the chunk buffer's own position where it was.
        buffer.asReadOnlyBuffer().get(data);

        BitReader reader = new BitReader(data, data.length);

        profile = reader.readBits(3);

        reader.skipBit();

        compact = reader.readBit();

        if (compact) {
            reader.readBits(5);
            hasExtension = false;
            hasPrediction = false;
        } else {
            if (reader.readBit()) {
                reader.skipBits(64);
                // A set flag here adds a unary count: zero bits are counted until a one bit. That
                // many further bits are skipped only when the count is under 32, so 0001 skips 3
                // bits.
                if (reader.readBit()) {
                    int counter = 0;
                    while (!reader.readBit()) {
                        ++counter;
                    }
                    if (counter < 32) {
                        reader.skipBits(counter);
                    }
                }
                hasExtension = reader.readBit();
                if (hasExtension) {
                    reader.skipBits(47);
                }
            } else {
                hasExtension = false;
            }

            hasPrediction = reader.readBit();

            int numFiles = reader.readBits(5);

            // The loop runs numFiles + 1 times, so a stored 0 still parses one entry and a stored
            // 31 parses 32.
            for (int i = 0; i <= numFiles; i++) {
                reader.skipBits(12);

                if (i == 0) {
                    int sampleRateMultiplier = reader.readBits(5);
                    // The extra bit is present only for values 8 to 31.
                    if (sampleRateMultiplier > 7) {
                        reader.readBit();
                    }
                } else {
                    int sampleRateFraction = reader.readBits(5);
                    if (sampleRateFraction > 7) {
                        reader.skipBit();
                    }
                }

                if (hasExtension) {
                    reader.skipBit();
                }

                if (hasPrediction && reader.readBit()) {
                    if (i == 0) {
                        reader.readBits(4);
                    } else {
                        reader.skipBits(4);
                    }
                }
            }
        }

        int fsIndex = reader.readBits(4);
        int frameRateMultiplier = reader.readBits(4);

        // Each 4-bit field holds a length minus one, so the skips cover 1 to 16 bits; a stored 3
        // skips 4 bits.
        fsIndex += 1;
        frameRateMultiplier += 1;

        reader.skipBits(fsIndex);
        reader.skipBits(frameRateMultiplier);

        hasCrc = !compact && reader.readBit();
        if (hasCrc) {
            reader.skipBits(4);
            reader.skipBits(3);
        }

        reader.skipBits(3);

        if (compact) {
            this.channels = 0;
            isStereo = true;
            isMono = true;
        } else {
            reader.skipBits(4);

            boolean speakerInfoPresent = reader.readBit();
            if (speakerInfoPresent) {
                reader.skipBits(2);
            }

            // The || short-circuits: the second bit is read only when the first is 0, so each pair
            // takes one or two bits. isStereo reads no bit at all when isMono is false.
            isMono = reader.readBit() || reader.readBit();
            isStereo = isMono ? (reader.readBit() || reader.readBit()) : true;

            if (speakerInfoPresent) {
                // Three bits plus one give 1 to 8 channels; 0 means there is no speaker info or
                // the header is compact.
                this.channels = reader.readBits(3) + 1;
            } else {
                this.channels = 0;
            }
        }

        reader.skipBits(3);

        boolean programIdPresent = reader.readBit();
        // The side-info bit is consumed only when profile is 2 and the program-ID flag is set.
        hasSideInfo = profile == 2 && programIdPresent && reader.readBit();

        // Profile 1 has no independence bit and is never independent.
        isIndependent = profile != 1 && reader.readBit();

        if (reader.readBit()) {
            colorPrimaries = (byte) reader.readBits(8);
            transferCharacteristics = (byte) reader.readBits(8);
            matrixCoefficients = (byte) reader.readBits(8);
        } else {
            matrixCoefficients = transferCharacteristics = colorPrimaries = 0;
        }

        if (isIndependent) {
            reader.skipBit();
            hasShortBlock = hasExtraFlag = false;
        } else if (colorPrimaries == 1 && transferCharacteristics == 13 && matrixCoefficients == 0) {
            // The exact triple 1, 13, 0 on a non-independent header ends this section without
            // reading any bit.
            hasShortBlock = hasExtraFlag = false;
        } else {
            reader.skipBit();

            // Profile 0 forces both flags on and profile 1 forces both off. Other profiles read
            // the flags from the stream only when side info is present.
            if (profile == 0) {
                hasShortBlock = hasExtraFlag = true;
            } else if (profile == 1) {
                hasShortBlock = hasExtraFlag = false;
            } else if (hasSideInfo) {
                hasShortBlock = reader.readBit();
                hasExtraFlag = hasShortBlock && reader.readBit();
            } else {
                hasShortBlock = true;
                hasExtraFlag = false;
            }

            if (hasShortBlock && hasExtraFlag) {
                reader.readBits(2);
            }
        }

        reader.skipBit();
    }
}
