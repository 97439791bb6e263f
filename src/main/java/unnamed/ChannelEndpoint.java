/*
 * Declares the channel endpoint operations for cancelling, sending, offering, polling and
 * iterating, and exposes a shared ChannelDefaults instance as DEFAULT.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface ChannelEndpoint extends ViewCallback2 {

    ChannelDefaults DEFAULT = ChannelDefaults.INSTANCE;

    void cancel(CancellationException cause);

    Object trySend(SuspendCallback element);

    EndpointIterator iterator();

    ContactRecord getOnReceive();

    ContactRecord getOnSend();

    Object poll();

    Object offer(SuspendCallback element);
}
