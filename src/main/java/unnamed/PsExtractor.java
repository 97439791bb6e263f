/*
 * Demuxes an MPEG program stream: sniff checks the opening header, init stores the output, read
 * does one step of work per call, and seek resets timing state. When the input length is known,
 * read first runs a duration scan. It reads clock values near the end and near the start of the
 * stream and requests moves through positionHolder. It then commits a seek map once and parses
 * packets. During an initial search window it creates a PesReader for each stream id and feeds it
 * each packet's payload and timestamp. All PesReaders share timestampAdjuster, which seek resets.
 */
package unnamed;

import android.util.SparseArray;

public final class PsExtractor implements Extractor {
    /**
     * Set once the search window has passed and endTracks has been called; after that no new track
     * readers are created.
     */
    public boolean searchDone;
    public boolean hasAudio;
    public boolean hasVideo;
    /**
     * Position where the latest track reader was created; the search window is measured from it
     * once both audio and video have been seen.
     */
    public long firstPosition;
    public TsSeeker seeker;
    public ExtractorOutput output;
    public boolean seekMapCommitted;
    public final TimestampAdjuster timestampAdjuster;
    public final ParsableByteArray packetBuffer;
    public final SparseArray tracks;
    public final ScrReader scrReader;

    @Override
    public final boolean sniff(ExtractorInput input) {
        // Accepts a stream only if all of these hold. The first four bytes, read big-endian, must
        // equal 442, and the masked marker bits must be set. The low three bits of byte 13 give a
        // number of bytes to skip, so 250 skips 2. The next three bytes must then form the 24-bit
        // value 1.
        byte[] instead = new byte[14];

        BufferedExtractorInput bufferedInput = (BufferedExtractorInput) input;
        bufferedInput.readExactly(instead, 0, 14, false);
        if (442 == ((instead[0] & 255) << 24 | (instead[1] & 255) << 16 | (instead[2] & 255) << 8
                | instead[3] & 255) && (instead[4] & 196) == 68 && (instead[6] & 4) == 4 && (instead[8] & 4) == 4
                && (instead[9] & 1) == 1 && (instead[12] & 3) == 3) {
            bufferedInput.peekFully(instead[13] & 7, false);
            bufferedInput.readExactly(instead, 0, 3, false);
            if (1 == ((instead[0] & 255) << 16 | (instead[1] & 255) << 8 | instead[2] & 255)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        output = extractorOutput;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) {
        // getClass throws a NullPointerException if init has not run yet, so init must be called
        // first.
        output.getClass();
        long length = input.getLength();
        // Only a length of exactly -1 gives 0, which skips the duration scan and leaves remaining
        // unknown below.
        int lengthSign = length < -1L ? -1 : length == -1L ? 0 : 1;
        // This value serves as the unset marker, both in the scan and in seek.
        long scrValue = -9223372036854775807L;
        ScrReader scrReader = this.scrReader;
        if (lengthSign != 0 && !scrReader.scanDone) {
            TimestampAdjuster adjuster = scrReader.timestampAdjuster;
            ParsableByteArray buffer = scrReader.buffer;
            if (!scrReader.firstScrFound) {
                // Search backwards through the final bytes of the stream.
                long inputLength = input.getLength();
                // Example: a length of 50000 searches the last 20000 bytes, starting at 30000; a
                // length of 5000 searches all of it, starting at 0.
                int bytesToSearch = (int) Math.min(20000L, inputLength);
                long searchStart = inputLength - bytesToSearch;
                // Returning 1 after setting positionHolder asks the caller to move the input, and
                // the call after that reaches the peek.
                if (input.getPosition() != searchStart) {
                    positionHolder.position = searchStart;
                    return 1;
                }
                buffer.reserve(bytesToSearch);
                input.resetPeekPosition();
                input.peekInto(0, buffer.data, bytesToSearch);
                int start = buffer.position;
                // Scans from the last index that leaves four bytes down to the buffer position, so
                // the match nearest the end wins. A candidate whose value reads as unset is passed
                // over.
                for (int index = buffer.limit - 4; index >= start; index--) {
                    if (ScrReader.isStartCode(buffer.data, index) == 442) {
                        buffer.setPosition(index + 4);
                        long value = ScrReader.readScrValue(buffer);
                        if (value != -9223372036854775807L) {
                            scrValue = value;
                            break;
                        }
                    }
                }
                // The tail result is stored here even if unset, and firstScrFound keeps the tail
                // search from running again.
                scrReader.firstPosition = scrValue;
                scrReader.firstScrFound = true;
                return 0;
            }
            if (scrReader.firstPosition == -9223372036854775807L) {
                scrReader.scan(input);
                return 0;
            }
            if (!scrReader.lastScrFound) {
                // Search forwards from the start of the stream.
                int bytesToSearch = (int) Math.min(20000L, input.getLength());
                if (input.getPosition() != 0L) {
                    positionHolder.position = 0L;
                    return 1;
                }
                buffer.reserve(bytesToSearch);
                input.resetPeekPosition();
                input.peekInto(0, buffer.data, bytesToSearch);
                int index = buffer.position;
                int limit = buffer.limit;
                long value;
                while (true) {
                    if (index >= limit - 3) {
                        value = -9223372036854775807L;
                        break;
                    }
                    if (ScrReader.isStartCode(buffer.data, index) == 442) {
                        buffer.setPosition(index + 4);
                        value = ScrReader.readScrValue(buffer);
                        if (value != -9223372036854775807L) {
                            break;
                        }
                    }
                    index++;
                }
                // The head result goes into lastScr. The duration below is therefore the adjusted
                // tail value minus the adjusted head value.
                scrReader.lastScr = value;
                scrReader.lastScrFound = true;
                return 0;
            }
            long lastScr = scrReader.lastScr;
            if (lastScr == -9223372036854775807L) {
                scrReader.scan(input);
                return 0;
            }
            long startUs = adjuster.adjustTimestamp(lastScr);
            scrReader.durationUs = adjuster.adjustLaterTimestamp(scrReader.firstPosition) - startUs;
            scrReader.scan(input);
            return 0;
        }
        // Runs once, on the first call after the duration scan ends or is skipped; an unset
        // duration gives an unseekable map.
        if (!seekMapCommitted) {
            seekMapCommitted = true;
            long durationUs = scrReader.durationUs;
            if (durationUs != -9223372036854775807L) {
                TimestampAdjuster adjuster = scrReader.timestampAdjuster;
                SeekTimestampConverter converter = new SeekTimestampConverter(23);
                ScrSeeker scrSeeker = new ScrSeeker(adjuster);
                TsSeeker newSeeker = this.seeker = new TsSeeker(converter, scrSeeker, durationUs,
                        durationUs + 1L, 0L, length, 188L, 1000);
                output.seekMap(newSeeker.seekMap);
            } else {
                output.seekMap(new UnseekableSeekMap(durationUs));
            }
        }
        TsSeeker currentSeeker = this.seeker;
        if (currentSeeker != null && currentSeeker.pendingSeekMap != null) {
            return currentSeeker.seekPosition(input, positionHolder);
        }
        input.resetPeekPosition();
        long remaining;
        // Example: length 50000 and peek position 49998 leave 2 bytes, so read returns -1. An
        // unknown length always tries the read.
        if (lengthSign != 0) {
            remaining = length - input.getPeekPosition();
        } else {
            remaining = -1L;
        }
        if (remaining == -1L || remaining >= 4L) {
            ParsableByteArray buffer = this.packetBuffer;
            if (input.readExactly(buffer.data, 0, 4, true)) {
                buffer.setPosition(0);
                int startCode = buffer.readInt();
                // A start code of 441 falls through to -1, which ends reading just as running out
                // of bytes does.
                if (startCode != 441) {
                    // Pack header
                    if (startCode == 442) {
                        input.peekInto(0, buffer.data, 10);
                        buffer.setPosition(9);
                        // Skips 14 bytes plus the low three bits of byte 9, so low bits 5 skip 19
                        // bytes.
                        input.skipExactly((buffer.readUnsignedByte() & 7) + 14);
                        return 0;
                    }
                    // System header
                    if (startCode == 443) {
                        input.peekInto(0, buffer.data, 2);
                        buffer.setPosition(0);
                        // Skips the two-byte big-endian length plus 6, so a length of 12 skips 18
                        // bytes.
                        input.skipExactly(buffer.readUnsignedShort() + 6);
                        return 0;
                    }
                    // If the upper three bytes are not 1, this call steps one byte forward and the
                    // next call tries again.
                    if ((startCode & ~0xff) >> 8 != 1) {
                        input.skipExactly(1);
                        return 0;
                    }
                    // Stream id 189 gets PrivateStreamReader (it also sets hasAudio), ids 192 to
                    // 223 get AudioStreamReader, and ids 224 to 239 get VideoStreamReader. Other
                    // ids get no reader, so their packets are skipped.
                    int streamId = startCode & 0xff;
                    SparseArray trackReaders = this.tracks;
                    PesReader pesReader = (PesReader) trackReaders.get(streamId);
                    if (!searchDone) {
                        if (pesReader == null) {
                            ElementaryStreamReader newReader;
                            if (streamId == 189) {
                                newReader = new PrivateStreamReader("video/mp2p");
                                hasAudio = true;
                                firstPosition = input.getPosition();
                            } else if ((startCode & 0xe0) == 192) {
                                newReader = new AudioStreamReader(null, 0, "video/mp2p");
                                hasAudio = true;
                                firstPosition = input.getPosition();
                            } else if ((startCode & 0xf0) == 224) {
                                newReader = new VideoStreamReader(null, "video/mp2p");
                                this.hasVideo = true;
                                firstPosition = input.getPosition();
                            } else {
                                newReader = null;
                            }
                            if (newReader != null) {
                                EsInfo esInfo = new EsInfo(streamId, 256);
                                newReader.init(output, esInfo);
                                TimestampAdjuster adjuster = this.timestampAdjuster;
                                pesReader = new PesReader(newReader, adjuster);
                                trackReaders.put(streamId, pesReader);
                            }
                        }
                        // Once both audio and video are found, the window ends 8192 bytes after
                        // the latest new track, so a track found at 3000 gives 11192. Otherwise
                        // the window ends at byte 1048576.
                        long searchLimit = hasAudio && this.hasVideo ? firstPosition + 8192L : 1048576L;
                        if (input.getPosition() > searchLimit) {
                            searchDone = true;
                            output.endTracks();
                        }
                    }
                    input.peekInto(0, buffer.data, 2);
                    buffer.setPosition(0);
                    // A length field of 100 gives a 106-byte packet.
                    int packetLength = buffer.readUnsignedShort() + 6;
                    if (pesReader == null) {
                        input.skipExactly(packetLength);
                        return 0;
                    }
                    buffer.reserve(packetLength);
                    input.readFully(buffer.data, 0, packetLength);
                    buffer.setPosition(6);
                    ElementaryStreamReader streamReader = pesReader.reader;
                    BitReader bits = pesReader.bitReader;
                    buffer.readBytes(0, bits.data, 3);
                    bits.setPosition(0);
                    // The three copied bytes give the PTS and DTS flags and the optional header
                    // length, which sets how many header bytes are copied next.
                    bits.skipBits(8);
                    pesReader.ptsFlag = bits.readBit();
                    pesReader.dtsFlag = bits.readBit();
                    bits.skipBits(6);
                    int headerLength = bits.readBits(8);
                    buffer.readBytes(0, bits.data, headerLength);
                    bits.setPosition(0);
                    TimestampAdjuster pesAdjuster = pesReader.timestampAdjuster;
                    pesReader.pts = 0L;
                    if (pesReader.ptsFlag) {
                        bits.skipBits(4);
                        // The 33-bit PTS is built from fields of 3, 15 and 15 bits, with one
                        // skipped bit after each. Fields 1, 0 and 5 give (1 << 30) | 5 =
                        // 1073741829.
                        long pts = (long) bits.readBits(3) << 30;
                        bits.skipBits(1);
                        pts |= (long) bits.readBits(15) << 15;
                        bits.skipBits(1);
                        pts |= bits.readBits(15);
                        bits.skipBits(1);
                        // Only the first DTS since reader creation or the last seek is passed to
                        // the adjuster; adjusted blocks later ones until seek clears it.
                        if (!pesReader.adjusted && pesReader.dtsFlag) {
                            bits.skipBits(4);
                            long dts = (long) bits.readBits(3) << 30;
                            bits.skipBits(1);
                            dts |= (long) bits.readBits(15) << 15;
                            bits.skipBits(1);
                            dts |= bits.readBits(15);
                            bits.skipBits(1);
                            pesAdjuster.adjustTimestamp(dts);
                            pesReader.adjusted = true;
                        }
                        pesReader.pts = pesAdjuster.adjustTimestamp(pts);
                    }
                    // Packets without a PTS flag are started with pts 0.
                    streamReader.packetStarted(4, pesReader.pts);
                    streamReader.consume(buffer);
                    streamReader.packetFinished(false);
                    buffer.setLimit(buffer.data.length);
                    return 0;
                }
            }
        }
        return -1;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Resets the shared adjuster to timeUs in two cases. One is when it has no first sample
        // timestamp. The other is when its last adjusted timestamp is set, nonzero and different
        // from timeUs. Then it restarts the seeker and every track reader.
        SparseArray trackReaders = this.tracks;
        TimestampAdjuster adjuster = this.timestampAdjuster;
        long firstSampleTimestamp;
        synchronized (adjuster) {
            firstSampleTimestamp = adjuster.firstSampleTimestamp;
        }
        int needsReset = firstSampleTimestamp == -9223372036854775807L ? 1 : 0;
        if (needsReset == 0) {
            long lastAdjusted = adjuster.getLastAdjustedTimestamp();
            needsReset = lastAdjusted == -9223372036854775807L || lastAdjusted == 0L || lastAdjusted == timeUs ? 0 : 1;
        }
        if (needsReset != 0) {
            adjuster.reset(timeUs);
        }
        TsSeeker currentSeeker = this.seeker;
        if (currentSeeker != null) {
            currentSeeker.startSeek(timeUs);
        }
        for (int index = 0; index < trackReaders.size(); index++) {
            PesReader pesReader = (PesReader) trackReaders.valueAt(index);
            // Clearing adjusted lets the next DTS after the seek reach the adjuster again.
            pesReader.adjusted = false;
            pesReader.reader.seek();
        }
    }

    @Override
    public final void release() {
    }

    public PsExtractor() {
        super();
        timestampAdjuster = new TimestampAdjuster(0L);
        // The buffer starts at 4096 bytes and is grown through reserve when a packet or search
        // window needs more.
        packetBuffer = new ParsableByteArray(4096);
        SparseArray trackReaders = new SparseArray();
        this.tracks = trackReaders;
        scrReader = new ScrReader(0);
    }
}
