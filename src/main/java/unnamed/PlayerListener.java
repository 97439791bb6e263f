/*
 * Listener for player events: errors, warnings, exceptions, loading, media and track changes,
 * position, progress, seeking, repeat mode, download status and messages. Every method has an
 * empty default body, so an implementation overrides just the events it handles and ignores the
 * rest.
 */
package unnamed;

public interface PlayerListener {
    default void onDownloadStatus(ImmutableMapHolder immutableMapHolder) {
    }

    default void onError(PlayerError playerError) {
    }

    default void onException(Exception exc) {
    }

    default void onFailure(Exception exc) {
    }

    default void onLoadingChanged(boolean z) {
    }

    default void onMediaChanged(MediaDescriptor mediaDescriptor, MediaParams mediaParams) {
    }

    default void onMessage(String str) {
    }

    default void onPositionChanged(long j) {
    }

    default void onProgress(int i, long j, long j2) {
    }

    default void onRepeatModeChanged(int i) {
    }

    default void onSeek(long j, String str, long j2) {
    }

    default void onTrackChanged(TrackInfo2 trackInfo2) {
    }

    default void onTrackSelected(TrackInfo2 trackInfo2) {
    }

    default void onWarning(PlayerError playerError) {
    }
}
