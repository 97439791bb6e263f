/*
 * Content receiver that returns the received content unchanged, so nothing is treated as consumed.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class NoOpContentReceiver implements ContentReceiveBehavior {
    @Override
    public final ReceivedContent onReceiveContent(ReceivedContent content) {
        WeakHashMap weakHashMap = ViewCompat.a;
        return content;
    }
}
