package unnamed;

/**
 * Collects the offload attributes of a format.
 */
@SuppressWarnings("all")
public final class OffloadConfigBuilder {

    /**
     * Whether the primary format is supported for offload playback. Must be {@code true}
     * when any of the secondary attributes is set.
     */
    public boolean primaryFormatSupported;

    /** Secondary offload attribute. */
    public boolean secondarySpliceSupported;

    /** Secondary offload attribute. */
    public boolean secondaryGaplessSupported;

    public int encoderDelay = 0;

    public final OffloadSupport build() {
        if (!primaryFormatSupported && (secondaryGaplessSupported || secondarySpliceSupported)) {
            MultiModeHandler.throwIllegalState("Secondary offload attribute fields are true but primary isFormatSupportedForOffload is false");
            return null;
        }

        return new OffloadSupport(this);
    }
}
