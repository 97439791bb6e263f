/*
 * A DecoderDelegate over the given TextDecoder, adding nothing to it.
 */
package unnamed;

public final class WrappedDecoder extends DecoderDelegate {
    public WrappedDecoder(TextDecoder subtitleDecoder) {
        super(subtitleDecoder);
    }
}
