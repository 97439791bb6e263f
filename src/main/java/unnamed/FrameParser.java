/*
 * Single-method contract that turns a byte array plus context objects into a FrameResult.
 */
package unnamed;

import java.util.List;

public interface FrameParser {
    FrameResult parseFrame(PresenterArgs chunkInfo, List projectPreviewQuadRenderers2, byte[] bArr, FileRequestKey frameRenderConfig);
}
