/*
 * Closeable handle that exposes reader and writer request types and opens named child sessions.
 */
package unnamed;

import java.io.Closeable;

public interface SessionHandle extends Closeable {
    RequestType getReader();

    RequestType getWriter();

    SessionHandle openSession(String name, RequestType type, SessionOptions options);
}
