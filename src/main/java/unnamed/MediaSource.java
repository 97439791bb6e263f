/*
 * Contract for a media source that reports its track groups and its duration in microseconds, and
 * delivers events to listeners on a given handler.
 */
package unnamed;

import android.os.Handler;

public interface MediaSource {

    void addEventListener(final Handler handler, final SourceEventListener eventListener);

    TrackGroups getTrackGroups();

    long getDurationUs();

    default long getStartTimeUs() { return -9223372036854775807L; }

    void removeEventListener(final SourceEventListener eventListener);
}
