/*
 * Interface for a handler that sends bundles, coded messages and requests, and is started,
 * flushed, released and shut down.
 */
package unnamed;

import android.os.Bundle;

public interface PlaybackHandler {
    void sendBundle(Bundle bundle);

    void sendMessage(int code, InputPayload payload, long value, int flags);

    void sendRequest(int code, int first, int second, long value);

    void start();

    void flush();

    void release();

    void shutdown();
}
