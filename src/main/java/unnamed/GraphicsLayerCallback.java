/*
 * Callback that draws into a GraphicsLayer and takes a continuation argument.
 */
package unnamed;

import androidx.compose.ui.graphics.layer.GraphicsLayer;

public interface GraphicsLayerCallback {
    Object draw(GraphicsLayer graphicsLayer, Continuation2 continuation);
}
