/*
 * Groups scroll tracking state: a fixed factor of 0.5, the default config, a new position tracker,
 * a sample buffer built with 20, and an enabled flag that starts true.
 */
package unnamed;

public final class ScrollState2 {
    public final float factor;
    public final ScrollConfig config;
    public final PositionTracker tracker;
    public final SampleBuffer buffer;
    public boolean enabled;

    public ScrollState2() {
        super();
        this.factor = 0.5f;
        this.config = ScrollConfig.DEFAULT;
        this.tracker = new PositionTracker();
        this.buffer = new SampleBuffer(20);
        this.enabled = true;
    }
}
