/*
 * Exception for a decoder failure whose message names the decoder, or shows null when no decoder
 * info is given, and which keeps a MediaCodec error code.
 */
package unnamed;

import android.media.MediaCodec;

public class DecoderFailedException extends BaseDecoderException {
    public final int errorCode;

    public DecoderFailedException(IllegalStateException illegalStateException, DecoderInfo decoderInfo) {
        super("Decoder failed: " + (decoderInfo == null ? null : decoderInfo.name), illegalStateException, 0);
        boolean isCodecException = illegalStateException instanceof MediaCodec.CodecException;
        if (isCodecException) {
            ((MediaCodec.CodecException) illegalStateException).getDiagnosticInfo();
        }
        // Any IllegalStateException that is not a CodecException leaves errorCode at 0.
        this.errorCode = isCodecException ? ((MediaCodec.CodecException) illegalStateException).getErrorCode() : 0;
    }
}
