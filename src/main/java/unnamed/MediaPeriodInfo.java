/*
 * Mutable record for one media period, identified by a final id and carrying timing, bitrate,
 * tracks, segments, cues, attributes and descriptive fields. The constructor creates empty tracks,
 * segments, cues and attributes collections. Readers must compare time and bitrate fields with
 * C.TIME_UNSET rather than zero, and the Uri and text fields stay null until set.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.C;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaPeriodInfo {

    public final String id;

    public long startTimeUs;

    public long endTimeUs;

    public long durationUs;

    public ArrayList tracks;

    public final HashMap attributes;

    public long offsetUs;

    public ArrayList segments;

    public long timestampUs;

    public long bitrate;

    public ArrayList cues;

    public Uri posterUri;
    public Uri artworkUri;
    public String title;
    public String language;
    public String description;
    /**
     * This is a boxed Boolean, so it starts as null, distinct from false, while the primitive live
     * starts as false.
     */
    public Boolean isDrm;
    public boolean live;
    public long windowStartUs;
    public long windowEndUs;

    public MediaPeriodInfo(String id) {

        this.id = id;
        // C.TIME_UNSET (Long.MIN_VALUE + 1) is the unset marker for every time and bitrate field
        // below.
        this.startTimeUs = C.TIME_UNSET;
        this.endTimeUs = C.TIME_UNSET;
        this.durationUs = C.TIME_UNSET;
        this.timestampUs = C.TIME_UNSET;
        this.bitrate = C.TIME_UNSET;
        this.tracks = new ArrayList<>();
        this.attributes = new HashMap<>();
        this.cues = new ArrayList<>();
        this.offsetUs = C.TIME_UNSET;
        this.segments = new ArrayList<>();
        this.windowStartUs = C.TIME_UNSET;
        this.windowEndUs = C.TIME_UNSET;
    }

}
