/*
 * Holds a parsed HLS media playlist: sequence numbers, target and part durations, server control,
 * encryption data, and the lists of full and partial segments. The constructor stores the segment
 * lists and variable map through copyOf, then derives the playlist end time from the last segment
 * and clamps the requested live offset to between zero and that end time. Every field is final,
 * and copy returns the same instance.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class HlsMediaPlaylist
extends PlaylistBase {
    public final long endTimeUs;
    public final EncryptionData encryptionInfo;
    public final boolean hasEndTag;
    public final boolean hasIndependentSegments;
    public final boolean hasLiveOffset;
    public final boolean hasProgramDateTime;
    public final long liveOffsetUs;
    public final int mediaSequence;
    public final IndexedList partSegments;
    public final long partTargetDurationUs;
    public final ServerControlInfo serverControl;
    public final long serverControlUs;
    public final MediaSegment dateRange;
    public final boolean isEnded;
    public final IndexedList trackSegments;
    public final IndexedList trailingSegments;
    public final long startOffsetUs;
    public final int startSequence;
    public final FrozenMap variableData;
    public final long targetDurationUs;
    public final int version;

    public HlsMediaPlaylist(int mediaSequence, String baseUri, List tags, long liveOffset, boolean hasEndTag, long targetDurationUs,
            boolean hasIndependentSegments, int startSequence, long startOffsetUs, int version, long partTargetDurationUs,
            long serverControlUs, boolean independent, boolean hasProgramDateTime, boolean isEnded, EncryptionData encryptionInfo,
            List trackSegments, List trailingSegments, ServerControlInfo serverControl, Map variableData, List partSegments,
            MediaSegment dateRange) {
        // The base class receives independent, not hasIndependentSegments.
        super(independent, tags, baseUri);
        this.mediaSequence = mediaSequence;
        this.targetDurationUs = targetDurationUs;
        this.hasEndTag = hasEndTag;
        this.hasIndependentSegments = hasIndependentSegments;
        this.startSequence = startSequence;
        this.startOffsetUs = startOffsetUs;
        this.version = version;
        this.partTargetDurationUs = partTargetDurationUs;
        this.serverControlUs = serverControlUs;
        this.hasProgramDateTime = hasProgramDateTime;
        this.isEnded = isEnded;
        this.encryptionInfo = encryptionInfo;
        this.trackSegments = IndexedList.copyOf(trackSegments);
        this.trailingSegments = IndexedList.copyOf(trailingSegments);
        this.variableData = FrozenMap.copyOf(variableData);
        this.partSegments = IndexedList.copyOf(partSegments);
        this.dateRange = dateRange;
        // The end time comes from the last trailing segment when there is one, otherwise from the
        // last track segment, and is 0 with neither. E.g. a last segment starting at 10,000,000 µs
        // and lasting 2,000,000 µs gives endTimeUs 12,000,000. These checks read the parameter
        // lists, not the stored copies.
        if (!trailingSegments.isEmpty()) {
            SegmentTiming last = (PartSegment) ToolbarSiblings.last(trailingSegments);
            this.endTimeUs = last.startTimeUs + last.durationUs;
        } else if (!trackSegments.isEmpty()) {
            SegmentTiming last = (MediaSegment) ToolbarSiblings.last(trackSegments);
            this.endTimeUs = last.startTimeUs + last.durationUs;
        } else {
            this.endTimeUs = 0L;
        }
        // -9223372036854775807L marks an unset time.
        long liveOffsetUs = -9223372036854775807L;
        // A non-negative offset is capped at the end time, while a negative one counts back from
        // the end and is floored at 0. E.g. with an end of 12,000,000, an offset of -15,000,000
        // gives max(0, -3,000,000) = 0 and an offset of 20,000,000 gives 12,000,000.
        if (liveOffset != -9223372036854775807L) {
            long endTimeUs = this.endTimeUs;
            liveOffsetUs = liveOffset >= 0L ? Math.min(endTimeUs, liveOffset) : Math.max(0L, endTimeUs + liveOffset);
        }
        this.liveOffsetUs = liveOffsetUs;
        // hasLiveOffset is false for both the unset marker and any negative offset, even though a
        // negative offset still yields a liveOffsetUs.
        this.hasLiveOffset = liveOffset >= 0L;
        this.serverControl = serverControl;
    }

    /**
     * copy ignores its list argument and returns this instance.
     */
    @Override
    public final Object copy(List list) {
        return this;
    }
}
