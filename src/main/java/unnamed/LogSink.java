/*
 * A logging callback with two entry points at a java.util.logging Level: one takes a Throwable,
 * the other only a message.
 */
package unnamed;

import java.util.logging.Level;

public interface LogSink {
    void logThrowable(Level level, String message, Throwable throwable);

    void logMessage(Level level, String message);
}
