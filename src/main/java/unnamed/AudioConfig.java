/*
 * Holds two public boolean flags, an int field and a shared four-entry sample-rate table.
 */
package unnamed;

public final class AudioConfig extends BaseController {
    public static final int[] SAMPLE_RATES = {5512, 11025, 22050, 44100};
    public boolean isEnabled;
    public boolean isRunning;
    public int sampleRateIndex;

    public AudioConfig(int i, Object o) {
        super(i, o);
    }
}
