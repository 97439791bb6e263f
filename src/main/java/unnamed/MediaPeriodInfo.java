package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

public final class MediaPeriodInfo {

    public final String id;

    public long startTimeUs;

    public long endTimeUs;

    public long durationUs;

    public ArrayList tracks;

    /**
     * Only attributes is final; the other collections can be replaced.
     */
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
     * Boxed, so it can stay null, its starting value, apart from true and false.
     */
    public Boolean isDrm;
    public boolean live;
    public long windowStartUs;
    public long windowEndUs;

    public MediaPeriodInfo(String id) {

        this.id = id;
        // -9223372036854775807 is Long.MIN_VALUE + 1, the unset marker for every time and bitrate
        // field below.
        this.startTimeUs = -9223372036854775807L;
        this.endTimeUs = -9223372036854775807L;
        this.durationUs = -9223372036854775807L;
        this.timestampUs = -9223372036854775807L;
        this.bitrate = -9223372036854775807L;
        this.tracks = new ArrayList<>();
        this.attributes = new HashMap<>();
        this.cues = new ArrayList<>();
        this.offsetUs = -9223372036854775807L;
        this.segments = new ArrayList<>();
        this.windowStartUs = -9223372036854775807L;
        this.windowEndUs = -9223372036854775807L;
    }

}
