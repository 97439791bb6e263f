/*
 * Listener callback that, depending on caseId, reads one part of the playback state from its
 * source and passes it to the matching event method of the target listener. caseId is fixed per
 * instance, so each instance delivers a single kind of change.
 */
package unnamed;

public final class SwitchConsumer implements CommandDispatcher {
    public final int caseId;
    public final DeluxePlanBinding source;

    public SwitchConsumer(DeluxePlanBinding source, int caseId) {
        this.caseId = caseId;
        this.source = source;
    }

    /**
     * obj has to be a PlayerEventTarget; any other type fails with ClassCastException.
     */
    @Override
    public final void invoke(Object obj) {
        // For example, caseId 3 passes both playWhenReady and its reason in a single call, while
        // caseId 4 reads trackInfo instead of playbackState.
        switch (caseId) {
            case 0:
                ((PlayerEventTarget) obj).onErrorChanged(((PlaybackState2) source.playbackState).error);
                break;
            case 1:
                ((PlayerEventTarget) obj).onLoadingChanged(((PlaybackState2) source.playbackState).loading);
                break;
            case 2:
                ((PlayerEventTarget) obj).onSuppressionReasonChanged(((PlaybackState2) source.playbackState).suppressionReason);
                break;
            case 3:
                ((PlayerEventTarget) obj).onPlayWhenReadyChanged(((PlaybackState2) source.playbackState).playWhenReady, ((PlaybackState2) source.playbackState).playWhenReadyReason);
                break;
            case 4:
                ((PlayerEventTarget) obj).onTrackInfoChanged((TrackInfo) source.trackInfo);
                break;
            case 5: {
                PlaybackState2 state = (PlaybackState2) source.playbackState;
                Object trackGroups = state.trackGroups;
                ((PlayerEventTarget) obj).onTracksChanged(state.trackSelection);
                break;
            }
            case 6:
                ((PlayerEventTarget) obj).onMetadataChanged(((PlaybackState2) source.playbackState).metadata);
                break;
            case 7:
                ((PlayerEventTarget) obj).onPlayingChanged(((PlaybackState2) source.playbackState).playing);
                break;
            case 8:
                ((PlayerEventTarget) obj).onStatusChanged(4, ((PlaybackState2) source.playbackState).playbackStatus);
                break;
            case 9:
                ((PlayerEventTarget) obj).onParametersChanged(((PlaybackState2) source.playbackState).parameters);
                break;
            case 10:
                ((PlayerEventTarget) obj).onTimelineChanged(((PlaybackState2) source.playbackState).timeline);
                break;
            case 11:
                ((PlayerEventTarget) obj).onPositionChanged(((PlaybackState2) source.playbackState).position);
                break;
            // The default branch handles 12 and every other caseId outside 0 to 11, including
            // negative ones, and delivers the offload flag.
            default:
                ((PlayerEventTarget) obj).onOffloadChanged(((PlaybackState2) source.playbackState).offload);
                break;
        }
    }
}
