/*
 * Pairs a Handler with the EventCallback it serves, plus a mutable pending flag.
 */
package unnamed;

import android.os.Handler;

public final class HandlerBinding {

    public boolean pending;
    public final Handler handler;
    public final EventCallback callback;

    public HandlerBinding(Handler handler, EventCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }
}
