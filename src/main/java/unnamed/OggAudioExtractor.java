/*
 * Stream reader whose header packets are handled in sequence through readHeaders. The first packet
 * builds OggSetup and the output format. A packet whose low seven bits of byte 0 equal 3 rebuilds
 * the setup with a seek table and creates an OggSeeker. The first packet whose byte 0 is 0xFF
 * hands over the seeker and ends header reading. setup and oggSeeker persist between calls, and
 * reset(true) clears both so the headers are parsed again.
 */
package unnamed;

import java.util.Arrays;

public final class OggAudioExtractor extends OggStreamReader {
    public OggSetup setup;
    @Override
    public final long getPacketDuration(PacketBuffer packet) {
        byte[] data = packet.data;
        if (data[0] == -1) {
            // The upper four bits of the third byte pick the block-size code. For codes 6 and 7,
            // four bytes and a variable-length number are read first, leaving the position where
            // readBlockSizeSamples expects it.
            int packetMode = (data[2] & 0xFF) >> (4);
            if (packetMode == 6 || packetMode == 7) {
              packet.skipBytes(4);
              packet.readUtf8EncodedLong();
            }
            int duration = FrameHeaderReader.readBlockSizeSamples(packetMode, packet);
            // Rewinds so the packet is back at its start for later readers.
            packet.setPosition(0);
            return duration;
        }
        // -1 means the packet does not start with 0xFF and gives no duration.
        return -1;
    }

    public OggSeeker oggSeeker;
    @Override
    public final boolean readHeaders(PacketBuffer packet, long position, ClockSource setupData) {
        byte[] data = packet.data;
        if (setup == null) {
            setup = new OggSetup(data, 17);
            Format format = setup.getFormat(Arrays.copyOfRange(data, 9, packet.limit), null).buildUpon();
            format.containerMimeType = MimeTypes.p("audio/ogg");
            setupData.format = new MediaDescriptor(format);
            return true;
        } else if ((data[0] & 0x7F) == 3) {
            ListBuilder seekTable = CommonUtils.readSeekTable(packet);
            setup = new OggSetup(setup.minBlockSize, setup.maxBlockSize, setup.minFrameSize, setup.maxFrameSize, setup.sampleRate, setup.channelCount, setup.bitsPerSample, setup.totalSamples, seekTable, setup.metadata);
            oggSeeker = new OggSeeker();
            oggSeeker.setup = setup;
            oggSeeker.seekTable = seekTable;
            // -1 stands until the first 0xFF packet supplies the real start position.
            oggSeeker.startPosition = -1;
            oggSeeker.pendingSeekPosition = -1;
            return true;
        } else if (data[0] == -1) {
            if (oggSeeker != null) {
                oggSeeker.startPosition = position;
                setupData.seeker = oggSeeker;
            }
            // getClass throws if no format was set, so ending headers requires the first packet to
            // have been seen.
            setupData.format.getClass();
            return false;
        }
        return true;
    }

    @Override
    public final void reset(boolean headerData) {
        super.reset(headerData);
        if (headerData) {
            setup = null;
            oggSeeker = null;
        }
    }

}
